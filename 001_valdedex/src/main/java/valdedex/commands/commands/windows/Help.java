/*
 * Opens a new help frame at its top page and shows the help index.
 */
package valdedex.commands.commands.windows;

import valdedex.app.window.GuiHelpFrame;
import valdedex.commands.Command;

/**
 * Displays the VALDEDEX help window.
 */
public class Help extends Command {

	private final String HELP_MESSAGE = "help\n Displays VALDEDEX help index.";

	public Help(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) {
		// The batch section is chosen only when the first argument is exactly "batch". Null or
		// empty args leave the frame at the top page.
		boolean batch = args != null && args.length != 0 && args[0].equals("batch");

		GuiHelpFrame help = new GuiHelpFrame();
		help.set_to_top();

		if (batch) {
			help.set_to_batch();
		}

		help.show_help_index();
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
