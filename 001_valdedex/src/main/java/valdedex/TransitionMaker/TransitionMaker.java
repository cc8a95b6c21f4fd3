package valdedex.TransitionMaker;

import BelviVio.DoubleStringWrapper;

import valdedex.automata.Event;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;

import java.util.ArrayList;

/** A base class for creating and setting transition properties. 
 * 
 *
 * @param <A> The owning Automaton
 * @param <S> The state class
 * @param <T> The Transition class */
public abstract class TransitionMaker<A extends AutomatonInterface<S, T>,
                                      S extends StateInterface<T>,
                                      T extends TransitionInterface<T, S, Event<T>>>{
	private final boolean isStochastic;
	private final boolean hasOut;
	protected final A master;

	public TransitionMaker(boolean hasOutput, boolean isStochastic, A fa){
		master = fa;
		this.isStochastic = isStochastic;
		hasOut = hasOutput;
	}

	/** Returns a summary table to display data about an existing transition.
	 * Has two columns and a row for every piece of data.  Column one is the
	 * name of the data being shown, column two is the value.
	 * 
	 * <h2>Format</h2>
	 * Should start with the name and type of the transition.
	 * Followed by whether the transition is observable and controllable
	 * for each agent.  If there are multiple agents, the agent number is
	 * appended to those property names.
	 * @param selected the transition to get data about.
	 * @return a table of propert names and property values
	 * @see #setProperties*/
	public ArrayList<DoubleStringWrapper> makeSummaryTable(T selected){
		// The table always has 2 + 2 × agents rows. The capacity of 4 fits the single-agent case,
		// and the list grows for more agents.
		ArrayList<DoubleStringWrapper> propValues = new ArrayList<DoubleStringWrapper>(4);
		DoubleStringWrapper curr = makeBlankStringTuple();

		//Name
		curr = makePropVal("Name", selected.getName());
		propValues.add(curr);
		//Type
		curr = makePropVal("Type","Transition");
		propValues.add(curr);
		
		int numberOfAgents = master.getNumberOfAgents();
		// With one agent the rows are plain "Observable" and "Controllable". With more agents a
		// 1-based, space-padded number is appended, for example "Observable  2 ".
		final boolean shortForm = (numberOfAgents == 1);
		final String obsName = "Observable";
		final String consName = "Controllable";
		for(int currentAgentNum = 0; currentAgentNum < numberOfAgents; currentAgentNum++){
			
			String curObsName = obsName +
					(shortForm ? "" :
						("  " + (currentAgentNum + 1) + " "));
			String curConsName = consName +
					(shortForm ? "" :
						("  " + (currentAgentNum + 1) + " "));
			
			//Is Observable
			curr = makePropVal(curObsName, selected.getEvent().isObservable(currentAgentNum) + "");
			propValues.add(curr);

			//Is Controllable
			curr = makePropVal(curConsName, selected.getEvent().isControllable(currentAgentNum) + "");
			propValues.add(curr);

		}
		return propValues;
	}

	/** Creates an instance of the view specific {@link DoubleStringWrapper} implementation.
	 * 
	 * @param property The name of the property
	 * @param value The value of the property
	 * @return A view specific instance of {@code DoubleStringWrapper} */
	protected DoubleStringWrapper makePropVal(String property, String value){
		return new DoubleStringWrapper(property, value);
	}

	/** Creates a blank {@link DoubleStringWrapper} that contains two blank strings.
	 * 
	 * @return a blank {@code DoubleStringWrapper} */
	protected DoubleStringWrapper makeBlankStringTuple(){
		return new DoubleStringWrapper("", "");
	}

	/**  Makes a transition with the given data.
	 * 
	 * @param from The origin state
	 * @param to The destination state
	 * @param label The string that the transition will update on
	 * @param legal Whether the transition is legal
	 * @return The new transition */
	public abstract T makeTransition(S from, S to, String label, boolean legal);
	
	/** Sets the given transition's properties.  
	 * 
	 * <h2>Agents</h2>
	 * <ul><li>Put a single digit agent number in front of a prefix to set it for a specific agent.
	 * Otherwise it is set for agent 1.</li>
	 * </ul>
	 * 
	 * <h2>Prefixes</h2>
	 * Prefixes make setting data fields easier.  They have the following
	 * allowable value:
	 * <ul>
	 * <li><b>uo</b> - Make unobservable</li>
	 * <li><b>uc</b> - Make uncontrollable</li>
	 * <li><b>o</b> - Make observable</li>
	 * <li><b>c</b> - Make Controllable</li>
	 * <li><b>l</b> - Make Legal edge</li>
	 * <li><b>i</b> - Make illegal edge</li>
	 * </ul>
	 *
	 * @param trans The transition to be set
	 * @param changes An array of agent numbers and the prefixes above
	 * @see #makeSummaryTable */
	public void setProperties(T trans, String[] changes){
		// All changes are made between beginUpdate and endUpdate, so the automaton sees the whole
		// command list as one update.
		master.beginUpdate();
		// Prefixes that come before any digit apply to agent 1 (index 0).
		int agentNum = 0;
		for(String cmdString : changes){
			// Only a single-digit string selects an agent, so agents above 9 cannot be addressed.
			// "2" selects index 1. "0" or a number above the agent count falls back to index 0.
			// The selection stays in force for every later prefix until another digit appears.
			if (cmdString.length() == 1 && cmdString.matches("[0-9]+")){
				agentNum = Integer.parseInt(cmdString);
				if (agentNum > getAgentCount() || agentNum == 0)
					agentNum = 0;
				else
					agentNum--;
			}
			
			// A digit string matches none of these branches. Any unrecognised string is ignored
			// without error.
			if (cmdString.equals("uo")){//Set unobservable
				trans.getEvent().setObservable(master, false, agentNum);
			} else if (cmdString.equals("uc")){//Set uncontrollable
				trans.getEvent().setControllable(master, false, agentNum);
			} else if (cmdString.equals("o")){//Set observable
				trans.getEvent().setObservable(master, true, agentNum);
			} else if (cmdString.equals("c")){//Set controllable
				trans.getEvent().setControllable(master, true, agentNum);
			} else if (cmdString.equals("i")){//Set illegal
				trans.setLegal(false);
			} else if (cmdString.equals("l")){//Set legal
				trans.setLegal(true);
			}
		}
		master.endUpdate();
	}

	public boolean hasOutput() {
		return hasOut;
	}

	public boolean isStochastic() {
		return isStochastic;
	}
	
	public int getAgentCount(){
		return master.getNumberOfAgents();
	}

}
