package lantavan;

import valdedex.xml.automaton.Automaton;
import valdedex.xml.automaton.Event;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFrame;

/** Lantavan Automaton is a full class designed to allow for almost any required
	operation on an FSA. It supports both the main Gui for Lantavan and the
	various algorithms
*/

public class LantavanAutomaton
{
    public static final String NOINITIAL = "No Initial State Selected";
    private Vector<State> states = new Vector<State>();
    private BucketList events;
    private Vector<State> markedStates = new Vector<State>();
    //The alphabet is a vector of Regular Expressions
    private Vector<RegExpr> alphabet;
    private Vector<RegExpr>  uncontrol;
    private Vector<RegExpr> unobserv;
    private State initial;
    private Vector<Transition> inadmissable;
    private T_spec t_spec;
    private T_Conf t_conf;
    private Vector<RegExpr> trans_order; //current input string
    private Set<Qc> possibleStateSets; //all the possible state sets up to this point in input string
    private Vector<Window> windowPartitions;
    private BufferedWriter outOnlineMinSen;

    private Vector<String> EventOrder;
    private Vector<String> totalOrder;
    //there is always a current Qc as the state set
    private Qc stateSet;

    /**
     * Sets up internal data structures
     */
    public LantavanAutomaton()
    {
	events = new BucketList();
	alphabet = new Vector<RegExpr>();
	uncontrol = new Vector<RegExpr>();
	unobserv = new Vector<RegExpr>();
	inadmissable = new Vector<Transition>();
	t_spec = new T_spec();
	setStateSet(new Qc());
	setTrans_order(new Vector<RegExpr>());
	possibleStateSets = new HashSet<Qc>();
	windowPartitions = new Vector<Window>();
    }

    /**
     * 1) Takes in an automaton object
     * 2) This call will build an LantavanAutomaton that will contain
     * objects that support all of the algorithms of Lantavan
     */
    public LantavanAutomaton(Automaton automaton)
    {
	events = new BucketList();
	alphabet = new Vector<RegExpr>();
	uncontrol = new Vector<RegExpr>();
	unobserv = new Vector<RegExpr>();
	inadmissable = new Vector<Transition>();
	t_spec = new T_spec();
	setStateSet(new Qc());
	setTrans_order(new Vector<RegExpr>());
	possibleStateSets = new HashSet<Qc>();
	windowPartitions = new Vector<Window>();

	//setup State group
	for (valdedex.xml.automaton.State s:
		     automaton.getState())
	    {
		try
		{
		    State state = new State(s.getName());
		    states.add(state);
		    // Loading stops at the first state that fails, leaving later states and all
		    // transitions unloaded.
		    if (s.isInitial() == Boolean.TRUE)  setInitial(state);
		    if (s.isMarked() != true) continue;
		    markState(state);
		}
		catch(Exception e) { e.printStackTrace(); return; }

	    }
	//setup our Events
	for (valdedex.xml.automaton.Transition t:
		     automaton.getTransition())
	    {
		State from = getState(t.getFrom());
		State to = getState(t.getTo());
		// A transition naming an unknown state stops loading, so event flags are not set either.
		if (from==null || to==null) return;
		try
		{
		    Transition trans =
			new Transition(from,to,
				       new RegExpr(t.getName()));
		    addTransition(trans);
		}
		catch(Exception e)  {}
	    }
	for (Event e:
		 automaton.getEvent())
	    {
		if (!e.isControllable())
		    addUncontrolEvent(new RegExpr(e.getName()));
		if (!e.isObservable())
		    addUnobserveEvent(new RegExpr(e.getName()));
	    }
    }

    /**
       Sets the Initial state of the Automaton
		@see State
       @param String string containing the name of the state desired
    */
    public void
	setInitial(String s) throws Exception
    {
	State temp = new State(s);
	setInitial(temp);
    }


    /**
       Sets the Initial State of the Automaton
		@param State object representing the state to be set as initial
    */
    public void
	setInitial(State s)  throws Exception
    {
	if ((hasState(s)))
	    initial = s;
	else
	    throw new Exception("State does not Exist");
    }

    /**
     Sets the inadmissable transistions to a given list of transitions
     @parm list is Vector<Transition> of transitions to make illegal.
    */
    public void
	setInadmissable(Vector<Transition> list)
    {
	inadmissable = list;
    }

    /**
       Returns a list of the inadmissable transisions
       @return Vector <Transition>
    */
    public Vector<Transition>
	getInadmissable()
    {
		if(inadmissable==null)
			return null;
	return new Vector<Transition>(inadmissable);
    }

    /**
       Returns a copy of the list of states
          @return Vector of States
    */


    public Vector<State>
	getStates()
    {
	return new Vector<State>(states);
    }

    /**
       Gets the events, which is an object of Class Bucket List
       @see BucketList
       @return Bucketlist for the events
    */
    public BucketList
	getEvents()
    {
	return new BucketList(events);
    }

    /**
       Returns a Vector<String> of Observable Events
		@return Vector of observable events
    */
    public Vector<String>
	getObservableEvents()
    {
	if(EventOrder==null)
	    {
		EventOrder= new Vector<String>();
		for(int i=0; i<alphabet.size();i++)
		    {


			// The event list is built once and cached; resetEventOrder clears it so it is rebuilt
			// after the alphabet or observability changes.
			RegExpr r= new RegExpr(((TransitionLabel)alphabet.get(i)).getEvent());
			if(!isUnobserv(r))
			    {
				EventOrder.add(r.expression);

			    }
		    }
	    }
	return EventOrder;
    }

