/*
 * Makes the automaton in the current tab non-editable. Only an open workspace is required, not an
 * editable automaton.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;

/**
 * This class represents a Lock command for the VALDEDEX suite
 * 
 */
public class Lock extends Command {
	
	private final String HELP_MESSAGE  = "lock\n"
		+ " Locks the tab, so no edits may be made.";

	public Lock(String...actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		// checkForWorkspace is used instead of checkEditableAutomaton, so locking an automaton
		// that is already locked still succeeds.
		checkForWorkspace();
		VALDEDEX.getFrame().getModel().getAutomaton().setEditable(false);
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}


}
