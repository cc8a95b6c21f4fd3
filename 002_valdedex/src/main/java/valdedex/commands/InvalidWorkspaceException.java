package valdedex.commands;

/**
 * An exception that deals with executing commands without an automaton in the workspace.
 * 
 */
public class InvalidWorkspaceException extends Exception {
	/**
	 * Always the same text, whatever message the exception was created with.
	 */
	@Override
	public String getMessage() { return "Invaild Workspace."; }
	
}
