package valdedex.commands;

/**
 * An exception that is thrown when the user tries to pass invalid parameters to a command. 
 * This exception can be thrown in lieu of attempting to execute the command when the argument list fails
 * to fulfill the required types.
 *	
 *
 */
public class InvalidCommandArgumentException extends Exception {

	/**
	 * This stays null when the no-argument constructor is used.
	 */
	private String details;
	
	public InvalidCommandArgumentException() {
		
	}
	
	public InvalidCommandArgumentException(String details) {
		this.details = details;
	}
	
	/** Returns the message, including the details if any were given */
	public String getMessage() {
		// The message is built from details on each call, not passed to the superclass.
		return	this.details == null ? "Invalid arguments"
				: "Invalid arguments: " + this.details;		
	}
}
