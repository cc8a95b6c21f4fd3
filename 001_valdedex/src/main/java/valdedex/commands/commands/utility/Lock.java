package valdedex.commands.commands.utility;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;

/**
 * 
 *  Lock allows for locking out editing to the active tab.
 */
 
public class Lock extends Command {
	private final String HELP_MESSAGE = "lock\n Locks the tab, so no edits may be made.";
	
	/**
	 * Check if lock
	 * @param args Default arguments
	 */
	public Lock(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		AutomatonInterface fa;

		// Make sure there is a frame
		checkForWorkspace();
	
		// Lock it!
		fa = GuiFrame.getModel().getAutomaton();
		// Turning editing off makes later edit commands, which call checkEditableAutomaton, refuse
		// this automaton.
		fa.setEditable(false);
	}
	
	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
