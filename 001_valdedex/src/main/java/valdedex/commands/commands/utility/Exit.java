package valdedex.commands.commands.utility;

import valdedex.VALDEDEX;
import valdedex.User;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.pluginTypes.Plugin;

import java.io.IOException;

/**
 * <code>Exit</code> will close all tabs, then close the application
 */
public class Exit extends Command {
	private final String	HELP_MESSAGE	= "exit\n Exits VALDEDEX cleanly.";

	/**
	 * Check if exit
	 * 
	 * @param args
	 *            Default arguments
	 */
	public Exit(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws Exception {
		User user;

		// Tabs close from last to first so the remaining indices stay valid; if any close fails,
		// exit stops and nothing is saved.
		for (int i = GuiFrame.getTabs().getTabCount() - 1; i >= 0; i--)
			if (!GuiFrame.closeTab(i))
				return;
		user = VALDEDEX.getUser();
		// Window size, position and divider are stored so the next start can use them.
		user.setProperty("application_display_width", "" + frame.getWidth());
		user.setProperty("application_display_height", "" + frame.getHeight());
		user.setProperty("application_display_x", "" + frame.getX());
		user.setProperty("application_display_y", "" + frame.getY());
		user.setProperty("application_divider_location", "" + GuiFrame.getSplitMain().getActualDividerLocation());
		try {
			user.store();
		}
		catch (IOException e) {
			// Unable to store user settings, but we want to exit anyhow.
		}

		// Clean up plugin files if "delete_Temp_Directory" is true
		if (VALDEDEX.getUser().getBoolean("delete_Temp_Directory", false))
			Plugin.cleanup();
		System.exit(0);
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
