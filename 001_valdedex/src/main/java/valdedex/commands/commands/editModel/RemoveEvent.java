/*
 * Removes the events named by the arguments from the current automaton inside one
 * beginUpdate/endUpdate pair. Without -f, all names go to removeEvents in one call. With -f, each
 * named event first has its transitions removed and is then removed itself.
 */
package valdedex.commands.commands.editModel;

import valdedex.automata.interfaces.AutomatonInterface;

/**
 * Removes events from the focused automaton.
 */
public class RemoveEvent extends valdedex.commands.Command {
    public RemoveEvent(String... args) {
        super(args);
    }

    @Override
    public String helpMessage() {
        return "rme [<event name>] <-f>\n Remove events from an automaton. If -f is not specified, active events will be " + "ignored. If -f is, active events and their transitions are included.";
    }

    @Override
    public void execute(String... args)
      throws Exception {
        this.checkEditableAutomaton();
        AutomatonInterface fa = valdedex.app.GuiFrame.getModel().getAutomaton();
        fa.beginUpdate();
        try {
            if (this.getCommandFlags().contains("f")) {
                // Each name is handled on its own, and names that match no event are skipped.
                for (String anEv : args) {
                    valdedex.automata.Event ev = fa.getEvent(anEv);
                    if (ev != null) {
                        fa.removeTransitions(ev.getTransitions());
                    }
                    // The event is looked up again after its transitions are gone, and it is
                    // removed only if it is still present.
                    if (fa.getEvent(anEv) != null) {
                        fa.removeEvents(anEv);
                    }
                }
            } else {
                fa.removeEvents(args);
            }
        } finally {
            // This runs in finally, so the update is closed even when a removal throws.
            fa.endUpdate();
        }
    }

    @Override
    public java.util.Set<String> flags() {
        return new java.util.HashSet( java.util.Arrays.asList(new String[]{"f"}) );
    }
}