    public void
	resetEventOrder()
    {
	EventOrder=null;
	totalOrder=null;
    }

    /**
       Returns the Alphabet of the Automaton
       @return Vector of RegExpr
    */
    public Vector<RegExpr>
	getAlphabet()
    {
	Vector<RegExpr> v= new Vector<RegExpr>();
	for(int i=0; i<alphabet.size();i++)
	    {
		v.add(new RegExpr(((TransitionLabel)alphabet.get(i)).getEvent()));
	    }
	return v;
    }

    /**
       Gets the initial State of the Automaton
		@return A State object representing the initial state
    */
    public State
	getInitial()
    {

	if(initial==null)
	    return null;
	return new State(initial);
    }

    /**
       Determines if a given Transition is inadmissable
		@param Transition to be tested
		@return Inadmissability of the transition
    */
    public boolean
	isIllegal(Transition t)
    {
	return inadmissable.contains(t);
    }

    /**
       Removes an Event from the Alphabet of the Automaton
       @param RegExpr to be removed from the alphabet
    */
    public boolean
	removeFromAlphabet(RegExpr r)
    {
	if( alphabet.contains(r) )
	    return alphabet.remove(r);
	return false;
    }

    /**
       Adds an Event to the Alphabet of the Automaton
       @param RegExpr to be added to the alphabet
    */
    public void
	addToAlphabet(RegExpr r)
    {
	if (alphabet.contains(r))
	    ;//TODO throw exception
	else
	    alphabet.add(r);
    }

    /**
       Adds an uncontrollable RegExpr to the Lantavan FSA
		@param RegExpr to be added to indicate an uncontrollable event
    */
    public void
	addUncontrolEvent(RegExpr r)
    {
	if(uncontrol.contains(r))
	    ;//TODO throw exception

	else
	    uncontrol.add(r);
    }

    /**
       Removes an uncontrollable regular expression, converting it to a
       controllable event
       @param RegExpr to be removed from the list of uncontrollable events
    */
    public void
	removeUncontrolEvent(RegExpr r)
    {
	boolean found=false;
	int i=0;
	// The loop stops one past the match, so i is stepped back before removing; when nothing
	// matched, i equals size and found stays false, so the decrement is harmless.
	for (i = 0; found==false && i<uncontrol.size();i++)
	    {
		RegExpr temp=uncontrol.elementAt(i);
		if(temp.equals(r))
		    found=true;
	    }
	// After a match the loop has already advanced i, so this points i back at the matching
	// element.
	i--;
	if(found==false)
	    return;
	else
	    uncontrol.remove(i);
    }

    /**
       adds an unobservable regular expression to Base Class Automaton
		@param RegExpr to be added to the list of unobservable events
    */
    public void
	addUnobserveEvent(RegExpr r)
    {
	if(unobserv.contains(r))
	    ;//TODO Throw Error

	else
	    unobserv.add(r);
    }

    /**
       removes an unobservable RegExpr
       @param RegExpr to be removed from the list of unobservable events
    */
    public void
	removeUnobservEvent(RegExpr r)
    {
	boolean found=false;
	int i=0;
	// Same search as in removeUncontrolEvent: the for header increments i once more after a match,
	// which the decrement below undoes.
	for (i = 0; found==false && i<unobserv.size();i++)
	    {
		RegExpr temp=unobserv.elementAt(i);
		if(temp.equals(r))
		    found=true;
	    }
	i--;
	if(found==false)
	    return;
	else
	    unobserv.remove(i);

    }

    /**
       determines if the RegExpr is uncontrollable
      @param RegExpr to be tested for uncontrollability
      @return Boolean true iff RegExpr is uncontrollable
    */
    public boolean
	isUncontrol(RegExpr r)
    {
	return uncontrol.contains(r);
    }


    /**
       determines if a RegExpr is unobservable
      @param RegExpr to be tested for unobservability
      @return Boolean true iff r is unobservable
    */
    public boolean
	isUnobserv(RegExpr r)
    {
	return unobserv.contains(r);
    }


    /**
       Adds a state with the corresponding name to the Automaton
		@param String containing the name of the state to be added
    */
    public void
	addState(String s) throws Exception
    {
	State temp = new State(s);
	addState(temp);
    }

    /**
       adds a state with the State object to the Automaton
		@param State to be added to the Automaton
    */
    public void
	addState(State s) throws Exception
    {
	if (hasState(s))
	    throw new Exception("Not a Unique State Name");
	else
	    states.addElement(s);
	// The bucket is added after the uniqueness check; a duplicate throws before reaching it.
	events.addBucket(s);
    }

    /**
       Adds a Transitions to the set of inadmissable transitions
       @param Transition to be added to the list of illegal transitions
    */
    public void
	addIllegalTransition(Transition t)
    {
	inadmissable.add(t);
    }

    /**
       Removes the specified transition from the inadmissable list
       @param Transition to be removed from the list of inadmissable transitions
    */
    public void
	removeIllegalTransition(Transition t)
    {
	inadmissable.remove(t);
    }

    /**
       Adds a Transition between the two specified states
       used by addTransition(Transition t)
       @param Two States and a RegExpr to construct a Transition that
       will be added to the automaton
    */
    public boolean
	addTransition(State f , State t , RegExpr r)
    {
	Transition temp = new Transition(f, t, r);
	return addTransition(temp);
    }

