/*
 * Opens the profile options window over the main frame each time it runs, and ignores any
 * arguments given.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.options.GuiProfileOptions;
import valdedex.commands.Command;

/**
 * Command 'options': Displays the profile options window.
 *
 */
public class Options extends Command {

	private final String HELP_MESSAGE = "options\n"
			+ " Pulls up the options window.";

	public Options(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) {
		// The window is built with the frame as its owner, and no reference to it is kept.
		new GuiProfileOptions(VALDEDEX.getFrame());
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
