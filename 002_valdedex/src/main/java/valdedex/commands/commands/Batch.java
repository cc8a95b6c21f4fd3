package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;

/**
 * This class represents a batch command for the VALDEDEX suite
 * 
 */
public class Batch extends Command {
	
	private final String HELP_MESSAGE  = "batch\n"
		+ " Display the batch command window.";

	/**
	 * Constructor
	 * @param actionEventArgs
	 */
	public Batch(String...actionEventArgs) {
		super(actionEventArgs);
	}

	/**
	 * Shows the frame's own batch window, so repeated calls reuse the same window and keep its
	 * contents.
	 */
	@Override
	public void execute(String... args) throws Exception {
		// Get the GUI frame to access its batch window
		GuiFrame frame = VALDEDEX.getFrame();
		// Visibility only; the batch contents are not reset.
		frame.getBatch().setVisible(true);
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}


}