    /**
       Adds the given transition to the internal data structure, which
       stores all of the transitions
       @param Transition to be added
    */
    public boolean addTransition(Transition t)
    {
	// The label enters the alphabet only when the transition was newly added.
	if (events.addTransition(t))
	    {
        addToAlphabet(t.getLabel());
	    return true;
	    }
	return false;
    }


    /**
       makes the state in question a marked one
       @param String containg the name of the state to be marked
    */
    public void
	markState(String s) throws Exception
    {
	State temp = getState(s);
	markState(temp);
    }


    /**
       sets the marked state of State s in the array of states
       @param State to become marked
    */
    public void
	markState(State s) throws Exception
    {
	// Marking an already marked state does nothing; an unknown or null state throws.
	if(s==null || !hasState(s))
	    throw new Exception("State Does Not Exist");
	else if (isMarkedState(s))
	    ;//already marked
	else
	    markedStates.addElement(s);
    }

    /**
       removes s from being marked
       @param State to become non mark
    */

    public void
	unmarkState(State s)
    {
	if (isMarkedState(s))
	    markedStates.remove(s);
    }

    /**
       removes the state represented by String s from the List of States
		@param String containing the name of the state to be removed
    */
    public void
	removeState(String s) throws Exception
    {
	State temp = getState(s);
	removeState(temp);
    }

    /**
       removes the state from the list of states
		@param State to be removed from the List of states
    */
    public void
	removeState(State s) throws Exception
    {
	if (!hasState(s))
	    ;
	else if (s!=null)
	    {
		states.removeElement(s);
		if(isMarkedState(s))
		    markedStates.removeElement(s);
		// Removing the initial state leaves the automaton with no initial state.
		if ((initial!=null) && initial.equals(s))
		    initial=null;

		try{ events.removeBucket(s); }
		catch (Exception e) { throw new Exception(e.getMessage()); }
	    }

    }

    /**
	   Removes a transition from the Automaton
		@param Transition to be removed
    */
    public void removeTransition(Transition t)
    {
	events.removeTransition(t);
	// When the last transition with this label goes, the event is also dropped from the alphabet
	// and the observability and controllability lists.
	if(!events.hasTransition(t.getLabel()))
	    {
		removeUncontrolEvent(t.getLabel());
		removeUnobservEvent(t.getLabel());
		removeFromAlphabet(t.getLabel());
	    }

    }

    /**
       returns the state represented by the string provided
       @return State which corresponds to the string provided
       @parm String of the state
    */
    public State
	getState(String s)
    {
	State state;
	for (Enumeration<State> i = states.elements(); i.hasMoreElements(); )
	    {
		state = i.nextElement();
		// States are matched by equality with a new State of that name; null is returned when none
		// matches.
		if (state.equals(new State(s))) return state;
	    }
	return null;
    }


    /**
       determines if the list of states contains state s
		@return boolean of whether the state is in the automaton
		@param String telling name of the state
    */
    public boolean
	hasState(String s)
    {
	State temp = new State(s);
	return hasState(temp);
    }

    /**
       determines if the list of states contains state s
		@return boolean of whether the state is in the automaton
		@param State to be tested for inclusion
    */
    public boolean
	hasState(State s)
    {
	for (Enumeration<State> state = states.elements(); state.hasMoreElements(); )
	    if(state.nextElement().equals(s)) return true;
	return false;
    }

    /**
       determines it a state is a marked state
       @param State s to be tested for marking
       @return boolean iff s is marked
    */
    public boolean
	isMarkedState(State s)
    {
	for(Enumeration<State> marked = markedStates.elements();
	    marked.hasMoreElements();)
	    if(s.equals(marked.nextElement())) return true;
	return false;
    }


    /**
       determines is a state is marked
       @param String representation of the state
       @return boolean iff the state is marked
    */
    public boolean
	isMarkedState(String s)
    {
	State temp = new State(s);
	return isMarkedState(temp);
    }


    //this only needs to be run to set up the window partition
    public void initializeWindowPartition(int SensorMode) throws IOException
    {
	JFrame window = new JFrame();

	//cAlgorithm
	if(SensorMode==1)
	    {
		// Windows are built only on the first call; later calls reuse the partition, now reordered
		// by EventList.
		if(windowPartitions.isEmpty()) //no need to instaniate eventList twice
		    {
			for(int i=0; i<states.size(); i++)
			    {
				Vector<Transition> trans= new Vector<Transition>();

				try
				    {
					trans=events.getTransitions(states.get(i));
				    }
				catch (Exception e)
				    {
				    }
				if(trans==null || trans.size()==0)
				    continue; //skip it if there are no transitions out
				for(int j=0; j<trans.size(); j++)
				    {
					RegExpr r=trans.get(j).getLabel().getEvent();
					if(!isUnobserv(r))
					    windowPartitions.add(new Window(states.get(i),SensorMode,new Vector<>(),r));
				    }
			    }

		    }
		EventList ev = new EventList(windowPartitions,window, true);

		// An empty or missing ordering is signalled as an IOException.
		if(ev.getEventOrder()==null || ev.getEventOrder().size()==0 )
		    throw new IOException();
		else
		    {
			windowPartitions=ev.getEventOrder();


			t_conf= new T_Conf(this, ev.getEventOrder(), windowPartitions);
		    }
	    }

    }

