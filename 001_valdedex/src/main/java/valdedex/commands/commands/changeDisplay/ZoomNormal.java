/*
 * Resets the current graph to scale 1.0. Before that it clears both zoom-in and zoom-out modes,
 * the same reset ZoomFit does before fitting.
 */
package valdedex.commands.commands.changeDisplay;

import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.graph.Graph;

public class ZoomNormal extends Command {
    private final String HELP_MESSAGE = "zoomfit\n"
            + " Zooms the current graph in or out to fit the window.";

    public ZoomNormal(String... args) {
        super(args);
    }

    @Override
    public void execute(String... args) throws InvalidWorkspaceException {
        checkForWorkspace();
        if (GuiFrame.isZoomingIn()) {
            GuiFrame.setZoomingIn(false);
        }
        if (GuiFrame.isZoomingOut()) {
            GuiFrame.setZoomingOut(false);
        }
        Graph graph = GuiFrame.getCurrentTab().getGraph();
        // This one-argument setScale passes no centre point, whereas ZoomFit scales about the
        // centre of the bounds.
        graph.setScale(1.0);

    }

    @Override
    public String helpMessage() {
        return HELP_MESSAGE;
    }
}
