/*
 * Adds one or more states to the current automaton. execute reads an optional first argument of
 * the form x=<n>,y=<n>, then a count (for Multistate only), then a name or prefix. With no name it
 * suggests "state", made unique by Utils.incrementName, and asks for a name in a dialog. A single
 * plain state with a position is built by createState at that spot. Otherwise all names are made
 * unique and added in one makeAndAddStates call, after which -i makes the first added state
 * initial and -m marks each added state.
 */
package valdedex.commands.commands.editModel;

import valdedex.VALDEDEX;
import valdedex.Utils;
import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Adds states to an automaton.
 *
 */
public class State extends Command {
    
    public final static  int X_SHIFT = 60, Y_SHIFT = 60;
    /**
     * The golden ratio, (1 + √5) / 2.
     */
    public final static double LAYOUT_RATIO = (1 + Math.sqrt(5))/2;
    private static final String HELP_MESSAGE =
      "state [x=<xpos>,y=<ypos>] [<name>] [-i] [-m] or s\n Add a new state named <name>.\n" +
      "   If provided, the state will be positioned at <xpos>, <ypos>.\n" +
      "   If no name is provided, you will be prompted for one.\n" +
      "   If a state with that name exists already, a number will be appended.\n" +
      " -i: Make the added state the initial state.\n" +
      " -m: Make the added state final (marked).";
    /**
     * Automaton set by execute before createState is called; createState relies on it being set.
     */
    private AutomatonInterface fa;
    /**
     * Built once by flags() and then shared by all instances, including Multistate.
     */
    private static HashSet<String> flags;
    /**
     * Matches only whole arguments such as "x=120,y=80"; negative numbers and spaces do not match.
     */
    private static final Pattern posPattern =
      Pattern.compile("^x=(\\d+),y=(\\d+)$");
    
    public State(String ... args) {
	super(args);
    }
    
    /*
     * checks if inputs are flags, sets name/initial/marked states
     */
    @Override
    public void execute(String ... args)
      throws
      InvalidCommandArgumentException,
      LockedGraphException,
      InvalidWorkspaceException {
	checkEditableAutomaton();
	Matcher	matcher;
	boolean		init = false, marked = false;
	String		namePrefix = null;
	int			statesToCreate = 1;
	Set<String> flags = this.getCommandFlags();
	init = flags.contains("i");
	marked = flags.contains("m");

	int x = 50, y = 50;
	boolean specifiedPosition = false;
	int argIndex = 0;
	// Only the first argument is tested as a position; a position given later is read as a name.
	if (args.length > argIndex
	    && (matcher = posPattern.matcher(args[argIndex])).matches())
  {
	    specifiedPosition = true;
	    x = Integer.parseInt(matcher.group(1));
	    y = Integer.parseInt(matcher.group(2));
	    argIndex++;
	}
	// Only Multistate takes a count, and only when the next argument is all digits; e.g.
	// "multistate 3 q" creates three states from the prefix q.
	if (this instanceof Multistate)
	{
	    if (argIndex < args.length && args[argIndex].matches( "^\\d+$")) {
		statesToCreate = Integer.parseInt(args[argIndex]);
		argIndex++;
	    }
	}
	fa = GuiFrame.getModel().getAutomaton();
	String prompt = statesToCreate > 1 && !(this instanceof Multistate) ? "Please enter a prefix: " : "Please enter a name: ";
	if (args.length > argIndex) {
	    // Any arguments after the name are ignored.
	    namePrefix = args[argIndex++];
	} else {
	    namePrefix = "state";
	    while( fa.hasState(namePrefix) )
		namePrefix = Utils.incrementName(namePrefix);
	    namePrefix = JOptionPane.showInputDialog(
	      VALDEDEX.getFrame(),
	      prompt, namePrefix);
	}
	if (namePrefix == null) {
	    return;
	}
	// Only a single plain State with a given position goes through createState. Every other case,
	// including a plain state with no position, takes the batch path, where x and y are not used.
	if (statesToCreate == 1 && !(this instanceof Multistate) && specifiedPosition) {
	    while (fa.hasState(namePrefix))
		namePrefix = Utils.incrementName(namePrefix);
	    createState(namePrefix, init, marked, x, y);
	}
	else {
	    if (!namePrefix.matches( "\\d$"))
	    {
	    }
	    String [] statesToAddTogether = new String[statesToCreate];
	    
	    for (int doneStates=0; doneStates < statesToCreate; doneStates++)
      {
		// Each name skips names already in the automaton, and the prefix is advanced after being
		// taken so the next state does not reuse it.
		while (fa.hasState(namePrefix))
		    namePrefix = Utils.incrementName(namePrefix);
		statesToAddTogether[doneStates] = namePrefix;
		namePrefix = Utils.incrementName(namePrefix);
	    }
	    // All names are added in one call, and -i and -m are applied to the returned states
	    // afterwards.
	    StateInterface[] added = fa.makeAndAddStates(statesToAddTogether);
	    // apply the -i and -m flags to the newly added states
	    if (init && added != null && added.length > 0) {
		fa.setInitial(added[0]);
	    }
	    if (marked && added != null) {
		for (StateInterface addedState : added) {
		    addedState.setMarked(true);
		}
	    }
	}
	
    }
    
    /*
     * @param name, as string, name of state to create
     * @param init, as boolean, true if initial state, false if not
     * @param marked, as boolean, true if marked state, false if not
     * @param x, as int, horizontal position of the state
     * @param y, as int, vertical position of the state
     */
    private void createState(String name,
			     boolean init,
			     boolean marked,
			     int x, int y) {
	// Creating the state, setting initial and marked, and setting bounds all happen inside one
	// update; the bounds start at (x, y) with zero width and height.
	fa.beginUpdate();
	StateInterface	state = fa.makeAndAddStates(name)[0];
	if (init) {
	    fa.setInitial( state );
	}
	if (marked) {
	    state.setMarked(true);
	}
	state.setBounds(new Rectangle2D.Double(x, y, 0, 0));
	fa.endUpdate();
    }
    
    /*
     * returns HELP_MESSAGE
     */
    @Override
    public String helpMessage() {
	return HELP_MESSAGE;
    }
    /*
     * @return flags as Set<String>, Set of flags
     */
    @Override
    public Set<String> flags() {
	if (flags != null) {
	    return flags;
	}
	flags = new HashSet<String>();
	flags.add("i");
	flags.add("m");
	// The combined forms are listed so that -im and -mi are in the flag set as well as -i and -m.
	flags.add("im");
	flags.add("mi");
	return flags;
    }
}
