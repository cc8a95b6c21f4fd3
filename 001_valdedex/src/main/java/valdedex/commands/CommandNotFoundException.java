package valdedex.commands;

/**
 * Exception thrown by formatting of the GUI's text commands: a CommandNotFoundException occurs when
 * valdedex is unable to locate a given command used in the command line.
 * 
 *
 */
public class CommandNotFoundException extends Exception {
	
	/**
	 * The name is quoted exactly as typed, before lowercasing.
	 */
	public CommandNotFoundException(String command) {
		// The message is built here from the command name, so callers only pass the unknown name.
		super("'" + command + "' is not a valid command.");
	}
	
}
