package valdedex.commands.commands;

import valdedex.app.window.GuiHelpFrame;
import valdedex.commands.Command;

/**
 * This class represents a Help command for the VALDEDEX suite
 * 
 */
public class Help extends Command {
	
	private final String HELP_MESSAGE  = "help\n"
		+ " Displays VALDEDEX help index.";

	public Help(String...actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) {
		// See if we want to show batch commands
		boolean batch = (args != null) && (args.length != 0) && (args[0].equals("batch"));
		
		// Setup the help frame to go to the top (index)
		GuiHelpFrame help = new GuiHelpFrame();
		// A new help frame is built on each call and first set to the top index before the batch
		// mode is applied.
		help.set_to_top();
		if (batch) {	// Set to batch mode
			help.set_to_batch();
		}
		help.show_help_index();
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}


}
