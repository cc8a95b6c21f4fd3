package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.automata.Automaton;
import valdedex.automata.InvalidNameException;
import valdedex.automata.State;
import valdedex.automata.Transition;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This class represents a delete transition command for the VALDEDEX suite
 * 
 */
public class DeleteTrans extends Command {
	
	private final String HELP_MESSAGE  = "delete <from state name> <trans name>\n"
			+ "Delete the transition with the name provided.";

	public DeleteTrans(String...actionEventArgs) {
		super(actionEventArgs);
	}

	/**
	 * Deletes one transition named by its source state and label, or every selected transition
	 * when called with -s and no arguments.
	 */
	@Override
	public void execute(String... args) throws InvalidCommandArgumentException,
			LockedGraphException, InvalidWorkspaceException {
		checkEditableAutomaton();
		
		// Get the current automaton
		Automaton automaton = VALDEDEX.getFrame().getModel().getAutomaton();
		
		//remove transition
		if (args.length == 0 && getCommandFlags().contains("s")) {
			//if there is a -s, remove selected transitions
			Object[] selected = automaton.getCurrSelect();
			// Batches the removals into one update.
			automaton.beginUpdate();
			for (Object sel: selected){
				if (sel instanceof Transition)
					automaton.removeTransition((Transition)sel);
			}
			automaton.endUpdate();
			
			return;		// Alright, we're done
		}
		
		// Now the assumption is that we have delete <from state name> <trans name>
		if (args.length != 2) {
			throw new InvalidCommandArgumentException();	// We don't know what to do
		}
		
		// The transition is found through its source state, since labels are looked up per state.
		State from = automaton.getState(args[0]);
		// Missing states and transitions raise InvalidNameException with a message naming the bad
		// argument.
		if (from == null) {
			throw new InvalidNameException("State '" + args[0] + "' does not exist.");
		}
		Transition toDelete = from.getOutgoingTransition(args[1]);
		if (toDelete == null) {
			throw new InvalidNameException("No such transition '" + args[1] + 
					"' from state '" + args[0] + "'");
		}
		
		automaton.removeTransition(toDelete);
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
		// Declares -s as the only flag this command accepts.
		return new HashSet<String>(Arrays.asList(new String[]{"s"}));
	}
}
