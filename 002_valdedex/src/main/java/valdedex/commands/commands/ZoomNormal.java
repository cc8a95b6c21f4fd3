/*
 * Implements a reset-zoom command that needs an open workspace. It turns off both the zoom-in and
 * zoom-out modes on the frame, then sets the current tab's graph scale back to 1, its unscaled
 * size.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.graph.Graph;

public class ZoomNormal extends Command{
	private final String HELP_MESSAGE = "zoomfit\n Zooms the current graph in or out to fit the window."; 
		
	public ZoomNormal(String... args) {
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
		graph.setScale(1);
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE; 
	}
}
