package valdedex.commands.commands.utility;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;

/**
 * 
 * Unlocks the tab
 * 
 */
public class Unlock extends Command {
	private final String	HELP_MESSAGE	= "unlock\n Unlocks the locked tab, so edits may be made.";

	/**
	 * Check if unlock
	 * 
	 * @param args
	 *            Default arguments
	 */
	public Unlock(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		AutomatonInterface fa;

		// Make sure there is a frame
		checkForWorkspace();

		// Unlock it!
		fa = GuiFrame.getModel().getAutomaton();
		// Turns editing back on, so edit commands on this automaton pass their lock check again.
		fa.setEditable(true);
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
