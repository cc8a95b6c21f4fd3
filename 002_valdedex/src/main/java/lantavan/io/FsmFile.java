package lantavan.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import xmlclasses.automata.Automaton;
import xmlclasses.automata.Event;
import xmlclasses.automata.Name;
import xmlclasses.automata.ObjectFactory;
import xmlclasses.automata.State;
import xmlclasses.automata.Transition;
import xmlclasses.automata.YesNo;

/**
 * Reads and writes the fsm text format: a state count line, then per state a line of name, marked
 * flag and transition count separated by tabs, followed by one label and target line per
 * transition.
 */
public class FsmFile extends File implements OutputFormat, InputFormat {
    /**
     * Default extension for this specific file type.
     */
    public static final String EXTENSION = "fsm";

    private Automaton data;
    
    /**
     * Creates a new FsmFile object for the given file location.
     * 
     * @param fileLocation The location of an existing file to write over or an
     * non-existing file to create when saving.
     */
    public FsmFile(String fileLocation) {
        super(fileLocation);
        setData(null);
    }

    /**
     * Creates a new FsmFile object for the location of the given file.
     * 
     * @param file The location of an existing file to write over or an
     * non-existing file to create when saving.
     */
    public FsmFile(File file) {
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
    
    public Automaton getData() {
        return data;
    }
    
    /**
     * Does nothing; the location is that of this file.
     * 
     * @param locationToSave Ignored.
     */
    public void setLocation(String locationToSave) {
    }
    
    private String getNextLine(BufferedReader br) throws IOException {
        String line = "";
        // Blank lines are skipped; once the reader reports no more input the last line read is
        // returned, which may be empty or null at end of file.
        while(br.ready() && line.trim().length() == 0) {
            line = br.readLine();
        }
        
        return line;
    }
    
    public void load() throws IOException {
        createEmptyData();
        
        ObjectFactory f = new ObjectFactory();
        
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(this)));
        int numStates = 0;
        try {
            // The first non-blank line must be the state count; a non-numeric count is reported as
            // a malformed file rather than a number format error.
            numStates = Integer.parseInt(getNextLine(br));
        } catch (NumberFormatException nfe) {
            throw new IOException("Malformed fsm file.");
        }
        
        // The initial state is taken to be the first state block in the file, so save writes the
        // initial state first to keep this order.
        loadState(f, br); // first state is initial state.
        
        Name n = f.createName();
        n.setName(data.getState().get(0).getName());
        data.setInitial(n);
        
        // Starts at one because the initial state was already read above; a count of zero or one
        // reads no further states.
        for (int i = 1; i < numStates; i++)
            loadState(f, br);
            
        br.close();
    }
    
    /**
     * Reads one state line and then exactly as many transition lines as its count says; a missing
     * field raises an unchecked exception from the tokenizer or the number parser.
     */
    public void loadState(ObjectFactory f, BufferedReader br) throws IOException {
        String stateLine = getNextLine(br);
        
        State s = f.createState();
        StringTokenizer tokens = new StringTokenizer(stateLine, "\t");
        String name = tokens.nextToken();
        s.setName(name);
        int marked = Integer.parseInt(tokens.nextToken());
        
        // Any non-zero flag counts as marked, so 2 reads the same as 1.
        if (marked == 0)
            s.setMarked(YesNo.NO);
        else 
            s.setMarked(YesNo.YES);
        
        int numTrans = Integer.parseInt(tokens.nextToken());
        
        for (int i = 0; i < numTrans; i++)
            loadTransition(f, s, br);
        
        data.getState().add(s);
    }
    
    /**
     * The transition's source is the state whose block it appears under, not a field on the line.
     */
    public void loadTransition(ObjectFactory f, State state, BufferedReader br)
        throws IOException {
        String edgeLine = getNextLine(br);
        
        Transition t = f.createTransition();
        t.setFrom(state.getName());
        
        StringTokenizer tokens = new StringTokenizer(edgeLine, "\t");
        String label = tokens.nextToken();
        t.setLabel(label);
        
        String to = tokens.nextToken();
        t.setTo(to);
        
        data.getTransition().add(t);
        // Events are not listed in the file, so the event set is built from the labels seen on
        // transitions.
        checkEvents(f, label);
    }
    
    /**
     * Adds an event for the label only if none with an equal label exists yet, keeping event
     * labels unique; each call scans the whole list.
     */
    public void checkEvents(ObjectFactory f, String label) {
        Iterator<Event> iterator = data.getEvent().iterator();
        
        while(iterator.hasNext()) {
           Event event = iterator.next();
           
           if (event.getLabel().equals(label))
               return;
        }
        
        Event e = f.createEvent();
        e.setLabel(label);
        data.getEvent().add(e);
    }
    
    /**
     * Saves the current data to the specified location
     */
    public void save() throws IOException {
        if (data == null)
            return;
            
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new
                FileOutputStream(this)));
        
        String initialState = data.getInitial().getName();
        // Copied so the initial state can be removed from the list without changing the
        // automaton's own state list.
        List<State> states = new ArrayList<State>(data.getState());
        List<Transition> trans = data.getTransition();
        
        bw.write(states.size() + System.getProperty("line.separator"));
        
        for (State s : states) {
            if (s.getName().equals(initialState)) {
                saveState(s, trans, bw);
                // Removing during the loop is allowed only because the loop breaks right after; if
                // no state matches the initial name, no state is moved to the front.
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
        
        // Scans every transition for each state, so saving costs states times transitions.
        for (Transition t : transList)
            if (t.getFrom().equals(s.getName()))
                statesTrans.add(t);
        
        int marked = 0;
        
        if (s.getMarked() == YesNo.YES)
            marked = 1;
        
        String sep = System.getProperty("line.separator");
        // Writes the name, marked flag as 1 or 0, and the number of outgoing transitions, matching
        // what loadState reads.
        bw.write(s.getName() + "\t" + marked + "\t" + statesTrans.size() + sep);
        
        for (Transition t : statesTrans)
            bw.write(t.getLabel() + "\t" + t.getTo() + sep);
    }
}
