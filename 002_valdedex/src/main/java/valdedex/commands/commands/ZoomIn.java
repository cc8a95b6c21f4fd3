/*
 * Implements the zoomin command, which flips the frame's zoom-in mode on or off each time it runs,
 * without changing the graph's scale directly.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;

public class ZoomIn extends Command {
	
	private final String HELP_MESSAGE = "zoomin\n Zooms in to the center of the currently selected graph."; 
		
	public ZoomIn(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) {
		GuiFrame frame = VALDEDEX.getFrame();
		frame.setZoomingIn(!frame.isZoomingIn());
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE; 
	}
}
