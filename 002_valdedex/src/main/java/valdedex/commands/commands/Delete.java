/*
 * Routes the delete command to a narrower command by argument count. No arguments deletes the
 * current selection, one argument names a state, and two name a source state and its transition.
 * Any other count is rejected.
 */
package valdedex.commands.commands;

import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

/**
 * This class represents a Delete command for the VALDEDEX suite
 * 
 */
public class Delete extends Command {
	
	private final String HELP_MESSAGE  = "delete\n"
		+ " Delete the selected graph item.\n" 
		+ "delete <state name>\n"
		+ " Delete the state with the name provided.\n" 
		+ "delete <from state name> <trans name>\n"
		+ "Delete the transition with the name provided.";

	/**
	 * Constructor
	 * 
	 * @param actionEventArgs
	 */
	public Delete(String...actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws InvalidCommandArgumentException,
			InvalidWorkspaceException, LockedGraphException {
		// Checked once here, before delegating, so a locked or missing automaton fails with its
		// own exception rather than the generic argument error below.
		checkEditableAutomaton();
		
		try{
			if(args.length == 0)
				new DeleteSelected().executeAndNotify(args);
			else if(args.length == 1)
				new DeleteState().executeAndNotify(args);
			else if(args.length == 2)
				new DeleteTrans().executeAndNotify(args);
			else
				throw new InvalidCommandArgumentException();
		} catch (Exception e) {
			// Every failure from the delegate, including its own checks, leaves as this one
			// argument exception.
			throw new InvalidCommandArgumentException();
		}
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}


}
