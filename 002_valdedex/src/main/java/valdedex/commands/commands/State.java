/*
 * Adds one or more states to the current automaton. execute reads, in order, an optional x=..,y=..
 * position, a count (Multistate only) and a name or prefix, and asks for the name when none is
 * given. All states are created inside one beginUpdate/endUpdate pair. A single positioned state
 * goes exactly where asked; otherwise states fill a grid from the start position that skips
 * occupied cells and wraps into rows. createState adds each state and applies the -i and -m flags,
 * which flags() declares.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.Utils;
import valdedex.automata.Automaton;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Command 'state': adds a state to the automaton, and allows you to name it
 * 
 */
public class State extends Command {
	
	/**
	 * Grid spacing, in graph coordinates, between neighbouring states in a row and between rows.
	 */
	public static final int X_SHIFT = 60;
	public static final int Y_SHIFT = 60;
	/*
	 * Golden ratio, (1+sqrt(5))/2 =~ 1.61803; used to choose the number of
	 * states per row when several states are laid out at once.
	 */
	public static final double LAYOUT_RATIO = (1+Math.sqrt(5))/2;
	
	private static final String HELP_MESSAGE_PART = "Add a new state named <name>.\n"
		+ "   If provided, the state will be positioned at <xpos>, <ypos>.\n"
		+ "   If no name is provided, you will be prompted for one.\n"
		+ "   If a state with that name exists already, a number will be appended.\n";
	private static final String HELP_MESSAGE = "state [x=<xpos>,y=<ypos>] [<name>] [-i] [-m]\n"
		+ " "+ HELP_MESSAGE_PART
		+ " -i: Make the added state the initial state.\n"
		+ " -m: Make the added state final (marked).";
	
	/**
	 * Set at the start of each execute and read by createState, so createState only works after
	 * execute has filled it in.
	 */
	private Automaton fa;
	
	private static HashSet<String> flags;
	
	/**
	 * Matches only a whole token of digits with no spaces or signs, such as x=120,y=40; any other
	 * first token is treated as the count or the name.
	 */
	private static final Pattern posPattern = Pattern.compile("^x=(\\d+),y=(\\d+)$");
	
	public State(String ...args) {
		super(args);
	}
	
	@Override
	public void execute(String ...args) 
		throws InvalidCommandArgumentException, LockedGraphException, 
			InvalidWorkspaceException {
		checkEditableAutomaton();
		boolean init = false, marked = false;
		String namePrefix = null;
		int statesToCreate = 1;
		Set<String> flags = getCommandFlags();
		init = flags.contains("i");
		marked = flags.contains("m");
		// The default origin (50,50) is used when no position is given.
		int x = 50, y = 50;
		boolean specifiedPosition = false;
		int argIndex = 0;
		Matcher m;
		
		if (args.length > argIndex && (m = posPattern.matcher(args[argIndex])).matches()) {
			specifiedPosition = true;
			x = Integer.parseInt(m.group(1));
			y = Integer.parseInt(m.group(2));
			argIndex++;
		}
		
		// Only Multistate reads a count, and only when the token is all digits. For "multistate 5
		// q" the count is 5 and the prefix is q, while plain state would take "5" as the name.
		if (this instanceof Multistate && argIndex < args.length && args[argIndex].matches("^\\d+$")) {
			statesToCreate = Integer.parseInt(args[argIndex]);
			argIndex++;
		}
		
		fa = VALDEDEX.getFrame().getModel().getAutomaton();
		String prompt = "Please enter a name: ";
		if (statesToCreate > 1 && (! (this instanceof Multistate))) {
			prompt = "Please enter a prefix: ";
		}
		
		if (args.length > argIndex) {
			namePrefix = args[argIndex++];
		} else {
			// The suggested name starts as "state" and is passed through Utils.incrementName until
			// no state has it. Cancelling the dialog gives null, which ends the command before any
			// update starts.
			namePrefix = "state";
			while (fa.hasState(namePrefix)) namePrefix = Utils.incrementName(namePrefix);
			namePrefix = JOptionPane.showInputDialog(VALDEDEX.getFrame(), prompt, namePrefix);
		}
		
		if (namePrefix == null) return;
		
		fa.beginUpdate();
		if (statesToCreate == 1 && (! (this instanceof Multistate)) && specifiedPosition) {
			while (fa.hasState(namePrefix)) 
				namePrefix = Utils.incrementName(namePrefix);
			createState(namePrefix, init, marked, x, y);
		} else {
			// For 10 states, sqrt(10 * 1.618) = 4.02, which rounds up to 5 per row, giving two
			// rows of five. A count of 1 uses 10 per row. A count of 0 gives 0 per row, but the
			// loop body never runs, so the modulo below is never reached.
			int statesPerRow = (statesToCreate == 1 ? 10 : (int)Math.ceil(Math.sqrt(statesToCreate * LAYOUT_RATIO)));
			int baseX = x;
			int posNum = 0;
			
			// Multistate numbering starts at 1 unless the prefix already ends in a digit: q
			// becomes q1, while q7 is kept as it is.
			if (this instanceof Multistate && ! namePrefix.matches(".*\\d$")) {
				namePrefix += "1";
			}
			
			for (int doneStates = 0; doneStates < statesToCreate; doneStates++) {
				// The loop ends only when hasState is false, so createState always gets a name
				// that is not yet in the automaton.
				while (fa.hasState(namePrefix)) 
					namePrefix = Utils.incrementName(namePrefix);
				
				// skip grid positions that are already occupied
				while(fa.getGraph().getFirstCellForLocation(x+20, y+20) != null) {
					// posNum counts grid slots. Every statesPerRow slots, x returns to baseX and y
					// moves down by Y_SHIFT: with 5 per row from (50,50), x runs 50, 110, 170,
					// 230, 290, and the sixth slot is (50,110).
					posNum++;
					if (posNum%statesPerRow == 0) {
						x = baseX;
						y += Y_SHIFT;
					} else x += X_SHIFT;
				}
				
				createState(namePrefix, init, marked, x, y);
				namePrefix = Utils.incrementName(namePrefix);
				// Only the first created state can become the initial state, while -m applies to
				// every created state.
				init = false;
				posNum++;
				if (posNum%statesPerRow == 0) {
					x = baseX;
					y += Y_SHIFT;
				} else x += X_SHIFT;
			}
		}
		
		fa.endUpdate();
	}
	
	private void createState(String name, boolean init, boolean marked, int x, int y) {
		valdedex.automata.State state = fa.addNewState(name, x, y);
		if(init) fa.setInitial(state);
		if(marked) state.setMarked(true);
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

	@Override
	public Set<String> flags() {
		// The flag set is built once and cached in a static field that every State and Multistate
		// instance shares.
		if (flags != null)
			return flags;
		flags = new HashSet<String>();
		flags.add("i");
		flags.add("m");
		return flags;
	}
}
