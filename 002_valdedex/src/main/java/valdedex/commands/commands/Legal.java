package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.Automaton;
import valdedex.automata.Transition;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This class represents a Legal command for the VALDEDEX suite
 * 
 */
public class Legal extends Command {
	
	private final String HELP_MESSAGE  = "legal <from state name> <trans name>\n"
		+ " Sets the specified transition to have legal status.\n" 
		+ "legal -s\n"
		+ " Sets all currently-selected transitions as legal.\n" 
		+ "legal -a\n"
		+ " Sets all transitions to legal";

	public Legal(String...actionEventArgs) {
		super(actionEventArgs);
	}

	/**
	 * Marks transitions legal: one transition named by state and label, the selection with -s, or
	 * all with -a.
	 */
	@Override
	public void execute(String... args) throws InvalidCommandArgumentException,
			LockedGraphException, InvalidWorkspaceException {
		checkEditableAutomaton();
		
		// Get the GUI frame and the current automaton
		GuiFrame frame = VALDEDEX.getFrame();
		Automaton automaton = frame.getModel().getAutomaton();
		
		//set transition(s) to be legal
		if (args.length < 2){
			// -s needs zero arguments; -a is checked next and works with zero or one argument.
			if(args.length == 0 && getCommandFlags().contains("s")){
				//set selected to be legal
				Object[] selected = automaton.getCurrSelect();
				// Selected transitions change in one update; the -a loop below has no such
				// grouping.
				automaton.beginUpdate();
				for (Object sel: selected){
					if (sel instanceof Transition)
						((Transition)sel).setLegal(true);
				}
				automaton.endUpdate();
				return;
			}else if (getCommandFlags().contains("a")) {
				// Set all transitions to be legal
				for(Transition t : automaton.getTransitions())
					t.setLegal(true);
				return;
			}else
				throw new InvalidCommandArgumentException();
		}
		String from = args[0];
		// The label is the last argument, so with more than two arguments the middle ones are not
		// read.
		String label = args[args.length-1]; // can't just be args[1] if transition name has spaces
		
		// The state and transition are checked before use.
		if (automaton.getState(from) == null)
			throw new InvalidCommandArgumentException();
		Transition trans = automaton.getState(from).getOutgoingTransition(label);
		if (trans == null)
			throw new InvalidCommandArgumentException();
		trans.setLegal(true);
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}
	
	/* (non-Javadoc)
	 * @see valdedex.commands.Command#flags()
	 */
	@Override
	public Set<String> flags() {
		// Declares -s and -a as the accepted flags.
		return new HashSet<String>(Arrays.asList(new String[]{"s", "a"}));
	}
}
