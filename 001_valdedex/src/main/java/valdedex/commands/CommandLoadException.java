package valdedex.commands;

/**
 * Exception thrown when a command class can't be loaded.
 * 
 *
 */
public class CommandLoadException extends Exception {

	// prefix to add to all error messages
	private static final String messagePrefix = "Unable to load command class: ";
	
	/**
	 * Create a new CommandLoadException with the given message
	 * @param message Message to describe error
	 */
	public CommandLoadException(String message) {
		// Every message carries the same prefix, so load failures read consistently wherever they
		// are shown.
		super(messagePrefix + message);
	}
	
	/**
	 * Create a new CommandLoadException with the given message and the given cause
	 * @param message Message to describe error
	 * @param cause Throwable cause of this error
	 */
	public CommandLoadException(String message, Throwable cause) {
		// The cause's class name is appended so the user can tell what kind of failure happened
		// even when the cause's message is vague.
		super(messagePrefix + message + " (" + cause.getClass().toString() + ")", cause);
	}
	
	/**
	 * Create a new CommandLoadException with the given cause
	 * @param cause Throwable cause of this error
	 */
	public CommandLoadException(Throwable cause) {
		// When the cause is null, a generic message is used instead of the cause's message.
		this(cause == null ? "An unknown error occured" : cause.getMessage(), cause);
	}
}
