/*
 * Inverts GuiFrame's zoom-out flag on each run, so a second run turns it off again. A workspace
 * must exist first, since checkForWorkspace runs before the toggle.
 */
package valdedex.commands.commands.changeDisplay;

import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;

public class ZoomOut extends Command {
    private final String HELP_MESSAGE = "zoomout\n"
            + " Zooms out on the currently selected graph.";

    public ZoomOut(String... args) {
        super(args);
    }

    @Override
    public void execute(String... args) throws InvalidWorkspaceException {
        checkForWorkspace();
        GuiFrame.setZoomingOut(!GuiFrame.isZoomingOut());
    }

    @Override
    public String helpMessage() {
        return HELP_MESSAGE;
    }
}
