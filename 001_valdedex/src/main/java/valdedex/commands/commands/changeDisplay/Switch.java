/*
 * Selects a graph tab from a one-based number in the first argument. It then points the model at
 * the automaton with the same zero-based index, so the visible tab and the model's current
 * automaton change together.
 */
package valdedex.commands.commands.changeDisplay;

import valdedex.app.GuiFrame;
import valdedex.app.workspace.GuiGraphPane;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

public class Switch extends Command {
    private final String HELP_MESSAGE = "switch <tab number>\n Switches to the automata specified";

    public Switch(String... args) {
        super(args);
    }

    @Override
    public void execute(String... args) throws Exception {
        checkForWorkspace();
        GuiGraphPane graphFrame = GuiFrame.getTabs();
        int numTabs = graphFrame.getTabCount();

        try {
            // Users count tabs from 1, so "switch 3" gives index 2.
            int selected = Integer.parseInt(args[0]) - 1;
            // A number past the last tab, zero or a negative number is ignored silently.
            if (selected >= 0 && selected < numTabs) {
                graphFrame.setSelectedIndex(selected);
                // The model gets the same index as the tab pane, so tab order and the model's
                // automaton order must correspond.
                GuiFrame.getModel().setAutomaton(selected);
            }
        } catch (NumberFormatException nfe) {
            // Non-numeric text such as "two" is reported as an InvalidCommandArgumentException.
            throw new InvalidCommandArgumentException("Didn't put a number in");
        } catch (NullPointerException npe) {
            throw new InvalidCommandArgumentException();
        }
    }

    @Override
    public String helpMessage() {
        return HELP_MESSAGE;
    }
}
