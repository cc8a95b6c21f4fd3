package valdedex.commands;

/**
 * Thrown during an attempt to modify a locked graph.
 *
 */
public class LockedGraphException extends Exception {
	
	/**
	 * This constructor lets the caller supply a specific message, as checkEditableAutomaton does.
	 */
	public LockedGraphException(String locked) {
		super(locked);
	}
	
	public LockedGraphException() {
		// This gives a default message when no context is supplied.
		super("The graph is locked, and cannot be edited.");
	}
	
}
