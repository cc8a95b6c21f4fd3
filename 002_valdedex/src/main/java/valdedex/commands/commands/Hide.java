package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;

public class Hide extends Command {
	private final String HELP_MESSAGE  = "hide\n"
		+ " Hides the status panel, showing only the graph pane.";

	/**
	 * Constructor
	 * @param actionEventArgs
	 */
	public Hide(String...actionEventArgs) {
		super(actionEventArgs);
	}
	
	/**
	 * Only hides the status panel; the graph pane stays.
	 */
	@Override
	public void execute(String... args) {
		// Get the GUI frame
		GuiFrame frame = VALDEDEX.getFrame();

		// Tell the frame to hide the status panel
		frame.toggleStatus(false);
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}
}
