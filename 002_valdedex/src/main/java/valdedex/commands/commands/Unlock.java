/*
 * Implements the unlock command, making the current tab's automaton editable again. Only an open
 * workspace is required, not an editable automaton, since unlocking is what restores editing.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;

public class Unlock extends Command {
	
	private final String HELP_MESSAGE = "unlock\n Unlocks the locked tab, so edits may be made.";
				
	public Unlock(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		checkForWorkspace();
		VALDEDEX.getFrame().getModel().getAutomaton().setEditable(true);
	}

	@Override
	public String helpMessage() {		
		return HELP_MESSAGE;
	}
}
