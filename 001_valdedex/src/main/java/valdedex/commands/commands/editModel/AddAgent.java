/*
 * Adds one agent to the automaton the model currently holds, passing willPostEdit.YES to addAgent.
 */
package valdedex.commands.commands.editModel;

import BelviVio.willPostEdit;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;

public class AddAgent extends Command {

    public AddAgent(String... args) {
        super(args);
    }

    @Override
    public String helpMessage() {
        return "addAgent adds an agent to the currently displayed automaton";
    }

    @Override
    public void execute(String... args) throws Exception {
        checkEditableAutomaton();
        AutomatonInterface<?, ?> fa = GuiFrame.getModel().getAutomaton();
        // checkEditableAutomaton runs first; if the model still has no automaton, the command
        // returns with no change instead of failing.
        if (fa == null) {
            return;
        }
        fa.addAgent(willPostEdit.YES);

    }

}
