/*
 * Switches the current tab's graph to a named layout style, then lays it out again and refreshes
 * it.
 */
package valdedex.commands.commands.changeDisplay;

import valdedex.User;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.graph.Graph;

public class ChangeView extends Command {
    private final String HELP_MESSAGE = "change_view <view>\n"
	    + " Changes the layout style for the current graph.";

    public ChangeView(String... args) {
        super(args);
    }

    @Override
    public void execute(String... args) throws InvalidWorkspaceException {
	checkForWorkspace();
	Graph g = GuiFrame.getCurrentTab().getGraph();
	// Case doesn't matter because of toUpperCase, but a name with no matching User.LayoutStyle
	// constant makes Enum.valueOf throw IllegalArgumentException before the style changes.
	g.setLayoutStyle(User.LayoutStyle.valueOf(args[0].toUpperCase()));
	g.layoutGraph();
	g.refresh();
    }

    @Override
    public String helpMessage() {
        return HELP_MESSAGE;
    }
}
