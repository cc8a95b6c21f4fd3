package valdedex.commands;

/**
 * This exception is thrown when executing a command requires an existing workspace and none exists.
 * To resolve this, a new or existing workspace should be loaded.
 *	
 *
 */
public class InvalidWorkspaceException extends Exception {

		/**
		 * The message is fixed and tells the user how to recover by typing "new".
		 */
		public String getMessage() {
			return "No active workspace. You can open a new one by typing \"new\"";
		}
}
