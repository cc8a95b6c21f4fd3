/*
 * Removes everything currently selected in the model's automaton, states and transitions alike,
 * inside one beginUpdate/endUpdate pair.
 */
package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.automata.InvalidNameException;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

public class DeleteSelected extends Command {
    private final String HELP_MESSAGE = "delete\n"
            + " Delete the selected states/transitions.";

    public DeleteSelected(String... args) {
        super(args);
    }

    @Override
    public void execute(String... args) throws InvalidNameException,
            LockedGraphException, InvalidWorkspaceException {
        checkEditableAutomaton();
        AutomatonInterface automaton = GuiFrame.getModel().getAutomaton();
        Object[] selected = automaton.getCurrSelect();
        automaton.beginUpdate();
        // Both flags are true here; DeleteState's selection path passes true,false and
        // DeleteTrans's passes false,true.
        automaton.removeObjects(true, true, selected);
        automaton.endUpdate();
    }

    @Override
    public String helpMessage() {
        return HELP_MESSAGE;
    }
}
