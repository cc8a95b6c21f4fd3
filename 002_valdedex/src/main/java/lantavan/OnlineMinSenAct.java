/*
 * Runs an interactive online minimum sensor activation session over an automaton loaded from the
 * XML file named by the single argument. The user types a specification of state pairs in
 * InputWindow, and formatSpec turns it into StatePair entries. computeMinSenAct(null) then opens
 * online_min_sen_act.out next to the input file, asks for an observable event order and computes
 * the first sensor policy. Each event the user later picks whose sensor is kept on moves the state
 * set held by the automaton forward through computeMinSenAct, which reruns the greedy policy in
 * min_sen_act and logs the states and the policy. All state lives in static fields, so
 * computeMinSenAct(null) must run before any call with an event.
 */
package lantavan;

import valdedex.xml.automaton.Automaton;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;

public class OnlineMinSenAct {
    
    private static final String UNMARSHAL_LOCATION = "valdedex.xml.automaton";
    
    private static LantavanAutomaton automaton;
    private static String fileName;
    
    private static InputWindow inputWindow;
    
    /**
     * Output log, opened by computeMinSenAct(null) and written by every later call, so it must be
     * created first.
     */
    private static BufferedWriter outOnlineMinSen;
    private static Vector<String> EventOrder;
    /**
     * Order in which min_sen_act tests events: unobservable alphabet events first, then the
     * observable events in the order the user picked.
     */
    private static Vector<RegExpr> transOrder;
    private static	String workDir;
	
