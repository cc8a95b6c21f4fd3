package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.User;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;

import java.io.IOException;

/**
 * This class represents a Exit command for the VALDEDEX suite
 * 
 */
public class Exit extends Command {
	
	private final String HELP_MESSAGE  = "exit\n"
		+ " Exits VALDEDEX cleanly.";

	public Exit(String...actionEventArgs) {
		super(actionEventArgs);
	}

	/**
	 * Closes every tab, saves the window geometry and ends the process.
	 */
	@Override
	public void execute(String... args) throws Exception {
		// Get the GUI frame to access its tabs and layout
		GuiFrame frame = VALDEDEX.getFrame();
		
		//Try to close each tab from right to left
		for(int i = frame.getTabs().getTabCount()-1; i >= 0; i--){
			boolean closed = frame.closeTab(i);
			// If any close is refused, the exit stops there; tabs already closed stay closed and
			// no settings are saved.
			if(!closed)
				return;
		}
		
		//Store the window layout in the user's settings
		User user = VALDEDEX.getUser();
		//application position and size info for app
		user.setProperty("application_display_width", "" + frame.getWidth());
		user.setProperty("application_display_height", "" + frame.getHeight());
		user.setProperty("application_display_x", "" + frame.getX());
		user.setProperty("application_display_y", "" + frame.getY());
		user.setProperty("application_divider_location", 
				"" + frame.getSplitMain().getActualDividerLocation());
		
		// A failed save does not stop the exit.
		try {
			user.store();
		} catch (IOException e) {
			//failing to save the settings does not stop the exit
		}
		
		//exit VALDEDEX
		System.exit(0);
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}


}
