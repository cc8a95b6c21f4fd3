/*
 * Hides the status panel with GuiFrame.toggleStatus(false).
 */
package valdedex.commands.commands.changeDisplay;

import valdedex.app.GuiFrame;
import valdedex.commands.Command;

public class Hide extends Command {
    private final String HELP_MESSAGE = "hide\n"
	    + " Hides the status panel, showing only the graph pane.";

    public Hide(String... args) {
        super(args);
    }

    @Override
    public void execute(String... args) {
        // Unlike Show, there is no workspace check, so this runs even when no workspace is open.
        GuiFrame.toggleStatus(false);
    }

    @Override
    public String helpMessage() {
        return HELP_MESSAGE;
    }
}