    public Vector<Transition> computeMinSenDiag(Vector<RegExpr> failEvents, String workDir)
    {
	String filename="min_sen_diag.fsm"; //the min_sen_diag that is always updated
	Vector<Transition> all_trans=this.getAllTransitions();
	boolean inD=false;
	// Each window is tried switched off in turn; a change is kept only if the system stays
	// diagnosable, otherwise the window is added to D and sensors restored.
	for (int i=0; i<t_conf.winSize(); i++)
	    {
		inD=false;


		/*if sensor is off then that means that when you turn the
		  sensor back on you have already been up to this transition
		  with the senors that were previously on. Therefore, it has
		  already been tested and place in T_Conf.D*/
		if(!t_conf.isWindowOff(t_conf.getWindow(i)))
		    {
			t_conf.turnOffWindow(t_conf.getWindow(i));
			t_conf.expandTConf(this);

			// If any window now off is already known to be required (in D), this window is also
			// recorded in D without running the diagnosis.
			for(int j=0; j<t_conf.sensorOffSize();j++)
			    if(t_conf.isInD(t_conf.getSensorOff(j)))
				{
				    t_conf.addToD(t_conf.getWindow(i));
				    t_conf.resetSensors();
				    inD=true;
				}
			if(!inD)
			    {

				String diagnose=runCVerify(t_conf.getPolicy(this), all_trans ,workDir, filename, failEvents, true);

				// runCVerify returns the diagnosis as the text "true" or "false" when output is
				// suppressed.
				if(diagnose.equals("true"))
				    t_conf.keepSensorChanges();
				else
				    {
					t_conf.addToD(t_conf.getWindow(i));
					t_conf.resetSensors();
				    }

			    }
		    }

	    }
	// The first policy vector is taken as the resulting sensor set.
	return t_conf.getPolicy(this).get(0);
    }




    /**
       Takes in State s
       @return Vector<Transition> of out transitions from state s
    */
    public Vector<Transition> getStatesTransitions(State s) throws Exception
    {
	return events.getTransitions(s);
    }


    /**
       Checks to see if there are any blocking states
       @return Vector which is empty if no blocking states are numbered, and has
       Strings saying there are no Marked States, and no String saying there
       are nostring that can reach any marked state
    */
    public Vector<?>
	findBlocking()
    {
	// With no marked states every state blocks, so a message is returned instead of a state list.
	if(markedStates==null || markedStates.size()==0)
	    {
		Vector<String> v= new Vector<String>();
		v.add("There are no marked states");
		return v;
	    }
	Vector<State> seenStates= new Vector<State>();
	Vector<State> goodStates= new Vector<State>();
	Vector<Transition> trans=new Vector<Transition>();
	Vector<State> suspectStates=new Vector<State>();
	State cur=this.getInitial();

	// goodStates starts with the marked states and their direct predecessors.
	for(int i=0; i<markedStates.size(); i++)
	    {
		trans=events.getAllTransitionsTo(markedStates.get(i));
		if(!goodStates.contains(markedStates.get(i)))
		    goodStates.add(markedStates.get(i));
		for(int j=0; j< trans.size(); j++)
		    {
			if(!goodStates.contains(trans.get(j).from))
			    goodStates.add(trans.get(j).from);
		    }
	    }

	// goodStates grows during this loop, giving a backward closure: every state that can reach a
	// marked state.
	for(int i=0; i<goodStates.size();i++)
	    {
		trans=events.getAllTransitionsTo(goodStates.get(i));
		for(int j=0; j< trans.size(); j++)
		    {
			if(!goodStates.contains(trans.get(j).from))
			    goodStates.add(trans.get(j).from);
		    }
	    }
	if(!goodStates.contains(cur))
	    {
		Vector<String> v= new Vector<String>();
		v.add("No string from the initial states can reach any marked state");
		return v;
	    }
	else
	    seenStates.add(cur);
	// Forward search from the initial state; reached states outside goodStates cannot reach a
	// marking and are suspect.
	for(int i=0; i< seenStates.size();i++)
	    {
		//try to get a list of the transitions, there should always be one
		try
		    {
			trans= events.getTransitions(seenStates.get(i));
		    }
		catch (Exception e)
		    {
			continue;
		    }
		for(int j=0; j< trans.size();j++)
		    if(!seenStates.contains(trans.get(j).to))
			{
			    seenStates.add(trans.get(j).to);
			    if(!goodStates.contains(trans.get(j).to))
				suspectStates.add(trans.get(j).to);
			}
	    }
	// States neither reachable nor coreachable are also reported. The result mixes State objects
	// here with the String messages above, hence Vector<?>.
	for(int i=0; i< states.size(); i++)
	    if(!(goodStates.contains(states.get(i))) && !seenStates.contains(states.get(i)) )
		suspectStates.add(states.get(i));
	return suspectStates;
    }
    /**
       Takes in a State, and returns the Vector of all of the states reachable from it
       @return Vector <State> of forward reachable states
       @parm State object to start search at
    */
    public Vector<State>
	findReachableStates(State in)
    {
	Vector<State> statesOut = new Vector<State>();
	Vector<Transition> trans = new Vector<Transition>();
	statesOut.add(in);
	// statesOut grows as it is scanned, giving a breadth-first closure; the start state is always
	// included.
	for (int i = 0; i< statesOut.size(); i++)
	    {
		//try to get a list of the transitions, there should always be one
		try
		    {
			trans = events.getTransitions(statesOut.get(i));
		    }
		catch (Exception e)
		    {
			continue;
		    }
		for (int j = 0; j< trans.size(); j++)
		    {
			if (!statesOut.contains(trans.get(j).to))
			    statesOut.add(trans.get(j).to);
		    }
	    }
	return statesOut;
    }


