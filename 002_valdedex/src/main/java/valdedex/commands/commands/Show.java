/*
 * Shows the status panel by calling toggleStatus(true) on the main frame, after the workspace
 * check.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;

/**
 * Command 'show': shows the status panel
 * 
 * 
 */
public class Show extends Command {
	
	public Show(String ...actionEventArgs) {
		super(actionEventArgs);
	}
	
	@Override
	public void execute(String ...args) throws Exception {
		checkForWorkspace();
		GuiFrame frame = VALDEDEX.getFrame();
		frame.toggleStatus(true);
	}	
	
	@Override
	public String helpMessage() {
		return "show\n"
		+ " Shows the status panel.";
	}

}
