/*
 * Scales the current graph so the bounds of its root cells fill the visible viewport area. Both
 * zoom-in and zoom-out modes are switched off first.
 */
package valdedex.commands.commands.changeDisplay;

import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.graph.Graph;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JViewport;

public class ZoomFit extends Command {
    private final String HELP_MESSAGE = "zoomfit\n"
	    + " Zooms the current graph in or out to fit the window.";

    public ZoomFit(String... args) {
        super(args);
    }

    @Override
    public void execute(String... args) throws InvalidWorkspaceException {
	checkForWorkspace();
	// Both zoom modes are cleared so that neither stays active after a fit.
	if(GuiFrame.isZoomingIn()) {
	    GuiFrame.setZoomingIn(false);
	}
	if(GuiFrame.isZoomingOut()) {
	    GuiFrame.setZoomingOut(false);
	}
	Graph graph = GuiFrame.getCurrentTab().getGraph();
	Rectangle2D rect = graph.getCellBounds(graph.getRoots());
	// When there are no bounds or the graph isn't inside a JViewport, nothing is rescaled.
	if (rect != null
		&& graph.getParent() instanceof JViewport) {
	    JViewport viewPort = (JViewport) graph.getParent();
	    Dimension s = viewPort.getExtentSize();
	    double vScale = s.getWidth()
		    / rect.getWidth();
	    double hScale = s.getHeight()
		    / rect.getHeight();
	    // The smaller ratio keeps both dimensions visible: an 800x600 view over 400x200 bounds
	    // gives 2 and 3, so the scale is 2.
	    double scale = Math.min(vScale, hScale);

	    // Cap scaling between 0.01 and 2
	    scale = Math.max(Math.min(scale, 2), 0.01);

	    // The graph is scaled about the centre of the bounds, then scrolled so their bottom-right
	    // corner is visible.
	    graph.setScale(scale, new Point2D.Double(rect
		    .getCenterX(), rect.getCenterY()));
	    graph
		    .scrollPointToVisible(new Point2D.Double(rect
			    .getMaxX(), rect.getMaxY()));
	}
    }

    @Override
    public String helpMessage() {
        return HELP_MESSAGE;
    }
}
