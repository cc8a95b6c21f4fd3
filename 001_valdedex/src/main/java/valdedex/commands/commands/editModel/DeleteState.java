/*
 * Removes the state named by the first argument; any further arguments are ignored. With the "s"
 * flag and no arguments, it instead removes the current selection through removeObjects, like
 * DeleteSelected but with the second flag false.
 */
package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Command for deleting states based on name both with and without the -s flag.
 * If no state is specified (no args and no -s flag) the command throws an InvalidCommandArgumentException
 *
 */
public class DeleteState extends Command {
	private final String HELP_MESSAGE = "delete <state name>\n"
	    + " Delete the state with the name provided.";

    public DeleteState(String... args) {
        super(args);
    }

    @Override
    public void execute(String... args) throws InvalidCommandArgumentException, LockedGraphException, InvalidWorkspaceException {
        checkEditableAutomaton();
        AutomatonInterface automaton = GuiFrame.getModel().getAutomaton();

        if (args.length < 1 ) {
            // The flag is only consulted when no name is given; with a name present, removeState
            // runs whatever the flags are.
            if (getCommandFlags().contains("s")) {
                Object[] selected = automaton.getCurrSelect();
                automaton.beginUpdate();
                automaton.removeObjects(true, false, selected);
                automaton.endUpdate();
            }else{
                throw new InvalidCommandArgumentException(helpMessage());
            }
        } else {
            automaton.removeState(args[0]);
        }
    }

    @Override
    public String helpMessage() {
        return HELP_MESSAGE;
    }

    @Override
    public Set<String> flags() {
        return new HashSet<String>(Arrays.asList("s"));
    }
}
