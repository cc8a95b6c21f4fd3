/*
 * Implements the zoomfit command, which scales the current tab's graph so the bounds of all its
 * root cells fit the visible viewport area. It first turns off any active zoom-in or zoom-out mode
 * on the frame.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.graph.Graph;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;

import javax.swing.JViewport;

public class ZoomFit extends Command {
	
	private final String HELP_MESSAGE = "zoomfit\n Zooms the current graph in or out to fit the window."; 
		
	public ZoomFit(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		checkForWorkspace();
		
		GuiFrame frame = VALDEDEX.getFrame();
		if (frame.isZoomingIn()) {
			frame.setZoomingIn(false);
		}
		if (frame.isZoomingOut()) {
			frame.setZoomingOut(false);
		}
		Graph graph = frame.getCurrentTab().getGraph();
		Rectangle2D rect = graph.getCellBounds(graph.getRoots());
		// Nothing is scaled if the graph reports no cell bounds or is not shown inside a viewport.
		if (rect != null && graph.getParent() instanceof JViewport) {
			JViewport viewPort = (JViewport) graph.getParent();
			Dimension size = viewPort.getExtentSize();
			double vScale = size.getWidth() / rect.getWidth();
			double hScale = size.getHeight() / rect.getHeight();
			// The smaller of the width and height ratios keeps both dimensions in view, and the
			// result is then clamped to 0.01–2.0. For example, an 800x600 view over 400x600 bounds
			// gives ratios 2.0 and 1.0, so the scale is 1.0.
			double scale = Math.min(vScale, hScale);
			scale = Math.max(Math.min(scale, 2.0), 0.01);
			graph.setScale(scale);
		}
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE; 
	}
}
