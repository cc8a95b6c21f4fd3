/*
 * Shows the about window when executed, ignoring any arguments.
 */
package valdedex.commands.commands.windows;

import valdedex.app.window.GuiAboutWindow;
import valdedex.commands.Command;

/**
 * Displays the VALDEDEX about window.
 */
public class About extends Command {

	private final String HELP_MESSAGE =
			"about\n Displays the 'About VALDEDEX' window.";

	public About(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) {
		// The window comes from getInstance rather than a constructor, and execute only makes it
		// visible.
		GuiAboutWindow.getInstance().setVisible(true);
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
