/*
 * Re-runs the layout of the current tab's graph after the workspace check, and ignores any
 * arguments.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;

/**
 * Command 'refresh': refreshes the graph layout
 * 
 * 
 */
public class Refresh extends Command {

	private final String HELP_MESSAGE = "refresh\n"
			+ " Reloads the graph layout, ordering the nodes.";

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#Command()
	 */
	public Refresh(String ...args) {
		super(args);
	}

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#execute(java.lang.String[])
	 */
	@Override
	public void execute(String ...args) 
		throws InvalidWorkspaceException {
		// checkForWorkspace runs first and may throw InvalidWorkspaceException, which ends the
		// command before the current tab is touched.
		checkForWorkspace();
		VALDEDEX.getFrame().getCurrentTab().getGraph().layoutGraph();
	}

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#helpMessage()
	 */
	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
