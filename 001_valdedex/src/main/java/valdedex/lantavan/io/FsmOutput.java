/*
 * Writes an Automaton as a plain-text fsm file: a line with the state count, then one block per
 * state with the initial state first. Each block is a header line of name, marked flag (1 or 0)
 * and outgoing transition count, tab separated, then one event and target line for each transition
 * leaving that state. Location and data must be set before save; with no data save writes nothing.
 */
package valdedex.lantavan.io;

import valdedex.xml.automaton.Automaton;
import valdedex.xml.automaton.ObjectFactory;
import valdedex.xml.automaton.State;
import valdedex.xml.automaton.Transition;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Vector;

public class FsmOutput implements OutputFormat {
    public static final String EXTENSION = "fsm";

    private Automaton data;
    private File saveLocation;

    public FsmOutput(String fileLocation) {
        this.setLocation(fileLocation);
        this.setData(null);
    }

    public FsmOutput(File file) {
        this(file.getAbsolutePath());
    }

    public void createEmptyData() {
        this.setData(new ObjectFactory().createAutomaton());
    }

    @Override
    public void setData(Automaton newData) {
        this.data = newData;
    }

    @Override
    public void setLocation(String locationToSave) {
        this.saveLocation = new File(locationToSave);
    }

    @Override
    public void save() throws IOException {
        // Returning here happens before the output stream opens, so no file is created or emptied.
        if (data == null) return;
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this.saveLocation)));

        String initialState = data.getInitial();

        List<State> states = data.getState();
        List<Transition> trans = data.getTransition();

        bw.write(states.size() + System.getProperty("line.separator"));


        // The initial state is written first and removed from the list so the second loop does not
        // write it again; the break right after the removal stops this for-each loop from
        // continuing over the changed list.
        for (State s : states) {
            if (s.getName().equals(initialState)) {
                this.saveState(s, trans, bw);
                states.remove(s);
                break;
            }
        }

        for (State s : states) {
            this.saveState(s, trans, bw);
        }


        bw.close();
    }

    /**
     * Scans the whole transition list for entries whose from matches this state's name. Example: a
     * marked state q0 with two outgoing transitions gives the header q0, 1, 2 followed by two
     * event and target lines.
     */
    private void saveState(State s, List<Transition> transList, BufferedWriter bw) throws IOException {
        Vector<Transition> statesTrans = new Vector<Transition>();

        for (Transition t : transList) {
            if (t.getFrom().equals(s.getName())) {
                statesTrans.add(t);
            }
        }

        int marked = 0;

        if (s.isMarked()) {
            marked = 1;
        }

        String sep = System.getProperty("line.separator");
        bw.write(s.getName() + "\t" + marked + "\t" + statesTrans.size() + sep);

        for (Transition t : statesTrans) {
            bw.write(t.getName() + "\t" + t.getTo() + sep);
        }

    }


}