    /**
     * True only if every event is in the alphabet and unobservable; an empty vector returns true.
     */
    public boolean
	testTrans(Vector<RegExpr> Trans)
    {
	for(int i=0; i<Trans.size(); i++)
	    {
		if(!alphabet.contains(Trans.get(i)))
		    return false;

		if(!isUnobserv(Trans.get(i)))
		    return false;
	    }
	return true;
    }

    /**
       Builds the local views for each subspecification and calls the
       mehtod to find the diagnosis. This method will diagnose by clusterDiagnosis
       @parm all_trans is the vector of all of the transitions of the entire system, except the
             unobservable events
       @parm policies is a vector<vector<Transitions>> representing the subspecificaitons for each agent
       @parm workDir is the path where diag files are stored
       @fileName is the name all of the diag files
	
    */

    public String runCVerify(Vector<Vector<Transition>> policies, Vector all_trans, String workDir, String filename, Vector fail_events, boolean suppress_output)
    {
	Vector<ClusterAutomata> cluster_autos=new Vector<ClusterAutomata>();
	Vector<Transition> trans= new Vector<Transition>();
	String errStr="";
	ClusterAutomata tmp_clusterAuto=new ClusterAutomata();
	// Cluster ids are reset so each verification numbers its clusters from the same start.
	tmp_clusterAuto.reset_id();

	for(int i=0; i<policies.size(); i++) //make local views
	    {
		cluster_autos.add(new ClusterAutomata(this, all_trans, policies.get(i), fail_events));
	    }
	// With no policies there are no local views, so an error text is returned instead of a
	// diagnosis.
	if(cluster_autos==null || cluster_autos.size()==0)
	    {
		errStr="must enter at least one agent";
		return errStr;
	    }
	// The pseudo automaton built from all local views is appended last, so it is the final entry
	// of each Xd state.
	ClusterAutomata tmp= new ClusterAutomata(cluster_autos); //make the psuedo state

	cluster_autos.add(tmp);
    	    /*********Construction of Xd****************************/
	Xd xd_init= new Xd(cluster_autos);
	Vector<Xd> c_verify=new Vector<Xd>();
	c_verify.add(xd_init);
	Vector<Xd> states_out=new Vector<Xd>();

	// c_verify grows while scanned: new Xd states are appended and expanded later, giving a
	// breadth-first build of the reachable product.
	for(int i=0; i<c_verify.size(); i++) //this loop will build Xd as it goes
	    {
		Xd cur_xd=c_verify.get(i);
		Cluster cur_psuedo_state=c_verify.get(i).getCurPsuedo();
		trans=cur_psuedo_state.trans_out;

		for(int j=0; j<trans.size(); j++)
		    {
			/* tmp_vec is the vector representing next state in each cluster automata
			   and the last cluster is the corresponding psuedo state*/
			Vector<Vector<Cluster>> tmp_vec=new Vector<Vector<Cluster>>();

			for(int k=0; k<cur_xd.getAutomatas().size(); k++)
			    {
				tmp_vec.add(cur_xd.getAutomatas().get(k).R(trans.get(j), cur_xd.getCurState().get(k)));
			    }

			// dont add arcs to states that do not exist
			boolean bad_tmp_vec=false;

			// If any automaton cannot move on this transition the combined step does not exist and
			// no arc is added.
			for(int k=0; k<tmp_vec.size(); k++)
			    {
				if(tmp_vec.get(k)==null)
				    {
					bad_tmp_vec=true;
					break;
				    }
			    }


			if(bad_tmp_vec==false) //else if bad tmp_vec will not add to set
			    {
				states_out=cur_xd.getXdOut(tmp_vec,trans.get(j).label.getEvent());

				for(int n=0;n<states_out.size(); n++)
				    if(!c_verify.contains(states_out.get(n)))
					c_verify.add(states_out.get(n));

				states_out.clear();
			    }
		    }
	    }

	boolean d;
	try
	    {
		/* get the diagnosis */

		d=findClusterDiagnosis(c_verify, suppress_output, workDir, filename+".diag");

		if(!suppress_output)
		    printfsm_xd(workDir, filename, c_verify);
	    } 
	catch(IOException e)
	    {  
		errStr="Unknown error has occured";
		e.printStackTrace();
		return errStr;
	    }
	tmp.reset_id();
	// In suppressed mode the verdict is returned as "true" or "false"; otherwise the result goes
	// to files and an empty string means success.
	if(suppress_output)
	    return d+"";
	return errStr;

    }

