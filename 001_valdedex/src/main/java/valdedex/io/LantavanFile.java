package valdedex.io;

import BelviVio.AutoType;

import valdedex.automata.DuplicateStateNameException;
import valdedex.automata.DuplicateTransitionNameException;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.EventInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.graph.Graph;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * The LantavanFile allows the user to load and save an FSA in the LANTAVAN file format.
 * The file has one of three possible extensions: .fsm, .fsa, or no extension
 * 
 * The format is a direct listing of the contents of the FA. Blank lines are skipped.
 * <br>
 * On the first line is an integer n denoting the number of states in the FA.<br>
 * This is followed by n state descriptions<br>
 * a state description has a line with its name, 1 if it is marked (0 otherwise), and an integer m<br>
 * the integer m indicates the number of transitions that leave that state.<br>
 * there are then m lines that each describe a transition <br>
 * each transition line has the event, then the 'to' state followed by zero or more flags describing the 
 * properties of the transition, all separated by tabs.<br>
 * 'uc' is uncontrollable, 'uo' is unobservable and 'i' is illegal<br>
 * No flags means it is legal, observable and controllable<br>
 * <br>
 * After the states there may follow a tag line (for example EVENTS), and after it one line per event
 * that has no transitions: the name of the event and its properties, 'uc' or 'c' for controllability
 * and 'uo' or 'o' for observability.
 * <br>
 * Example (fields separated by tabs):
 * <br> 2 <br>
 * <br> aut1 1 2 <br>
 * 		ev1 aut2 <br>
 * 		ev2 aut1 uc<br>
 * <br> aut2 0 1 <br>
 * 		ev3 aut1 uo uc<br>
 * <br> EVENTS<br>
 * ev5 c o<br>
 */
public class LantavanFile extends FileFormat {
    /**
     * Tried in order when stripping a loaded file's name, so the empty entry must stay last; ""
     * matches every name and would stop the loop before ".fsm" or ".fsa" were removed.
     */
    private static final String[] EXTENSION = {".fsm", ".fsa", ""};
    private static final String DESCRIPTION = "LANTAVAN File";
    private static final int MARKED_STATE = 1;
	    
    /**
     * Gets an array of different possible endings of the parameters of the file.
     * These strings begin with the period (.), except the empty ending.
     * <br><br>
     * NOTE:  This should NEVER return null!
     * 
     * @return an array of possible file extensions the given file format takes.
     */
    public static final String[] getExtensions() {
    	return EXTENSION;
    }
    
    /**
     * Gets a description of what this FileFormat represents
     * 
     * @return the description of the file format
     */
    public static final String getDescription() {
    	return DESCRIPTION;
    }

    /**
     * Called to check if the suggested extension is one that this fileformat supports.
     * 
     * @param extension A string representing an extension
     * @return true iff extension is an extension that matches the file format
     */
    public static final boolean isCorrectExtension(String extension) {
    	// Accepts the extension with or without its leading period, so "fsm" and ".fsm" both
    	// match; an empty extension matches the "" entry.
    	for (String ext : getExtensions())
    		if (ext.equals(extension) || ext.equals("." + extension))
    			return true;
    	return false;
    }

    /**
     * Creates a new lantavan format based on the file given.
     * 
     * @param aFile must be not be null, with a ".fsm" or ".fsa" extension or none
     */
    public LantavanFile(File aFile) {
	super(aFile);
    }
    
    /**
     * Reads one state and its transition lines, returning them as records so transitions are only
     * created after every state exists and any forward 'to' name resolves.
     */
    private LinkedList<TransRecord> parseState(AutomatonInterface automaton, String stateLine, BufferedReader reader)
    throws IOException {
	//stateline is the line with the name of the state, whether it is marked, and its number of transitions
	// The last two fields are read from the end, so the state name may contain spaces.
	String rest = stateLine.trim();
	int cut = Math.max(rest.lastIndexOf('\t'), rest.lastIndexOf(' '));
	int numTrans = Integer.parseInt(rest.substring(cut + 1));
	rest = rest.substring(0, cut).trim();
	cut = Math.max(rest.lastIndexOf('\t'), rest.lastIndexOf(' '));
	// Any value other than 1 leaves the state unmarked.
	int markedState = Integer.parseInt(rest.substring(cut + 1));
	String stateName = rest.substring(0, cut).trim();
	LinkedList<TransRecord> t_list = new LinkedList<TransRecord>();
	try {
	    //create the state 
	    StateInterface s = automaton.makeAndAddStates(stateName)[0];
	    //set it marked if it is marked
	    if(markedState == MARKED_STATE) s.setMarked(true);
	    //parse the transitions from that state into the LinkedList
	    for(int i = 0;i<numTrans;i++){
		String currLine;
		// Blank lines between transition lines are skipped; a file that ends early makes readLine
		// return null and this throws.
		do{
		    currLine = reader.readLine().trim();
		}while(currLine.length()==0);
		t_list.add(this.parseTransition(automaton,s,currLine));	
	    }
	}
	catch (DuplicateStateNameException dsne) {
	    dsne.printStackTrace();
	}
	return t_list;
    }
    
