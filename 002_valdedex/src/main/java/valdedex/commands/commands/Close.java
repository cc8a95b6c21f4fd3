package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.Automaton;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;

/**
 * This class represents a close command for the VALDEDEX suite
 * 
 */
public class Close extends Command {
	
	private final String HELP_MESSAGE  = "close [tab index]\n"
		+ " Closes an open automaton.\n"
		+ "  If an index is specified, closes that tab (where 1 is the" +
				" first tab).\n"
		+ "  If no index is specified, closes the currently active tab.";

	public Close(String... args) {
		super(args);
	}

	/**
	 * Closes the tab at a 1-based index given by the user, or the selected tab if no index is
	 * given.
	 */
	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		checkForWorkspace();
		
		// Get the GUI frame to give it messages and access its tabs
		GuiFrame frame = VALDEDEX.getFrame();
		
		//determine tab to close
		int tabId;
		
		// Subtracts one from the user's index, e.g. "close 1" targets tab 0.
		if(args.length > 0)
			tabId = Integer.parseInt(args[0]) - 1;
		else
			tabId = frame.getTabs().getSelectedIndex();
		
		// A missing automaton or name ends the command silently.
		Automaton automaton = frame.getModel().getAutomatonAt(tabId);
		if (automaton == null) {
			return;
		}
		String tabName = automaton.getName();
		if (tabName == null) {
			return;
		}
		// closeTab can refuse, so the message appears only when the tab really closed.
		if (frame.closeTab(tabId)) {
			frame.notifyText(tabName + " has been closed.");
		}
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}


}
