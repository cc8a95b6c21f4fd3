/*
 * Each run inverts GuiFrame's zoom-in flag, so a second run turns it back off. Unlike ZoomOut, no
 * workspace check is made.
 */
package valdedex.commands.commands.changeDisplay;

import valdedex.app.GuiFrame;
import valdedex.commands.Command;

/**
 * Toggles the "zoom-in" mode of the graph
 *
 */
public class ZoomIn extends Command {

    private final String HELP_MESSAGE = "zoomin\n"
            + " Zooms in to the center of the currently selected graph.";

    public ZoomIn(String... args){
        super(args);
    }

    @Override
    public void execute(String ... args) {
        GuiFrame.setZoomingIn(!GuiFrame.isZoomingIn());
    }

    @Override
    public String helpMessage() {
        return HELP_MESSAGE;
    }


}