    private boolean findClusterDiagnosis(Vector<Xd> xd_states, boolean suppress_output, String workDir, String fileName) throws IOException
    {
	if(xd_states==null || xd_states.size()==0)
	    {
		if(!suppress_output)
		    {
			BufferedWriter out= new BufferedWriter(
				new FileWriter(workDir+fileName));

			out.write("Empty cluster automata");
			out.close();
		    }
		return false;
	    }

	ClusterAutomata psuedo=xd_states.get(0).getPsuedo();

	Vector<State> states_with_Cp_fk=new Vector<State>(); //check to see if contained in xd
	Vector<State> states_with_Cp=new Vector<State>(); //check to see if contained in xd
	Vector<Xd> violate_Cp_cycle =new Vector<Xd>();
	Vector<Xd> violate_Cp_fk_cycle =new Vector<Xd>();
	Vector<Xd> f_labeled_states=new Vector<Xd>();
	Vector<Xd> cycle_help=new Vector<Xd>();
	boolean found_f_cycle=false;

	/* first find all of the states that have Cp and Cp_fk cycles */
	for(int i=0; i<psuedo.clusters.size(); i++)
	    {
		Cluster c=psuedo.clusters.get(i);

		if(c.Cp_cycle)
		    {
			if(!states_with_Cp.contains(c.startState))
			    states_with_Cp.add(c.startState);
		    }

		if(c.Cp_fcycle)
		    {
			if(!states_with_Cp_fk.contains(c.startState))
			    states_with_Cp_fk.add(c.startState);
		    }
	    }
	/*check to see state information in XD to determine
	  which states violate diagnosability
	  a) states with Cp in a cycle
	  b) states with Cp and fk in a cycle
	  These are found in states_with_Cp and states_with_Cp_fk, respectively*/

	for(int i=0; i<xd_states.size(); i++)
	    {
		if(states_with_Cp_fk.contains(xd_states.get(i).getCurPsuedo().startState))
		    {
			if(!violate_Cp_fk_cycle.contains(xd_states.get(i)))
			    violate_Cp_fk_cycle.add(xd_states.get(i));
		    }

		if(states_with_Cp.contains(xd_states.get(i).getCurPsuedo().startState))
		    {
			// A state whose pseudo state has a Cp cycle is bad only when it carries the f label
			// (Nfk false).
			if(!xd_states.get(i).getCurPsuedo().Nfk) //if it does not violate condion a and b then state is bad
			    if(!violate_Cp_cycle.contains(xd_states.get(i)))
				violate_Cp_cycle.add(xd_states.get(i));
		    }

		if(!xd_states.get(i).getCurPsuedo().Nfk) //then the state has f label
		    f_labeled_states.add(xd_states.get(i));
	    }
	/*now look for cycles in the f labeled states*/
	Vector<Transition> trans=new Vector<Transition>();
	// For each f-labelled state a closure over f-labelled successors is grown; reaching the start
	// state again means an f-labelled cycle. Successors are matched by name via toString.
	for(int i=0; i<f_labeled_states.size(); i++)
	    {
		Xd tmp_xd;
		Xd cur_xd=f_labeled_states.get(i);
		trans.clear();
		cycle_help.clear();

		trans=(Vector<Transition>)cur_xd.getTrans_out().clone();


		if( trans==null || trans.size()==0)
		    continue;

		for(int j=0; j<trans.size(); j++)
		    {
			tmp_xd=null;
			for(int n=0; n<f_labeled_states.size(); n++)
			    {
				if(f_labeled_states.get(n).toString().equals(trans.get(j).to.name))
				    {
					tmp_xd=f_labeled_states.get(n);
					break;
				    }
			    }
			if(tmp_xd!=null)
			    {
				if(!cycle_help.contains(tmp_xd))
				    cycle_help.add(tmp_xd);

				if(tmp_xd.equals(cur_xd))
				    found_f_cycle=true;
			    }
		    }
		for(int j=0; j<cycle_help.size(); j++)
		    {
			trans.clear();

			trans=(Vector<Transition>) cycle_help.get(j).getTrans_out().clone();
			if( trans==null || trans.size()==0)
			    continue;

			for(int k=0; k<trans.size(); k++)
			    {
				tmp_xd=null;
				for(int n=0; n<f_labeled_states.size(); n++)
				    {
					if(f_labeled_states.get(n).toString().equals(trans.get(k).to.name))
					    {
						tmp_xd=f_labeled_states.get(n);
						break;
					    }
				    }
				if(tmp_xd!=null)
				    {
					if(!cycle_help.contains(tmp_xd))
					    cycle_help.add(tmp_xd);
					if(tmp_xd.equals(cur_xd))
					    found_f_cycle=true;
				    }
			    }
			// The first f cycle found ends the search; only its existence is reported.
			if(found_f_cycle==true)
			    break;
		    }
		if(found_f_cycle==true)
		    break;
	    }

	if(!suppress_output)
	    {
		BufferedWriter out= new BufferedWriter(
					new FileWriter(workDir+fileName));


		out.write("Cp_fk_cycles\n");
		if(violate_Cp_fk_cycle.size()==0)
		    out.write("NO FK_CYCLES FOUND");

		// More than five violations are summarised: the Cp states are listed if there are at most
		// ten, else one example is given.
		if(violate_Cp_fk_cycle.size()>5)
		    {
			out.write("multiple cycles found: ");
			if(states_with_Cp_fk.size()<=10)
			    {
				out.write("problem is when Cp is in state(s): \n");
				for(int i=0; i<states_with_Cp_fk.size(); i++)
				    out.write(states_with_Cp_fk.get(i).name+"  ");
			    }

			if(states_with_Cp_fk.size()>10)
			    {
				out.write("\nExample of bad state: ");
				out.write(violate_Cp_fk_cycle.get(0).toString());
			    }
		    }
		else if (violate_Cp_fk_cycle.size()<=5 && violate_Cp_fk_cycle.size()>0)
		    {
			out.write("Problem in state(s):  ");

			for(int i=0; i<violate_Cp_fk_cycle.size(); i++)
			    out.write(violate_Cp_fk_cycle.get(i).toString()+"  ");
		    }

		out.write("\n\n");
	/************************************************/

		out.write("Cp_cycles\n");
		if(violate_Cp_cycle.size()==0)
		    out.write("NO STATES WITH CYCLES AND AN F LABEL FOUND");

		if(violate_Cp_cycle.size()>5)
		    {
			out.write("multiple cycles found: ");
			if(states_with_Cp.size()<=10)
			    {
				out.write("problem is when Cp is in state(s) and has an f label: \n ");
				for(int i=0; i<states_with_Cp.size(); i++)
				    out.write(states_with_Cp.get(i).name+"  ");
			    }
			if(states_with_Cp.size()>10)
			    {
				out.write("\nExample of bad state: ");
				out.write(violate_Cp_cycle.get(0).toString());
			    }
		    }
		else if(violate_Cp_cycle.size()<=5 && violate_Cp_cycle.size()>0)
		    {
			out.write("Problem in state(s):  ");

			for(int i=0; i<violate_Cp_cycle.size(); i++)
			    out.write(violate_Cp_cycle.get(i).toString()+"  ");
		    }

		out.write("\n\n");


	/******************************************************************/
		out.write("F labeled Cycles\n");
		if(found_f_cycle==false)
		    out.write("NO F LABELED CYCLES");
		else
		    out.write("cycles found... to determine where the cycles are find the strongly\n"+
			      "connected component of the output");

		out.write("\n\n");
		out.close();
	    }

	// Diagnosable only when none of the three kinds of violation was found.
	if(violate_Cp_fk_cycle.size()==0 && violate_Cp_cycle.size()==0
	   && found_f_cycle==false)
	    return true;
	else
	    return false;

    }

