/*
 * Turns the status panel on, but only when a workspace exists.
 */
package valdedex.commands.commands.changeDisplay;

import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;

/**
 * Shows the status panel
 *
 */
public class Show extends Command {

    public Show(String... args){
        super(args);
    }

    @Override
    public void execute(String ... args) throws Exception {
        try {
            // If checkForWorkspace throws, toggleStatus is skipped and the exception is swallowed
            // below, so the command does nothing instead of failing.
            checkForWorkspace();
            GuiFrame.toggleStatus(true);
        } catch(InvalidWorkspaceException iwe){

            //Nothing since no workspace

        }
    }

    @Override
    public String helpMessage() {
        return "show\n" + " Shows the status panel.";
    }

}
