package lantavan.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import xmlclasses.automata.Automaton;
import xmlclasses.automata.ObjectFactory;
import xmlclasses.automata.State;
import xmlclasses.automata.Transition;
import xmlclasses.automata.YesNo;

/**
 * Writes the same fsm text format as FsmFile but to a location that can be changed after
 * construction.
 */
public class FsmOutput implements OutputFormat {
    /**
     * Default extension for this specific file type.
     */
    public static final String EXTENSION = "fsm";

    private Automaton data;
    
    private File saveLocation;
    
    /**
     * Creates a new FsmOutput object by using the location of the file specified
     * to saveLocation.
     * 
     * @param fileLocation The location of an existing file to write over or an
     * non-existing file to create when saving.
     */
    public FsmOutput(String fileLocation) {
        setLocation(fileLocation);
        setData(null);
    }

    /**
     * Creates a new FsmOutput object by using the location of the file specified
     * to saveLocation.
     * 
     * @param file The location of an existing file to write over or an
     * non-existing file to create when saving.
     */
    public FsmOutput(File file) {
        this(file.getAbsolutePath());
    }
    
    /**
     * Creates new automaton data that can be filled and written to a file.
     */
    public void createEmptyData() {
        setData((new ObjectFactory()).createAutomaton());
    }
    
    /**
     * Sets the automaton data to be written to a file.
     * 
     * @param newData The newData that will be written when save is called.
     */
    public void setData(Automaton newData) {
        data = newData;
    }
    
    /**
     * Sets the location the file will be saved at when the save method is called.
     * 
     * @param locationToSave The location the file will be saved at.
     */
    public void setLocation(String locationToSave) {
        saveLocation = new File(locationToSave);
    }
    
    /**
     * Saves the current data to the specified location
     */
    public void save() throws IOException {
        if (data == null)
            return;
            
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new
                FileOutputStream(saveLocation)));
        
        String initialState = data.getInitial().getName();
        // A copy, so removing the initial state below leaves the automaton's list intact.
        List<State> states = new ArrayList<State>(data.getState());
        List<Transition> trans = data.getTransition();
        
        bw.write(states.size() + System.getProperty("line.separator"));
        
        // Writes the initial state first because a reader of this format takes the first state as
        // initial.
        for (State s : states) {
            if (s.getName().equals(initialState)) {
                saveState(s, trans, bw);
                // Safe to remove inside the loop only because of the break that follows.
                states.remove(s);
                break;
            }
        }
        
        for (State s : states)
            saveState(s, trans, bw);
        
        bw.close();
    }
    
    private void saveState(State s, List<Transition> transList, BufferedWriter bw)
        throws IOException {
        Vector<Transition> statesTrans = new Vector<Transition>();
        
        for (Transition t : transList)
            if (t.getFrom().equals(s.getName()))
                statesTrans.add(t);
        
        int marked = 0;
        
        if (s.getMarked() == YesNo.YES)
            marked = 1;
        
        String sep = System.getProperty("line.separator");
        // Line layout is name, marked as 1 or 0, and outgoing transition count, separated by tabs.
        bw.write(s.getName() + "\t" + marked + "\t" + statesTrans.size() + sep);
        
        for (Transition t : statesTrans)
            bw.write(t.getLabel() + "\t" + t.getTo() + sep);
    }
}
