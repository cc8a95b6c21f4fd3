/*
 * Switches the layout style of the graph in the selected tab, then lays that graph out again so
 * the new style is applied.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.User;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.graph.Graph;

public class ChangeView extends Command {
	private final String HELP_MESSAGE  = "change_view <view>\n"
			+ " Changes the layout style for the current graph.";

	public ChangeView(String...actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		// Runs first so that a missing workspace throws before the current tab is read.
		checkForWorkspace();

		// Set the layout style
		GuiFrame frame = VALDEDEX.getFrame();
		Graph g = frame.getCurrentTab().getGraph();
		// The first argument is upper-cased before the enum lookup, so any letter case matches. An
		// unknown name makes valueOf throw IllegalArgumentException.
		g.setLayoutStyle(User.LayoutStyle.valueOf(args[0].toUpperCase()));
		
		// Layout the graph
		g.layoutGraph();
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}
}
