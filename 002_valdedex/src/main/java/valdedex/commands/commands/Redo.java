package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

/**
 * Command 'redo': redoes the last undone change of the current automaton.
 * 
 * 
 */
public class Redo extends Command {
	
	private final String HELP_MESSAGE = "redo\n Redo the changes that were previously removed.";

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#Command()
	 */
	public Redo(String ...args) {
		super(args);
	}

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#execute(java.lang.String[])
	 */
	@Override
	public void execute(String ...args) 
		throws LockedGraphException, InvalidWorkspaceException {
		// Fails before touching history if there is no workspace or the automaton is not editable.
		checkEditableAutomaton();
		VALDEDEX.getFrame().getModel().getAutomaton().redo();
	}

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#helpMessage()
	 */
	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
