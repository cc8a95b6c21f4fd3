package valdedex.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Base class for VALDEDEX input commands. In the GUI, Command instances are used by the menu & toolbar
 * to perform user actions. Within the command line environment, commands can be executed by typing the
 * appropriate text phrase.
 * 
 * In order to add a new command, you must create a subclass of Command in the `valdedex.commands.commands` 
 * package, and then register the new command in CommandList.
 * 
 * A Command object can be further broken down into the following components:
 * 
 * Command Flags: Flags are used by commands to directly modify or refine a command call.
 * A flag is written with a leading '-' and is only recognized if it is one of the command's valid flags.
 * 
 * Arguments: Any text typed into the command line after a command has been typed. This is
 * divided into a list of arguments (excluding command flags) and a set of command flags.
 * 
 * A Command line input is passed into the Command class, where it is split into arguments,
 * and flags pulled into the appropriate command flags. Then the executeAndNotify method performs the 
 * command line request.
 * 
 *
 */
public abstract class Command implements ActionListener {


	/**
	 * Reference back to the parent frame for listening updates
	 */
	protected GuiFrame frame = VALDEDEX.getFrame();

	/**
	 * Internal storage of current command flags. This can be retreived by subclasses, and also
	 * set when parsing command lines.
	 */
	private HashSet<String> cmdFlags = new HashSet<String>();
	
	/**
	 * Internal storage for arguments to perform during actionPerformed(). This is used
	 * for permanent actions when pressing menu items or buttons
	 */
	private String[] actionEventArgs = new String[0];

	/**Create a new command line object. Input parts are broken down into flags and arguments, and
	 * then stored. The action command is executed later when actionPerformed is fired.
	 * 
	 * @param actionEventArgs command line arguments to apply for this command
	 */
	protected Command(String... actionEventArgs) {
		
		// Non-flag tokens are kept in their original order, because commands read their arguments
		// by position.
		ArrayList<String> args = new ArrayList<String>();
		
		// get flags defined by subtype
		Set<String> validFlags = flags();
		HashSet<String> actionEventFlags = new HashSet<String>();
		
		// compare input with valid flags
		for (String arg : actionEventArgs) {
			// if it's a flag then save it
			if (arg.startsWith("-") && validFlags.contains(arg.substring(1))) {
				// Flags go into a set, so repeating a flag has the same effect as giving it once.
				actionEventFlags.add(arg.substring(1));
			}
			// otherwise assume it's an argument
			else {
				args.add(arg);
			}
		}
		
		// assign flags and args
		setCommandFlags(actionEventFlags);
		// The stored arguments are replayed on every GUI trigger through actionPerformed.
		this.actionEventArgs = args.toArray(new String[] {});
	}
	
	/**
	 * Return a set containing the valid flags for this particular 
	 * command. Default is to return an empty set.
	 * @return
	 */
	public Set<String> flags() {
		// The returned set is empty and read-only, so a command that does not override this
		// accepts no flags.
		return Collections.unmodifiableSet(new HashSet<String>());
	}

	/**
	 * Returns the documentation for this particular command.
	 */
	public abstract String helpMessage();

	/**
	 * Sets the command flags which will be used for this command execution
	 * @param flags
	 */
	public void setCommandFlags(HashSet<String> flags) {
		// The caller's set is copied, so later changes to it do not affect this command.
		this.cmdFlags = new HashSet(flags);
	}
	
	/**
	 * Returns the command flags which are currently active. 
	 * @return
	 */
	public Set<String> getCommandFlags() {
		// Callers get a read-only view, so flags can only be replaced through setCommandFlags.
		return Collections.unmodifiableSet(this.cmdFlags);
	}
	
	/**
	 * Default behavior for a triggered command event is to execute the command.
	 * This is the default behavior for menu items and buttons - anything that triggers a 
	 * GUI event.
	 */
	public void actionPerformed(ActionEvent ae) {
		// GUI triggers reuse the arguments parsed in the constructor, not a freshly typed line.
		executeGraphically(this.actionEventArgs);
	}

	/**Do graphical execution and error response
	 * @return true if no error occured during execution
	 */
	public boolean executeGraphically(String... args) {
		// Every exception is shown to the user and turned into a false return, so nothing
		// propagates to the Swing event thread.
		try {
			// executeAndNotify
			executeAndNotify(args);
			return true;
		} catch (Exception e) {
			GuiFrame.showError(e);
			return false;
		}
	}

