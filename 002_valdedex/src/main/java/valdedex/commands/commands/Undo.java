/*
 * Implements the undo command: once the current tab's automaton is confirmed editable, it asks
 * that automaton to undo its last changes. A locked or missing workspace is reported through the
 * declared exceptions instead.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

public class Undo extends Command {
	
	private final String HELP_MESSAGE = "undo\n Undoes the last changes.";
				
	public Undo(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws LockedGraphException, InvalidWorkspaceException {
		checkEditableAutomaton();
		VALDEDEX.getFrame().getModel().getAutomaton().undo();
	}

	@Override
	public String helpMessage() {		
		return HELP_MESSAGE;
	}
}
