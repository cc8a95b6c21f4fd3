/*
 * Opens the profile options window by constructing GuiProfileOptions with the application frame.
 * Arguments are ignored and the created object is not kept.
 */
package valdedex.commands.commands.windows;

import valdedex.VALDEDEX;
import valdedex.app.options.GuiProfileOptions;
import valdedex.commands.Command;

/**
 * Pulls up the options window.
 */
public class Options extends Command {

	private final String HELP_MESSAGE = "options\n Pulls up the options window.";

	public Options(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) {
		new GuiProfileOptions(VALDEDEX.getFrame());
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