	public static void main(String[] args)
	{
		//load automaton
		if(args.length != 1) {
            System.out.println("Error");
            return;
        }
        fileName = args[0];
        
        try {
            JAXBContext jc = JAXBContext.newInstance(UNMARSHAL_LOCATION);
        	Unmarshaller u = jc.createUnmarshaller();
        	
        	Automaton xmlData;
    		// The unmarshaller yields a JAXBElement wrapping the Automaton root; any failure,
    		// including a missing file, ends with the error message.
    		xmlData = ((JAXBElement<Automaton>)u.unmarshal(new FileInputStream(fileName))).getValue();
    		automaton = new LantavanAutomaton(xmlData);
        } catch (Exception e) {
            System.out.println("Error loading file");
            return;
        }
		
		
		File f = new File(fileName);
        workDir = f.getParent();
        // A bare file name has no parent, so the output goes to the current working directory
        // instead.
        if (workDir == null) {
        	workDir = System.getProperty("user.dir");
        }
		
		EventOrder = new Vector<String>();
		transOrder = new Vector<RegExpr>();
		Vector<RegExpr> inputString = new Vector<RegExpr>();
		
		inputWindow = new InputWindow();
		inputWindow.setHeaderText("Enter Spec");
		inputWindow.setVisible(true);
		
		// A JDialog is modeless by default, so setVisible returns at once and the main thread
		// spins until the Submit listener sets the flag; Cancel and closing the window end the
		// process instead.
		while(!inputWindow.isSubmitPressed()) {
			Thread.yield();
		}
		
		try {
			automaton.enterSpec(formatSpec(inputWindow.getText()));
		} catch (Exception e) {
			System.out.println("Invalid Spec");
			JOptionPane.showMessageDialog(null, e.getMessage(),
					"Error:", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		
		System.out.println("compute minimum sensor activity");
		// With no forbidden state pairs nothing is computed, and the program exits after cleanup.
		if(!automaton.getTSpec().isEmpty())
		{
			Vector<RegExpr> events = new Vector<RegExpr>();
			Qc local_stateSet = new Qc();
			boolean quitTest = false;
			
	        try
	        {
	        	computeMinSenAct(null);
	        }catch(IOException i){
	        	System.out.println("failed compute");
	        	System.exit(1);
	        }
	        
	        boolean display_unobservable = true;
	        int display_answer = JOptionPane.showConfirmDialog(inputWindow, "Should unobservable events and events with there sensors off be displayed?", "Display", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
	        if(display_answer == JOptionPane.NO_OPTION){display_unobservable = false;} else {display_unobservable = true;}
			
			while(!quitTest)
			{
				quitTest = true;
				
				local_stateSet = automaton.getStateSet();
				
				events = automaton.getAlphabet();
				
				//trim all events that can't transition
				for(int i=0; i<events.size(); i++)
				{
					// Removing at i shifts the next event into slot i, so i is stepped back to
					// test it.
					if(!automaton.canTransition(local_stateSet, events.get(i)))
					{
						events.remove(i);
						i--;
					}
				}
				
				if(!display_unobservable)
				{
					//remove unobservable events and events with sensors off from choice list
					for(int i=0; i<events.size(); i++)
					{
						if(local_stateSet.E_uo.contains(events.get(i))) {events.remove(i); i--;}
						// The guard stops a lookup at index -1 when the line above has just
						// removed the first element.
						if(i >= 0 && local_stateSet.E_ua.contains(events.get(i))) {events.remove(i); i--;}
					}
				}
				
				String[] possibleValues = new String[events.size()+1];
				for(int i=0; i<events.size(); i++)
				{
					// Index i here matches events index i, and the extra last slot holds quit;
					// later checks overwrite earlier labels, so an event in several sets shows the
					// last matching label.
					if(local_stateSet.E_a.contains(events.get(i)))
						{possibleValues[i] = "(" + events.get(i).getExpression() + ")";}
					if(display_unobservable && local_stateSet.E_ua.contains(events.get(i)))
						{possibleValues[i] = "(" + events.get(i).getExpression() + ")  (sensors off)";} 
					if(display_unobservable && local_stateSet.E_uo.contains(events.get(i)))
						{possibleValues[i] = "(" + events.get(i).getExpression() + ")  (unobservable)";} 
				}
				possibleValues[events.size()] = "quit";
				
				String title = "Enter next event in input string";
				String description = "current states --> {";
				for(int i=0; i<local_stateSet.states.size()-1; i++)
					{description = description + local_stateSet.states.get(i).getName() + ", ";}
				description = description + local_stateSet.states.get(local_stateSet.states.size()-1).getName() + "}";

				int answer = 0;
				
				if(events.size() >= 0)
				{
					answer = getUserInput(title, description, possibleValues, possibleValues != null && possibleValues.length != 0 ? possibleValues[0] : null);
				}
				
				// getUserInput returns a 1-based position, so quit is events.size()+1 (for example
				// 3 with two events), and 0 means the dialog was cancelled.
				if(answer == events.size()+1 || answer == 0)
				{
					quitTest = true;
				}
				else
				{
					quitTest = false;
					
					// Only events whose sensor is kept on are observed and advance the state set;
					// picking an unobservable or sensor-off event changes nothing and is not
					// recorded, but the loop continues.
					if(local_stateSet.E_a.contains(events.get(answer-1)))
					{
						try
				        {
				        	computeMinSenAct(events.get(answer-1));
				        }catch(IOException i){
				        	System.exit(1);
				        }
						inputString.add(events.get(answer-1));
					}
					
				}

			}
			
			try
			{
				// The observed events are written to the log in the order they were chosen.
				automaton.printInputString(inputString, outOnlineMinSen);
			}catch(IOException i){
				System.exit(1);
			}
			
			automaton.clearSpec();
		}
		
		inputString.clear();
		inputWindow.dispose();
		System.exit(0);
	}


    public static void computeMinSenAct(RegExpr r) throws IOException
    {
		// A null event marks the first call: it opens the log, sets the event order, writes the
		// expanded spec and starts from the unobservable reach of the initial state.
		if(r == null)
		{
			System.out.println("create output file...");
			System.out.println(workDir+System.getProperty("file.separator")+"online_min_sen_act.out");
			File f = new File(workDir+System.getProperty("file.separator")+"online_min_sen_act.out");
			
			outOnlineMinSen = new BufferedWriter(new FileWriter(f.getAbsolutePath()));
			System.out.println("order transitions");
			orderTransitions();
			System.out.println("print to file");
			printTSpec(outOnlineMinSen);
			Vector<State> initial_state = new Vector<State>();
			initial_state.add(automaton.getInitial());
			getStateSet().states = automaton.unObservableReach(initial_state, null);
			outOnlineMinSen.write("\nINITIAL\n");
			System.out.println("complete compute");
		}
		
		if(r != null)
		{
			getStateSet().clearEvents();
			// For an observed event, the event sets are cleared and the state set is replaced by
			// the result of the transition.
			automaton.setStateSet(automaton.doTransition(getStateSet(),r));
			outOnlineMinSen.write("\nEVENT OBSERVED: "+r.expression+"\n");
		}
		//compute the sensor policy for the current state set
		outOnlineMinSen.write("States-------->  "+getStateSet().outputStates()+"\n");
		min_sen_act();
		outOnlineMinSen.write("Turned off:  "+getStateSet().policyEUA()+"\n");
		outOnlineMinSen.write("Kept on:     "+getStateSet().policyEA()+"\n");
		outOnlineMinSen.write("Sensors off--->  "+getStateSet().outputStates()+"\n");
		// After logging, the state set is replaced by its unObservableReach with no extra event,
		// which is the set the next transition starts from.
		getStateSet().states = automaton.unObservableReach(getStateSet().states, null);
    }

    //Implements the minimum sensor activation and unobservability method.
    private static void min_sen_act()
    {
    	// expanded_Qc always begins with the current states in the same order; its tail holds the
    	// states added by events whose sensors were turned off.
    	Vector<State> expanded_Qc = new Vector<State>();
    	
    	/*
    		Clear the event sets and start the expanded state set from the current states,
    		which are also kept as the unchanged state set.
    	*/
    	getStateSet().states_unchanged.clear();
    	getStateSet().clearEvents();
    	for(int k=0; k<getStateSet().states.size(); k++)
    	{
    		expanded_Qc.add(getStateSet().states.get(k));
    		if(!getStateSet().states_unchanged.contains(getStateSet().states.get(k)))
    		{
    			getStateSet().states_unchanged.add(getStateSet().states.get(k));
    		}
    	}
    	
    	// Events are tried in transOrder, so an earlier observable event gets the first chance to
    	// be turned off, and its added states can force later events to stay on.
    	for(int i=0; i<transOrder.size(); i++)
    	{
    		if(!automaton.isUnobserv(transOrder.get(i))) //if event_i is observable, then do the following.
    		{
    			// The expanded set is extended through unObservableReach with this event; if it
    			// then holds no forbidden pair, the sensor can be off and the state set adopts the
    			// new tail.
    			expanded_Qc = automaton.unObservableReach(expanded_Qc, transOrder.get(i));
    			//check if it is possible to turn off the sensors of event_i without violating the Te_spec.
    			if(!violate_Te_spec(expanded_Qc))
    			{
    				getStateSet().E_ua.add(transOrder.get(i));  //turn off sensor of event_i
    				
					while(getStateSet().states.size() != expanded_Qc.size()) //keep event_i's sensor off
    				{
    					// Copying from index states.size() appends exactly the states expanded_Qc
    					// has beyond the current set, which relies on the shared prefix.
    					getStateSet().states.add(expanded_Qc.get(getStateSet().states.size()));  //set new states to expanded states Qc
    				}
    			}
    			else{ //else if it is not possible to turn off the sensor for an event_i without
    						//violating the spec then keep the sensor on.
    				getStateSet().E_a.add(transOrder.get(i));
    				/*
    					Observable events: the expanded state set is cut back to the previous states.
    				*/
    				while(getStateSet().states.size() != expanded_Qc.size())
    				{
    					// Removing at states.size() trims the tail until expanded_Qc matches the
    					// current states again, undoing this event's expansion.
    					expanded_Qc.remove(getStateSet().states.size());
    				}
    			}
    		}
    		else //if the specified event is unobservable, then add to Euo.
    		{
    			getStateSet().E_uo.add(transOrder.get(i));
    		}
    	}
    }

    /**
     * The current state set lives in the automaton and is replaced through setStateSet, so it is
     * fetched fresh on each use rather than cached.
     */
    private static Qc getStateSet(){return automaton.getStateSet();}

    private static Vector<StatePair> formatSpec(String inputText) throws Exception
    {
        Vector<StatePair> result = new Vector<StatePair>();
        String fullText = inputText;

        StringTokenizer tokens = new StringTokenizer( fullText, "\n", false );

        while ( tokens.hasMoreTokens() )
        {
            String line = tokens.nextToken();

            line = line.trim();
            if ( line.equals( "" ) )
                continue;

            // The first space, or the first tab when there is no space, splits a line into two
            // state names; for example "q1  q2" gives q1 and q2, while "a b c" looks up "b c" as
            // one name.
            int delimPosition = line.indexOf( ' ' );

            if ( delimPosition == -1 )
            {
                delimPosition = line.indexOf( '\t' );
            }

            if ( delimPosition == -1 )
            {
                throw new Exception( "line does not contain two states" );
            }

            String str1 = line.substring( 0, delimPosition ).trim();
            String str2 = line.substring( delimPosition ).trim();
            if ( automaton.hasState( str1 ) && automaton.hasState( str2 ) )
            {
                result.add( new StatePair( automaton.getState( str1 ),
                        automaton.getState( str2 ) ) );
            }
            else
            {
                throw new Exception( "states do not exist" );
            }
        }
        return result;
    }

    private static void orderTransitions()
    {
    	Vector<RegExpr> alphabet = automaton.getAlphabet();
    	
    	for(int i=0; i<alphabet.size(); i++)
    	{
    		if(automaton.isUnobserv(alphabet.get(i)))
    		{
    			transOrder.add(alphabet.get(i));
    		}
    	}

		//ask user for transition order scheme
    	Vector<String> events = automaton.getObservableEvents();
    	
    	EventList ev = new EventList(events, new JFrame(), false);
		
    	// An empty or cancelled event order ends the program.
    	if(ev.getEventOrder() == null || ev.getEventOrder().size() == 0)
    	{
    		System.exit(0);
    	}
    	EventOrder.clear();
    	
    	for(int i=0; i<ev.getEventOrder().size(); i++)
    	{
    		// Observable events are appended after the unobservable ones as new RegExpr objects
    		// built from the chosen names.
    		transOrder.add(new RegExpr((String) ev.getEventOrder().get(i)));
    		EventOrder.add((String) ev.getEventOrder().get(i));
    	}
    }



    private static void printTSpec(BufferedWriter output) throws IOException
    {
    	Vector<StatePair> v = automaton.getTSpec().violate_vector();
		output.write("t_spec expanded:\n");
		for(int i=0; i<v.size(); i++)
		{
			// A line break is written before every sixth pair, for example before pairs 6 and 12;
			// each pair but the last ends with a comma, and the last pair is written after the
			// loop.
			if(i%6==0 && i != 0)
				output.write("\n");

			if(i+1 != v.size())
				output.write(" { "+v.get(i).first.name+", "+v.get(i).second.name+"} ,");
		}
		output.write(" { "+v.get(v.size()-1).first.name+", "+v.get(v.size()-1).second.name+"}  \n");
		output.write("------------------------------------------------------------");
    }


    private static boolean violate_Te_spec(Vector<State> v)
    {
    	if(v == null) return false;
    	Vector<StatePair> illegal = automaton.getTSpec().violate_vector();

    	// Each ordered pair of states, including a state paired with itself, is checked against
    	// the forbidden pairs, so a set of n states makes n*n lookups.
    	for(int i=0; i<v.size(); i++)
    		for(int j=0; j<v.size(); j++)
    		{
    			StatePair s = new StatePair(v.get(i),v.get(j));
    			if(illegal.contains(s)){return true;}
    		}

    	return false;
    }

    private static int getUserInput(String title, String description, String[] list, Object initialSelectionValue)
    {
        Object selectedValue = JOptionPane.showInputDialog(null, description, title,
                JOptionPane.INFORMATION_MESSAGE, null, list, initialSelectionValue);

        for (int i = 0; i < list.length; i++)
        {
            // The dialog returns the chosen array element itself, so identity comparison finds its
            // position; the result is 1-based, and 0 means nothing was chosen.
            if (selectedValue == list[i])
            {
                return i+1;
            }
        }
        return 0;
    }

}