    private void printfsm_xd(String workDir, String fileName, Vector<Xd> xd_states)throws IOException
    {
	String lantavanExt = ".fsm";
	BufferedWriter out= new BufferedWriter(
			new FileWriter(workDir+fileName+lantavanExt));


	out.write(xd_states.size()+"\n\n");
	for (int i=0; i<xd_states.size(); i++)
	    {
			// Each state line gives name, a 0 field and out-transition count, followed by one line
			// per transition; the file begins with the state count.
			out.write(xd_states.get(i).toString()+"\t0\t"+ xd_states.get(i).getTrans_out().size() + "\n");

			Vector<Transition> trans=xd_states.get(i).getTrans_out();
			for (int j=0; j<trans.size(); j++)
			{
				out.write(trans.get(j).label.expression + "\t" + trans.get(j).to.name + "\tc\to\n");
			}
			out.write("\n");
	    }
	out.close();

    }

    public Vector<Transition>
	getAllTransitions()
    {

	Vector<Transition> allTrans=new Vector<Transition>();
	Vector<Transition> stateTrans=new Vector<Transition>();
	for(int i=0; i<states.size(); i++)
	    {
		try{stateTrans=events.getTransitions(states.get(i));}
		catch (Exception e) {continue;}

		// Transitions are gathered without duplicates and unobservable ones are left out.
		for(int j=0; j<stateTrans.size();j++)
		    if(!allTrans.contains(stateTrans.get(j)))
			if(!isUnobserv(stateTrans.get(j).label.getEvent()))
			    allTrans.add(stateTrans.get(j));
	    }

	return allTrans;
    }



    /** Enter Spec reads the input.spec file, and stores the specification
     * @param workDir the path of the file input.spec
     */
    public void
	enterSpec(String workDir) throws
    Exception, IOException, InValidSpecException
    {
	//get input.spec
	BufferedReader input = new BufferedReader(new FileReader(workDir+"input.spec"));

	String str = "";
	State s1 = new State("");
	State s2 = new State("");
	boolean error = false;
	String errorStr = "";
	while ((str = input.readLine()) != null)
	    {
		str=str.trim();

		// Each line holds two state names separated by the first space, or by a tab if there is no
		// space.
		int delimPosition = str.indexOf(' '); //check for spaces

		if (delimPosition == -1) //check for tabs
		    delimPosition = str.indexOf('\t');

		if (delimPosition == -1)
		    {
			error = true;
			errorStr = str;
			continue;
		    }

		String str1 = str.substring(0, delimPosition).trim();
		String str2 = str.substring(delimPosition).trim();

		if (hasState(str1) && hasState(str2))
		    {
			s1 = getState(str1);
			s2 = getState(str2);
			t_spec.addToSpec(s1, s2);
		    }
		else
		    {
			error = true;
			errorStr = str;
		    }
	    }
	// The spec is extended before the error check, so even a failed read leaves extended pairs
	// until clearSpec runs below.
	t_spec.extend_spec(this);
	input.close();
	// Any line without a separator or naming an unknown state aborts the whole spec; only the last
	// bad line is reported.
	if (error)
	    {
		t_spec.clearSpec();
		throw new IOException(errorStr);
	    }
	// The initial state plus everything reachable unobservably is checked, since the system may
	// already be in any of those before anything is seen.
	Vector<State> initial = new Vector<State>();
	initial.add(getInitial());
	initial=unObservableReach(initial, null);
	if(violate_Te_spec(initial))
	    {
		throw new InValidSpecException("The initial state is in Te_spec\n"
					       + "This FSA will always violate the spec");
	    }


    }
    public void
	enterSpec(Vector<StatePair> spec) throws
    Exception, IOException, InValidSpecException
    {
	for (StatePair s: spec)
	    {
		t_spec.addToSpec(s.first, s.second);
	    }

	// As in the file-based version, the spec is extended before the initial states are tested.
	t_spec.extend_spec(this);
	Vector<State> initial = new Vector<State>();
	initial.add(getInitial());
	initial=unObservableReach(initial, null);
	if(violate_Te_spec(initial))
	    {
		throw new InValidSpecException("Spec is violated by the initial state");
	    }
    }

