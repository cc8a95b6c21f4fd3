package valdedex.automata;

import valdedex.automata.interfaces.StateInterface;

/** This exception is thrown when an operation tries to give a state a second outgoing transition with an existing name. */
public class DuplicateTransitionNameException extends RuntimeException{

	/**
	 * The source state and the label are kept so that callers can find which outgoing transition
	 * clashed.
	 */
	private String name;
	private StateInterface state;

	public DuplicateTransitionNameException(StateInterface source, String name){
		// The message uses the state's toString, not its getName.
		super("State "+source+" already has an outgoing transition named "+name+" in this automaton.");
		this.name=name;
		state=source;
	}
	
	/** Returns the state that already has an outgoing transition named "name" */
	public StateInterface getSourceState(){
		return state;
	}
	
	/** Returns the name of the transition that is already taken. */
	public String getTransitionName(){
		return name;
	}

}
