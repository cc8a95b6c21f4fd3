package valdedex.commands.commands.utility;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;

/**
 * <code>Close</code> can close automaton
 */
public class Close extends Command {
	private final String	HELP_MESSAGE	= "close [tab index]\n Closes an open automaton.\n"
												+ "  If an index is specified, closes that tab (where 1 is the first tab).\n"
												+ "  If no index is specified, closes the currently active tab.";

	/**
	 * Check if close
	 * 
	 * @param args
	 *            Default arguments
	 */
	public Close(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		AutomatonInterface fa;
		int tabId, argsLength = args.length;
		String tabName;

		// Make sure there is a frame
		checkForWorkspace();

		// Check if it's closable (if so, the index to close)
		if (argsLength > 0)
			tabId = Integer.parseInt(args[0]) - 1;
		else
			tabId = GuiFrame.getTabs().getSelectedIndex();

		// Verify valid tab
		fa = GuiFrame.getModel().getAutomatonAt(tabId);
		// An index with no automaton, or an automaton with no name, ends the command quietly.
		if (fa == null)
			return;
		tabName = fa.getName();
		if (tabName == null)
			return;

		// Try to close the tab
		if (GuiFrame.closeTab(tabId))
			GuiFrame.notifyText(tabName + " has been closed.");
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