    public void
	clearSpec()
    {
	//clearing up the state stuff
	getStateSet().clearAll();
	// Clears the online tracking state along with the spec so a new input string starts fresh.
	possibleStateSets.clear();

	t_spec.clearSpec();
	getTrans_order().clear();
	// The writer may never have been opened; the resulting exception is ignored.
	try
	    {
		outOnlineMinSen.close();
	    }
	catch(Exception e)
	    {
	    }
	outOnlineMinSen=null;
    }
    public boolean
	canTransition(Qc curStates, RegExpr r)
    {
	// True if any state in the set can take r.
	for(int i = 0; i < curStates.states.size(); ++i)
	    if (events.hasTransition(curStates.states.get(i), r)) return true;
	return false;
    }
    public Qc
	doTransition(Qc curStates, RegExpr r)
    {
	Vector<Transition> tmp_trans = new Vector<Transition>();
	Qc new_Qc = new Qc();
	for(int i = 0; i < curStates.states.size(); ++i)
	    {
		// tmp_trans is not reset per state, so a state without an r transition reuses the previous
		// state's list; duplicates are filtered by the contains check below.
		if (events.hasTransition(curStates.states.get(i), r))
		    tmp_trans = events.getTransition(curStates.states.get(i), r);

		if (tmp_trans != null)
		    {
			for (int j = 0; j < tmp_trans.size(); ++j)
			    if (!new_Qc.states.contains((tmp_trans.get(j)).to))
				new_Qc.states.add((tmp_trans.get(j)).to);
		    }
	    }
	// The successors are closed under unobservable moves so the result holds every state
	// consistent with having seen r.
	new_Qc.states = unObservableReach(new_Qc.states, null);
	return new_Qc;
    }



    /**
     unObservableReach
     reval forward reachable states of set_states before r is recorded

     @param set_states of states to check for unobservably reachability
     @param r RegExpr
     @return new set of states that may be reached unobservably
     */
    public Vector<State>
	unObservableReach(Vector<State> set_states, RegExpr r)
    {

	Vector transition_vec = new Vector();
	State state = new State("");
	// A null set passes straight through, and violate_Te_spec treats null as no violation.
	if (set_states == null)
	    return null;

	// set_states grows while it is walked, so states appended below are expanded too and the
	// result is closed under the followed events. The caller's vector is modified in place and
	// returned.
	for (int i = 0; i < set_states.size(); i = ++i)
	    {
		state  = set_states.get(i);
		try
		    {
			// If the lookup throws, transition_vec keeps the previous state's transitions, so
			// those are examined again for this state.
			transition_vec = events.getTransitions(state);
		    }
		catch(Exception e)
		    {
		    }
		if (transition_vec != null)
		    {
			for (int j = 0; j < transition_vec.size(); j = ++j)
			    {
				boolean isUnobserv = isUnobserv((((Transition)transition_vec.get(j)).getLabel()).getEvent());
				boolean isR = (((Transition)transition_vec.get(j)).getLabel()).getEvent().equals(r);
				// An event in the current state set's E_ua is followed like an unobservable one,
				// but only when an event r is given; with r null only truly unobservable events
				// extend the set.
				boolean isOff= r!=null && this.getStateSet().E_ua.contains((((Transition)transition_vec.get(j)).getLabel()).getEvent());
				boolean notInSet = !(set_states.contains(((Transition)transition_vec.get(j)).to));
				if ((isUnobserv || isR || isOff) && notInSet)
				    {
					set_states.add(((Transition)transition_vec.get(j)).to);
				    }

			    }
		    }
	    }
	return set_states;
    }
    /**
     * determines if a set of states is in TeSpec
     * @param v the list of states to test
     * @return whether or not v is in TeSPec
     */
    private boolean
	violate_Te_spec(Vector v)
    {
	if(v==null) return false;
	Vector illegal = t_spec.violate_vector();
	for (int i = 0; i < v.size(); i++)
	    {
		// Every ordered pair of states in v, including a state paired with itself, is checked
		// against the illegal pairs.
		for (int j = 0; j < v.size(); j++)
		    {
			StatePair s = new StatePair((State)v.get(i),(State) v.get(j));
			if (illegal.contains(s)) return true;
		    }
	    }

	return false;
    }

    public void printInputString(Vector<RegExpr> v, BufferedWriter out) throws IOException
    {
	out.write("\nINPUT STRING: \n");
	for(int i=0; i< v.size(); i++)
	    {
		// A line break is written before every 45th event, including the first. The writer is
		// closed here, so it cannot be used afterwards.
		if(i%45==0)
		    out.write("\n");
		out.write(v.get(i).expression+" ");
	    }
	out.write("\n");
	out.close();
    }
    /**
     * Sets the state set.
     * @param stateSet Current possible states.
     */
    public void setStateSet(Qc stateSet) {
	this.stateSet = stateSet;
    }
    /**
     * @return Returns the stateSet.
     */
    public Qc getStateSet() {
	return stateSet;
    }
    /**
     * Sets the trans_order.
     * @param trans_order Transistion ordering.
     */
    public void setTrans_order(Vector<RegExpr> trans_order) {
	this.trans_order = trans_order;
    }
    /**
     * @return Returns the trans_order.
     */
    public Vector<RegExpr> getTrans_order() {
	return trans_order;
    }
    /**
     * Sets the t_spec.
     * @param t_spec Specification of the system.
     */
    public void setTSpec(T_spec t_spec) {
	this.t_spec = t_spec;
    }
    /**
     * @return Returns the t_spec.
     */
    public T_spec getTSpec() {
	return t_spec;
    }
    public Set<Qc> getPossibleStateSets() {
	return possibleStateSets;
    }
}
