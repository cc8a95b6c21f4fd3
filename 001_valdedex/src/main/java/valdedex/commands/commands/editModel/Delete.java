/*
 * Routes delete by argument count. With none it deletes the selection through DeleteSelected, one
 * argument names a state for DeleteState, and two or more go to DeleteTrans as source, optional
 * target and label. Each delegate runs on a fresh instance through executeAndNotify, after this
 * command's own editability check.
 */
package valdedex.commands.commands.editModel;

import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

public class Delete extends Command {

	private final String HELP_MESSAGE =
		"delete\n"
		+ " Delete the selected graph item.\n"
		+ "delete <state name>\n"
		+ " Delete the state with the name provided.\n"
		+ "delete <from state name> [to state name] <trans name>\n"
		+ "Delete the transition with the name provided.";

	public Delete(String... args) {
        super(args);
	}

	@Override
    public void execute(String... args) throws Exception {
        checkEditableAutomaton();

        try{
            if (args.length == 0) {
                (new DeleteSelected()).executeAndNotify(args);

            } else if (args.length == 1) {
                (new DeleteState()).executeAndNotify(args);

            } else if (args.length >= 2) {
                (new DeleteTrans()).executeAndNotify(args);

            } else
                throw new InvalidCommandArgumentException(helpMessage());

        }catch(Exception e){
            // Rethrown unchanged, so the delegate's exception reaches the caller as is.
            throw e;
        }

	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
