/*
 * Implements the zoomout command: after checking for an open workspace, it flips the frame's
 * zoom-out mode, so running it twice leaves the mode where it started.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;

/**
 * Class to allow the graph to zoom in and out
 * 
 */
public class ZoomOut extends Command {
	
	private final String HELP_MESSAGE = "zoomout\n Zooms out on the currently selected graph."; 
	
	public ZoomOut(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		checkForWorkspace();
		GuiFrame frame = VALDEDEX.getFrame();
		frame.setZoomingOut(!frame.isZoomingOut());
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE; 
	}
}
