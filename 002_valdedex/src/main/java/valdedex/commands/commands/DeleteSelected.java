/*
 * Removes every state and transition in the current automaton's selection as one batch of updates.
 * This happens only after confirming that an editable automaton is open.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.automata.Automaton;
import valdedex.automata.InvalidNameException;
import valdedex.automata.State;
import valdedex.automata.Transition;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

/**
 * This class represents a delete selected command for the VALDEDEX suite
 * 
 */
public class DeleteSelected extends Command {
	
	private final String HELP_MESSAGE  = "delete\n"
		+ " Delete the selected states/transitions.";

	public DeleteSelected(String...actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws InvalidNameException,
			LockedGraphException, InvalidWorkspaceException {
		// Runs before any change, so a locked or missing automaton leaves the selection untouched.
		checkEditableAutomaton();
		// Get the current automaton
		Automaton automaton = VALDEDEX.getFrame().getModel().getAutomaton();
		// Get selected states and/or transitions and remove them
		Object[] selected = automaton.getCurrSelect();
		// beginUpdate and endUpdate bracket all removals so they are applied together rather than
		// one update per item.
		automaton.beginUpdate();
		for (Object o :selected){
			// Selected objects that are neither a State nor a Transition are skipped. An empty
			// selection makes the batch a no-op.
			if (o instanceof State)
				automaton.removeState((State)o);
			else if (o instanceof Transition)
				automaton.removeTransition((Transition)o);
		}
		automaton.endUpdate();
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}


}
