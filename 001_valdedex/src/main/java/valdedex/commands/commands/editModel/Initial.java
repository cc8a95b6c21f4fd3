/*
 * Makes the state named by the first argument the initial state of the model's automaton, after
 * checking that the automaton can be edited.
 */
package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

public class Initial extends Command {
    private final String HELP_MESSAGE = "initial state\n Set initial state to <state>\n";

    public Initial(String... args) {
        super(args);
    }

    @Override
    public void execute(String... args) throws LockedGraphException,
            InvalidWorkspaceException {
        checkEditableAutomaton();
        AutomatonInterface automaton = GuiFrame.getModel().getAutomaton();

        String stateName = args[0];
        // The state is looked up by name and passed directly to setInitial; any arguments after
        // the first are ignored.
        StateInterface state = automaton.getState(stateName);
        automaton.setInitial(state);
    }

    @Override
    public String helpMessage() {
        return HELP_MESSAGE;
    }
}