	/**Command line execution of the command - this function determines the effects
	 * of the command being executed (not the reversal).
	 * @param cmdParts Arguments passed to the command
	 * @throws Exception If an error occurs during execution of the command, an exception
	 * is thrown in response
	 */
	public abstract void execute(String... cmdParts) throws Exception;

	
	/**Execute a command, as well as any cleanup afterward. This function will call
	 * execute(), and then will notify the model of changes.
	 * @param cmdParts
	 * @throws Exception
	 */
	public void executeAndNotify(String... cmdParts) throws Exception {
	
		// execute
		execute(cmdParts);
		
		// always notify the model at the end
		GuiFrame.getModel().changeAndNotify(this);
	
	}
	
	
	/**Verify graph is currently editable
	 * @throws LockedGraphException if the graph is currently not editable
	 * @throws InvalidWorkspaceException if there is currently no workspace
	 */
	public void checkEditableAutomaton() throws LockedGraphException, InvalidWorkspaceException {
		// This runs first so that an empty workspace is reported before any automaton is asked
		// whether it is editable.
		checkForWorkspace();
		if (!GuiFrame.getModel().getAutomaton().isEditable())
			throw new LockedGraphException("Graph is locked, and can't be edited.");
	}

	// **************//
	// **FUNCTIONS**//
	// **************//

	/**Alias for executeCommandLine.
	 * 
	 * @param cmdLine The command line in full.
	 */
	public static void ecl(String cmdLine) throws Exception {
		// Exceptions propagate unchanged to the caller.
		Command.executeCommandLine(cmdLine);
	}

	/**Execute a given command line in VALDEDEX. 
	 * <PRE>
	 * Command Line is broken up into:
	 *    <i>cmd-name</i> [<i>args</i> | -<i>flags</i>]*
	 * </PRE>
	 * 
	 * To perform a given command, the respective Command class will be instantiated
	 * and then the executeAndNotify function will be called.
	 * 
	 * @param cmdLine Command line for execution
	 */
	public static void executeCommandLine(String cmdLine) throws Exception {

		// Leading whitespace is stripped first. Otherwise split would return an empty first
		// element, and an indented line would be read as no command.
		cmdLine = cmdLine.replaceAll("^\\s+", "");      // Remove leading whitespace
		
		// An empty or all-blank line yields [""], which the empty-command check below ignores.
		String[] arr = cmdLine.split("\\s+"); 			// Split at any whitespace.
		String command = arr[0];

		// Do nothing if no command typed
		if (command.equals(""))
			return;

		// Look for command in the present loaded commands list
		Command cmd =  null;

		// A CommandLoadException passes through to the caller unchanged.
		try {
			cmd = CommandList.loadCommand(command);
		} catch (CommandLoadException cle) {
			// rethrow caught exception
			throw cle;
		}
		
		// A null here means the name is not registered, which is different from a registered class
		// that failed to load.
		if (cmd == null) {
			// No matching command was found - throw exception
			throw new CommandNotFoundException(command);
		}
		
		// parse arguments and flags, then execute
		if (cmd != null) {
			// Valid flags come from the loaded instance, so each command decides which dashed
			// tokens are flags.
			Set<String> validFlags = cmd.flags();
			ArrayList<String> args = new ArrayList<String>();
			HashSet<String> flags = new HashSet<String>();
			// Index 0 is the command name, so parsing starts at 1. The loop below may also advance
			// i itself.
			for (int i = 1; i < arr.length; i++) {
				String val = arr[i].trim();
				
				// check if it's a grouped parameter e.g. `New Mountain`
				if (val.startsWith("`") )  {
					// Tokens are joined with single spaces, so `New   Mountain` becomes "New
					// Mountain" and runs of whitespace inside the quotes are lost.
					String compoundVal = val;
					while (!compoundVal.endsWith("`") && i + 1 < arr.length) {
						i++;
						compoundVal = compoundVal + " " + arr[i];
					}
					if (compoundVal.endsWith("`")) {
						// The backticks are stripped only when the group is closed. For example,
						// `New and Mountain` become "New Mountain".
						val = compoundVal.substring(1,compoundVal.length() - 1);
					}
				}
				
				// A grouped value can still become a flag, for example `-x` when x is a valid
				// flag.
				if (val.startsWith("-") && validFlags.contains(val.substring(1))) {
					flags.add(val.substring(1));
				} else {
					args.add(val);
				}
			}
			
			// Flags are set on the instance just before execution because the constructor was
			// given no arguments.
			cmd.setCommandFlags(flags);
			cmd.executeAndNotify(args.toArray(new String[] {}));
		}
		
	}

	/**Check whether any automatons are loaded
	 * @throws InvalidWorkspaceException if no automatons are currently loaded
	 */
	public void checkForWorkspace() throws InvalidWorkspaceException {
		// A zero or negative count means there is no workspace.
		if (GuiFrame.getModel().getNumAutomaton() <= 0)
			throw new InvalidWorkspaceException();
	}

}
