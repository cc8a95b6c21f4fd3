/*
 * Opens the about window when run as the about command. execute ignores its arguments and only
 * makes the shared window instance visible; helpMessage returns the fixed usage text.
 */
package valdedex.commands.commands;

import valdedex.app.window.GuiAboutWindow;
import valdedex.commands.Command;

/**
 * This class represents an about command for the VALDEDEX suite
 * 
 */
public class About extends Command {
	
	private final String HELP_MESSAGE  = "about\n"
		+ " Displays the 'About VALDEDEX' window.";

	public About(String...actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) {
		GuiAboutWindow.getInstance().setVisible(true);
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}


}
