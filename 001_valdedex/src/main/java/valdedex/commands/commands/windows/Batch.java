/*
 * Opens the batch command window, first running the New command to create a tab if none is open.
 */
package valdedex.commands.commands.windows;

import valdedex.app.GuiFrame;
import valdedex.app.window.GuiBatchWindow;
import valdedex.commands.Command;
import valdedex.commands.commands.utility.New;

/**
 * Display the batch frame.
 */
public class Batch extends Command {

	private final String HELP_MESSAGE = "batch\n Display the batch command window.";

	public Batch(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws Exception {
		if (GuiFrame.getCurrentTab() == null) {
			new New().execute();
		}
		// The window work runs on its own thread. If no tab exists yet, it waits 100 ms once for
		// the new tab. It then hides the current tab while the batch view and GuiBatchWindow are
		// set up, and shows the tab again afterwards.
		new Thread() {
			public void run() {
				if (GuiFrame.getCurrentTab() == null) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} // Unnoticeable pause to wait for initial frame construction
				}
				GuiFrame.getCurrentTab().setVisible(false);

				GuiFrame.getBatch().setVisible(true);
				new GuiBatchWindow(GuiFrame.getOnlyInstance());
				GuiFrame.getCurrentTab().setVisible(true);
			}
		}.start();
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