    private TransRecord parseTransition(AutomatonInterface automaton,StateInterface from ,String line){
		// Unlike the state line, fields here are split on tabs only, so event and state names may
		// contain spaces.
		StringTokenizer tokens = new StringTokenizer(line,"\t\n",false);
		
		String transName = tokens.nextToken();
		String toStateName = tokens.nextToken();
		
		boolean legal = true;
		boolean controllable = true;
		boolean observable = true;
		
		while(tokens.hasMoreTokens()){
		    String c = tokens.nextToken();
		    // Flags are case-insensitive and may come in any order; unknown tokens such as the 'c'
		    // and 'o' written by save are ignored.
		    if(c.toLowerCase().equals("uc")) controllable = false;
		    
		    else if(c.toLowerCase().equals("uo")) observable = false;
		    
		    else if(c.toLowerCase().equals("i")) legal = false;
		}
		return new TransRecord(from,toStateName,transName,legal,controllable,observable);
	}
    
    /**
     * Loads the automaton from the file, using the implementation of the
     * Automaton interface that matches the given AutoType.
     * 
     * @param  toMake the type of automaton to create
     * 
     * @throws IOException if the file cannot be read
     * 
     * @return the loaded automaton, or null if a duplicate transition was found
     * 
     */
    @Override
    public AutomatonInterface load(AutoType toMake) throws IOException {
	BufferedReader reader=null;
	LinkedList<TransRecord> t_list = new LinkedList<TransRecord>();
	try {
	    reader = openReader();
	    
	    //automaton has state number at the top
	    int number_of_states = Integer.parseInt(reader.readLine());


	    AutomatonInterface fa = AutoCreator.createAuto(toMake,number_of_states);
	    // The size dialog was cancelled
	    if (fa == null)
		return null;
	    
	    Graph g = new Graph(fa);
	    
	    // The file name without its extension becomes the automaton name, e.g. "plant.fsm" gives
	    // "plant"; a name with no known ending is kept whole.
	    fa.setSaveDirectory(file.getParentFile());
	    String name = file.getName();
	    //remove the ending
	    for (String ext : getExtensions()) {
	    	if (name.endsWith(ext)) {
	    		name = name.substring(0, name.length() - ext.length());
	    		break;
	    	}
	    }
	    fa.setName(name);
	    //load the states
	    for(int i = 0; i < number_of_states ; i++) {
		// skip empty lines between states.			
		String currentLine;	
		do {
		    currentLine = reader.readLine().trim();
		}
		while(currentLine.length()==0);

		t_list.addAll(parseState(fa,currentLine,reader));
	    }

	    // Clears undo history so loading cannot be undone step by step.
	    fa.discardUndo();
	
	    // Transitions are added only now, when all states exist, because a transition may point to
	    // a state described further down.
	    for(TransRecord t : t_list){
		try {
			TransitionInterface tran = t.createAndAddTransition(fa);
			// Event properties are set from each transition in turn, so if transitions sharing an
			// event disagree the last one in file order wins.
			tran.getEvent().setObservable(fa, t.isObservable(),0);
			tran.getEvent().setControllable(fa, t.isControllable(),0);
		} catch(DuplicateTransitionNameException e) {
				System.err.println("A Transition with a duplicate name outgoing from the same state was found");
				System.err.println(t.from + " --> " + t.to +	" by " + t.label);
				return null;
		}	
	    }
	    fa.discardUndo();
	    
	    
	    //load the events listed after the tag line.
	    String eventsTag;
	    // Everything up to the first non-blank line is skipped and that line is taken as the tag
	    // without checking its text; every later non-blank line is read as an event.
	    while((eventsTag = reader.readLine())!=null){
		eventsTag=eventsTag.trim();
		if(eventsTag.length()>0){
		    String line;
		    while((line=reader.readLine())!=null){
			line=line.trim();
			if(line.length()>0){
			    StringTokenizer albert = new StringTokenizer(line);
			    boolean con=true;
			    boolean ob=true;
			    String evName = null;
			    while(albert.hasMoreElements()){
				String token = albert.nextToken();
				// The first token is the event name and the rest are flags; only lowercase "uc"
				// and "uo" are recognised here, unlike on transition lines.
				if(evName==null){
				    evName=token;
				    continue;
				}
				if(token.equals("uc")){
				    con = false;
				    continue;
				}
				if(token.equals("uo")){
				    ob = false;
				}
			    }
			    fa.makeAndAddEvent(evName,ob,con);
			}
		    }
		}
	    }	    
	    reader.close();
	    
	    g.layoutGraph();
	    g.updateGraph();

	    fa.discardUndo();
		   
	    return fa;
		
	}
	catch (IOException e) {
	    // The reader is closed both here and in finally.
	    if(reader!=null) reader.close();
	    throw e;
	}
 	finally {
	    if(reader!=null) reader.close();
	}
    }	

    

