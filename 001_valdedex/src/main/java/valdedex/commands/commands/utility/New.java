package valdedex.commands.commands.utility;

import valdedex.VALDEDEXModel;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;

/**
 * <code>New</code> will create a new automaton
 */
public class New extends Command {
	private final String	HELP_MESSAGE	= "new\n Creates a new automata to the work area.";

	/**
	 * Check if new
	 * 
	 * @param args
	 *            Default arguments
	 */
	public New(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) {
		VALDEDEXModel model;

		// First check there is a workspace
		model = GuiFrame.getModel();
		// With no model there is nothing to add a tab to, so the command does nothing.
		if (model == null)
			return;

		// Then add a new tab
		model.createAutomaton(1, false, false);
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
