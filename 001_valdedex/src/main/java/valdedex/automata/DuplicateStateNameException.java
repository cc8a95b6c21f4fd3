package valdedex.automata;

/** This exception is thrown when an operation tries to create a state with the same name as an existing one. */
public class DuplicateStateNameException extends RuntimeException{

	/**
	 * The clashing name is kept so that callers can report or resolve it.
	 */
	private String name;

	public DuplicateStateNameException(String name){
		super("State "+name+" already exists in this automaton.");
		this.name=name;
	}
	
	/** Returns the state name that is already taken. */
	public String getStateName(){
		return name;
	}

}