    /**
     * Tells the FileFormat to save the automaton
     * @param toSave the automaton that needs to save itself
     * @throws IOException
     */
    @Override
    public void save(AutomatonInterface toSave) throws IOException {
		BufferedWriter fsmWriter = openWriter();
	
		String sep = System.getProperty("line.separator");
		
		/*
		 * Making a new list that is the exact same as toSave.getStates():
		 * Copies the list in toSave and puts the initial state as the first item. 
		 * 
		 * NOTE: a copy is not made of the states
		 */
		ArrayList<StateInterface> statesCopy = new ArrayList<StateInterface>(toSave.getStates());
		// Moves the initial state to the front, since the file format has no initial flag and the
		// first state listed marks it.
		if (statesCopy.remove(toSave.getInitial()))
			statesCopy.add(0, toSave.getInitial());
		
		fsmWriter.write(statesCopy.size() + sep + sep);
		for (StateInterface s : statesCopy) {
		    //the state has name on its line, marked or not, and number of transitions from it.
		    String marked = s.isMarked() ? "1" : "0";
		    Collection<TransitionInterface> trans = s.getOutgoingTransitions();
		    fsmWriter.write(s.getName()+"\t"+marked+"\t"+trans.size() + sep);

		    for (TransitionInterface t : trans) {
		    	String isControllable = "c";
		    	String isObservable = "o";
		    	
		    	if (!t.getEvent().isObservable(0))
		    		isObservable = "uo";
		    	if (!t.getEvent().isControllable(0))
		    		isControllable = "uc";
		    	
		    	// Writes 'c'/'o' flags that load ignores; only 'uc' and 'uo' change anything when
		    	// read back. An illegal transition gets a last 'i' flag.
		    	fsmWriter.write(t.getName() + "\t" + t.getTargetState().getName() + "\t" + isControllable + "\t" + isObservable + (t.isLegal() ? "" : "\ti") + sep);
		    }	
		    fsmWriter.write(sep);
		}
	    	boolean flag = false;
		for (EventInterface ev : (Collection<EventInterface>) toSave.getEvents()) {	
			//if there are no transitions with this event, we must describe it
			
			if (ev.getTransitions().size() == 0) {
				// The tag is written once, before the first unused event, and left out if every
				// event is used.
				if (!flag) {
					flag = true;
					fsmWriter.write(sep + "EVENTS" + sep);
				}
				String isCon = "c";
		    	String isOb = "o";
		    	if (!ev.isControllable(0))
		    		isCon = "uc";
		    	if(!ev.isObservable(0))
		    		isOb = "uo";
		    	fsmWriter.write(ev.getName() + "\t" + isCon + "\t" + isOb);
		    	fsmWriter.write(sep);
			}
		}
		
		
		fsmWriter.close();
		//no saved changes exist now
		toSave.setChanged(false);
	
    }
    
    private static class TransRecord {
		public final StateInterface from;
		public final String to;
		public final String label;
		public final boolean legal;
		public final boolean controllable;
		public final boolean observable;
	
		public TransRecord(StateInterface from, String to, String label, boolean legal, boolean controllable, boolean observable) {
		    this.from = from;
		    this.to = to;
		    this.label = label;
		    this.legal = legal;
		    this.controllable = controllable;
		    this.observable = observable;
		}
	
		public boolean isControllable() {
		    return controllable;
		}
	
		public boolean isObservable() {
		    return observable;
		}
	
		public TransitionInterface createAndAddTransition(AutomatonInterface automaton) {
		    // A second outgoing transition with the same label from one state turns the automaton
		    // nondeterministic before the transition is added.
		    if (!automaton.isNonDeterministic() && from.hasOutgoingTransition(label)) {
		    	automaton.makeNonDeterministic();
		    }
		    return automaton.makeAndAddTransition(from, automaton.getState(to), label, legal);
		}
    }
}
