/*
 * Creates a named event on the model's editable automaton, with controllable and observable flags
 * for each agent. Both flag arrays start as true for every agent. The words after the name turn
 * flags on or off for all agents, or, after a number, for that agent alone. An event name that
 * already exists, or an agent number above the agent count, shows a dialog and creates nothing.
 */
package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

public class Event extends Command {

    public Event(String... args) {
        super(args);
    }

    @Override
    public String helpMessage() {
        return "<event/e> <event name>";
    }

    private void setAll(boolean[] anArr, boolean toVal) {
        int len = anArr.length;
        for (int i = 0; i < len; i++) {
            anArr[i] = toVal;
        }
    }

    /**
     * The agent picked by the most recent number argument; 0 means every agent. doOp reads it
     * during a single execute, and execute resets it at the start.
     */
    private int curAgent = 0;

    private boolean[] con;
    private boolean[] ob;

    /**
     * Agent numbers are one-based, so agent 2 writes index 1.
     */
    private void doOp(boolean[] propArr, boolean setTo) {
        if (curAgent == 0) {
            setAll(propArr, setTo);
        } else {
            propArr[curAgent - 1] = setTo;
        }
    }

    @Override
    public void execute(String... args) throws Exception {
        checkEditableAutomaton();
        AutomatonInterface fa = GuiFrame.getModel().getAutomaton();
        if (fa == null || !fa.isEditable()) {
            return;
        }

        int numAgents = fa.getNumberOfAgents();
        con = new boolean[numAgents];
        ob = new boolean[numAgents];

        setAll(con, true);
        setAll(ob, true);
        curAgent = 0;
        String name = null;
        // With no name given, the command ends without an event or a message.
        if (args.length == 0) {
            return;
        }
        name = args[0];
        if (fa.getEvent(name) != null) {
            JOptionPane.showMessageDialog(null, "An event with the name " + name + " already exists");
            return;
        }
        // With 3 agents, "go 2 uc 0 uo" clears controllable for agent 2 only, then clears
        // observable for all: con becomes [T,F,T] and ob becomes [F,F,F]. Words that match no case
        // are skipped.
        for (int i = 1; i < args.length; i++) {
            String cur = args[i];
            // "uc" clears and "c" sets controllable; flags apply to the agent chosen by the most
            // recent number.
            if (cur.equals("uc")) {
                doOp(con, false);
            } else if (cur.endsWith("uo")) {
                doOp(ob, false);
            } else if (cur.equals("c")) {
                doOp(con, true);
            } else if (cur.endsWith("o")) {
                doOp(ob, true);

            } else if (cur.matches("[0-9]+")) {
                curAgent = Integer.parseInt(cur);
                if (curAgent < 0) {
                    curAgent = 0;
                } else if(curAgent>numAgents) {
                    JOptionPane.showMessageDialog(null, "Agent "+curAgent+" does not exist. Exiting event creation.");
                    return;
                }
            }
        }

        fa.makeAndAddEvent(name, ob, con, numAgents);
    }

    @Override
    public Set<String> flags() {
        return new HashSet<String>();
    }
}
