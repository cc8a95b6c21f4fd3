/*
 * Selects a tab by its one-based number and makes the model's current automaton the one at the
 * same index.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.workspace.GuiGraphPane;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

/**
 * Command 'switch': switches to the tab at the given index
 * 
 * 
 */
public class Switch extends Command {

	private final String HELP_MESSAGE = "switch <tab number>\n"
			+ " Switches to the automata specified";

	public Switch(String ...actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String ...args) throws Exception {
		checkForWorkspace();
		
		GuiGraphPane graphFrame = VALDEDEX.getFrame().getTabs();
		int numTabs = graphFrame.getTabCount();
		
		try {
			// The argument is one-based, so "switch 1" selects index 0. With 3 tabs, "switch 4"
			// gives index 3, which is not below 3, so nothing changes.
			int selected = Integer.parseInt(args[0])-1;
			if (selected < numTabs) {
				// The tab and the model are switched together so that the visible tab and the
				// active automaton share one index.
				graphFrame.setSelectedIndex(selected);
				VALDEDEX.getFrame().getModel().setAutomaton(selected);
			}
		} catch (NumberFormatException e){
			throw new InvalidCommandArgumentException();
		} catch (NullPointerException e){
			throw new InvalidCommandArgumentException();
		}
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
