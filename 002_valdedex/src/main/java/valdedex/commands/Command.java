package valdedex.commands;

import valdedex.VALDEDEX;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A class that defines the necessary behavior for a Command object, plus a few convenience methods.
 * All commands should be subclasses of it.
 * 
 */
public abstract class Command implements ActionListener {
	// Set of flags for this command.
	private HashSet<String> cmdFlags = new HashSet<String>();
	
	// The args used when an ActionEvent is fired.
	private String[] actionEventArgs = new String[0];
	
	/**
	 * Calls the overridable flags() while the object is still being built, so a subclass override
	 * must not depend on its own fields. Arguments such as "-x" become flags only when "x" is in
	 * that set; every other argument keeps its order.
	 */
	protected Command(String ... actionEventArgs) {
		
		
		ArrayList<String> args = new ArrayList<String>();
		Set<String> validFlags = this.flags();
		HashSet<String> actionEventFlags = new HashSet<String>();
		for(String arg : actionEventArgs) {
			if(arg.startsWith("-") && validFlags.contains(arg.substring(1)))
				actionEventFlags.add(arg.substring(1));
			else
				args.add(arg);
		}
		
		this.setCommandFlags(actionEventFlags);
		this.actionEventArgs = args.toArray(new String[0]);
	}
	
	/**
	 * The different flag arguments that the Command may be called with, specified with "-".
	 * 
	 * @return Set of all possible flags that this Command may be called with.
	 */
	public Set<String> flags() { return Collections.unmodifiableSet(new HashSet<String>()); }
	
	/**
	 * Provides a brief help message that will be displayed if the user types
	 * "help" or "help [cmd_name]."
	 * 
	 * @return A string that provides a brief help message for this command.
	 */
	public abstract String helpMessage();
	
	/**
	 * Sets the command flags for this Command object.
	 * 
	 * @param flags HashSet everything in <code>flags</code> to use with this Command object, and
	 *          ignore everything not in that set.
	 */
	public void setCommandFlags(HashSet<String> flags) {
		// Stores a copy, so later changes to the caller's set do not change this command.
		this.cmdFlags = new HashSet<String>(flags);
	}
	
	/**
	 * @return a set containing the flags with which this command will be called.
	 */
	public Set<String> getCommandFlags() { return Collections.unmodifiableSet(this.cmdFlags); }
	
	/**
	 * Override ActionListener's <code>actionPerformed ( ActionEvent ae )</code> method. Should be user-implemented
	 * to include any JPanel GUI that should be launched when said JButton is pressed.
	 * 
	 * @param ae The ActionEvent that we're listening for.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// Runs with the arguments split off at construction; flags set there stay active for every
		// event.
		executeGraphically(actionEventArgs);
	}
	
	/**
	 * Executes this command, showing any exception as an error in VALDEDEX's frame.
	 * 
	 * @param args The arguments that is passed to the Command when the command is executed.
	 * @return True if this command executed successfully. False if an Exception was thrown.
	 */
	public boolean executeGraphically(String ... args) {
		// Returns false instead of throwing, so GUI callers get the error dialog and no stack
		// unwinding.
		try {
			executeAndNotify(args);
		}
		catch(Exception e) {
			e.printStackTrace();
			VALDEDEX.getFrame().showError(e);
			return false;
		}
		return true;
	}
	
	/**
	 * Performs the action of this command.
	 * 
	 * @param args The arguments of this command.
	 */
	public abstract void execute(String ... args) throws Exception;
	
	/**
	 * <p>
	 * Executes this command and notifies the model of the change.
	 * 
	 * @param args The arguments of this command.
	 * @throws Exception if the command fails.
	 */
	public void executeAndNotify(String ... args) throws Exception {
		execute(args);
		// The model is notified only when execute returns normally.
		VALDEDEX.getFrame().getModel().changeAndNotify(this);
	}
	
	/*
	 * Ensures that a workspace exists and that its automaton can be edited.
	 */
	public void checkEditableAutomaton() throws LockedGraphException, InvalidWorkspaceException {
		checkForWorkspace();
		if(!(VALDEDEX.getFrame().getModel().getAutomaton().isEditable()))
			throw new LockedGraphException("Graph is locked, and can't be edited.");
	}
	
	/**
	 * Executes the commandline, as would be typed from any GUI in VALDEDEX. An example input is:
	 * <cite>"trans q1 q2".</cite>
	 * 
	 * @param cmdLine the command line that we're interpreting the input as.
	 * @throws Exception
	 */
	public static void executeCommandLine(String cmdLine) throws Exception {
		// Leading whitespace yields an empty first token, which matches no command name and so
		// fails as not found.
		String[] arr = cmdLine.split("\\s+");
		String command = arr[0];
		
		Command cmd = null;
		
		try {
			cmd = CommandList.loadCommand(command);
			// An unknown name throws CommandNotFoundException; load failures are logged and
			// rethrown.
			if(cmd == null) throw new CommandNotFoundException(command);
		}
		catch(CommandLoadException cle) {
			System.err.println("Unable to instantiate command '" + command + "': " + cle.getMessage());
			throw cle;
		}
		if(cmd == null) return;
		Set<String> validFlags = cmd.flags();
		ArrayList<String> args = new ArrayList<String>();
		HashSet<String> flags = new HashSet<String>();
		// Index i can also be advanced inside the loop while a back-quoted value is gathered.
		for(int i = 1; i < arr.length; i++) {
			String val = arr[i].trim();
			
			// If this commandline flag begins with a back quote (`), read in
			// until you find
			// a closing quote (`).
			if(val.startsWith("`")) {
				String compoundVal = val;
				// Joins tokens with single spaces until one ends in a back quote, e.g. "`a b`"
				// becomes "a b". An unclosed quote takes the rest of the line and keeps its
				// opening back quote.
				while(!compoundVal.endsWith("`") && i < arr.length - 1) {
					i++;
					compoundVal += " " + arr[i];
				}
				
				if(compoundVal.length() > 1 && compoundVal.endsWith("`")) val = compoundVal.substring(1, compoundVal.length() - 1);
			}
			// Make sure it is a valid flag, then interperet it as such
			if(val.startsWith("-") && validFlags.contains(val.substring(1)))
				flags.add(val.substring(1));
			else {
				// Otherwise it's an argument.
				args.add(val);
			}
		}
		
		// Replaces any flags the constructor set, since the command was built with no arguments.
		cmd.setCommandFlags(flags);
		
		cmd.executeAndNotify(args.toArray(new String[0]));
	}
	
	public void checkForWorkspace() throws InvalidWorkspaceException {
		// Counts of zero or less both mean there is no workspace.
		if(VALDEDEX.getFrame().getModel().getNumAutomaton() <= 0) throw new InvalidWorkspaceException();
	}
}
