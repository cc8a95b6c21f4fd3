package valdedex.commands;

import valdedex.commands.commands.changeDisplay.ChangeView;
import valdedex.commands.commands.changeDisplay.Hide;
import valdedex.commands.commands.changeDisplay.Show;
import valdedex.commands.commands.changeDisplay.Switch;
import valdedex.commands.commands.changeDisplay.ZoomFit;
import valdedex.commands.commands.changeDisplay.ZoomIn;
import valdedex.commands.commands.changeDisplay.ZoomOut;
import valdedex.commands.commands.editModel.AddAgent;
import valdedex.commands.commands.editModel.CatProduct;
import valdedex.commands.commands.editModel.Delete;
import valdedex.commands.commands.editModel.Event;
import valdedex.commands.commands.editModel.Illegal;
import valdedex.commands.commands.editModel.Initial;
import valdedex.commands.commands.editModel.Legal;
import valdedex.commands.commands.editModel.Mark;
import valdedex.commands.commands.editModel.Multistate;
import valdedex.commands.commands.editModel.RemoveAgent;
import valdedex.commands.commands.editModel.RemoveEvent;
import valdedex.commands.commands.editModel.RemoveInactive;
import valdedex.commands.commands.editModel.RenameAll;
import valdedex.commands.commands.editModel.RenameEvent;
import valdedex.commands.commands.editModel.RenameState;
import valdedex.commands.commands.editModel.RenameTransition;
import valdedex.commands.commands.editModel.State;
import valdedex.commands.commands.editModel.Transition;
import valdedex.commands.commands.editModel.Unmark;
import valdedex.commands.commands.lantavan21.CurrentStateOpacity;
import valdedex.commands.commands.lantavan21.OpacityTest;
import valdedex.commands.commands.utility.Close;
import valdedex.commands.commands.utility.Demo;
import valdedex.commands.commands.utility.Exit;
import valdedex.commands.commands.utility.Line;
import valdedex.commands.commands.utility.Lock;
import valdedex.commands.commands.utility.New;
import valdedex.commands.commands.utility.Print;
import valdedex.commands.commands.utility.Question;
import valdedex.commands.commands.utility.Read;
import valdedex.commands.commands.utility.Redo;
import valdedex.commands.commands.utility.Reload;
import valdedex.commands.commands.utility.Save;
import valdedex.commands.commands.utility.SaveAs;
import valdedex.commands.commands.utility.Undo;
import valdedex.commands.commands.utility.Unlock;
import valdedex.commands.commands.windows.About;
import valdedex.commands.commands.windows.Batch;
import valdedex.commands.commands.windows.BatchOpen;
import valdedex.commands.commands.windows.BatchSaveAs;
import valdedex.commands.commands.windows.Export;
import valdedex.commands.commands.windows.Help;
import valdedex.commands.commands.windows.Open;
import valdedex.commands.commands.windows.Options;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * List of available commands in VALDEDEX. Commands are registered in the 
 * static initializer.
 *	
 *
 */
public class CommandList {

	/**
	 * Linked HashMap subclass of string-command mappings. This does not do anything
	 * significant differently except extend the normal method by also including a linked 
	 * copy that only includes user commands. This is simply useful for retreiving only the
	 * user commands, without the auxiliary commands and aliases.
	 */
	private static class CommandMap extends LinkedHashMap<String, Class<? extends Command>> {
		/**
		 * The boolean overload also copies user commands into userCommands. The inherited
		 * two-argument put bypasses that copy.
		 */
		public Class<? extends Command> put(String key, Class<? extends Command> val, boolean isUserCommand) {
			// userCommands must already be initialized when this runs. Static initializers run in
			// textual order, so the static block has to stay after the userCommands field.
			if (isUserCommand)
				CommandList.userCommands.put(key, val);
			return super.put(key, val);
		}
	}
	
	/**
	 * Hashmap of commands implementing the Command Interface. This maps
	 * from the name of a given command to the respective subclass, which is
	 * used when loading a Command that is called via a Command line. User commands
	 * are also copied into the userCommands map.
	 */
	private static CommandMap commands = new CommandMap();
	
	/**
	 * Hashmap cache for the current user commands (as opposed to auxiliary commands). 
	 * This is linked to the commands map.
	 */
	private static LinkedHashMap<String, Class<? extends Command>> userCommands = new LinkedHashMap<String, Class<? extends Command>>();
	
	// static Initializer Bootstrap
	static {
		
		/*    (1) Alias    (2) Command class      (3) User Command */
		commands.put("?",             Question.class, 		true);
		// Keys must be lowercase because loadCommand and commandExists lowercase their input
		// before lookup. An uppercase key could never be reached.
		commands.put("about", 		  About.class,            false);
		commands.put("addagent",      AddAgent.class, 		true);
		commands.put("batch", 		  Batch.class,            false);
		commands.put("bopen", 		  BatchOpen.class,        false);
		commands.put("bsaveas", 	  BatchSaveAs.class,      false);
		// Several names map to the same class. Only the names flagged true appear in
		// getUserCommands.
		commands.put("change_view",   ChangeView.class,       false);		
		commands.put("cl", 			  Close.class,            false);
		commands.put("close", 		  Close.class,            true);
		commands.put("currentstateopacity", CurrentStateOpacity.class, false);
		commands.put("del",           Delete.class,			false);
		commands.put("delete",        Delete.class,			true);
		commands.put("demo",          Demo.class,            true);
		commands.put("e",			  Event.class,            false);
		commands.put("ev",			  Event.class,            false);
		commands.put("event",		  Event.class,            true);
		commands.put("exit",		  Exit.class,             false);
		commands.put("export",        Export.class,           false);
		commands.put("help", 		  Help.class,             false);
		commands.put("hide",          Hide.class,             false);
		commands.put("illegal",       Illegal.class, 		    true);
		commands.put("initial",       Initial.class,			true);
		commands.put("legal",         Legal.class,       	    true);
		commands.put("line",		  Line.class,			false);
		commands.put("lock",          Lock.class,             true);
		commands.put("m", 		 	  Mark.class, 			false);
		commands.put("mark",          Mark.class,             true);
		commands.put("ms",            Multistate.class, 		true);
		commands.put("multistate", 	  Multistate.class,		false);
		commands.put("new", 		  New.class,              true);
		commands.put("opacitytest",   OpacityTest.class,      false);
		commands.put("open", 		  Open.class,             true);
		commands.put("options",   	  Options.class,          false);
		commands.put("print", 	      Print.class, 			false);
		commands.put("q", 			  Exit.class,             false);
		commands.put("quit",          Exit.class,             false);
		commands.put("read", 		  Read.class,             true);
		commands.put("redo",          Redo.class,             true);
		commands.put("refresh",       Reload.class,           true);
		commands.put("removeagent",   RemoveAgent.class,      true);
		// Registering a name twice replaces its class but keeps the name's original position in
		// iteration order.
		commands.put("renamestate", RenameState.class, 		true);
		commands.put("rens", 			RenameState.class, 	false);
		commands.put("rent",          RenameTransition.class, 			false);
		commands.put("renametrans",  RenameTransition.class,		true);
		commands.put("renametran",  RenameTransition.class,		false);
		commands.put("rme", 		  RemoveEvent.class, 	true);
		commands.put("rmi",           RemoveInactive.class,   true);
		commands.put("rnall", 	  RenameAll.class, 		true);
		commands.put("rnstate", 		 RenameState.class, 	false);
		commands.put("rnevent", 		 RenameEvent.class, 	false);
		commands.put("rne", 		 	 RenameEvent.class, 	false);
		commands.put("renameevent", 	 RenameEvent.class, 	true);
		commands.put("s", 			  State.class,            false);
		commands.put("save", 		  Save.class,             false);
		commands.put("saveas", 		  SaveAs.class, 		 false);
		commands.put("show", 		  Show.class,             false);
		commands.put("state", 		  State.class,            true);
		commands.put("switch",        Switch.class, 		   false);
		commands.put("t", 			  Transition.class,            false);
		commands.put("trans", 		  Transition.class,			true);
		commands.put("transiton", 	  Transition.class,			true);
		commands.put("u",			  Unmark.class, 	false);
		commands.put("undo",          Undo.class,             true);
		commands.put("unlock", 	  Unlock.class,             true);
		commands.put("unmark",        Unmark.class, 			true);
		commands.put("view",          ChangeView.class,       false);
		commands.put("cat",           CatProduct.class , false);
		commands.put("zfit", 		  ZoomFit.class, 		false);
		commands.put("zin", 		  ZoomIn.class, 		false);
		commands.put("zoomfit", 	  ZoomFit.class, 		false);
		commands.put("zoomin", 	  	  ZoomIn.class,			false);
		commands.put("zoomout", 	  ZoomOut.class, 		false);
		commands.put("zout", 		  ZoomOut.class, 		false);
	}
	
	/**Returns the set of all registered command names, including aliases.
	 */
	public static Set<String> getCommands() {
		// This is the live key set, including aliases, in registration order.
		return commands.keySet();
	}

	/**Check whether a command exists for the given command name
	 * @param cmdName Command name
	 * @return true if command exists by that name<br>
	 * false if not
	 */
	public static boolean commandExists(String cmdName) {
		// The lookup is case-insensitive, so "Mark" and "mark" both match.
		return (commands.containsKey(cmdName.toLowerCase()));
	}

	/**Load and return a Command instance for the given command name.
	 * @param cmdName name of the command
	 * @return a Command instance of the class associated with cmdName, or null if that name
	 * is not associated with any Command instance
	 * @throws CommandLoadException if cmdName is associated with a Class which is not
	 * a Command subclass, or the class can't be instantiated
	 */
	public static Command loadCommand(String cmdName) throws CommandLoadException {
		// command names are case insensitive
		cmdName = cmdName.toLowerCase();
		// if we have no command with the given name, do nothing 
		Class<? extends Command> cmdClass = commands.get(cmdName);
		// An unknown name returns null, not an exception. executeCommandLine turns that into a
		// CommandNotFoundException.
		if (cmdClass == null) {
			return null;
		}
		
		// This guards at runtime against a raw or unchecked class reaching the map.
		if (!Command.class.isAssignableFrom(cmdClass)) {   // making sure all cmdclasses are Commands
			throw new CommandLoadException("Command class '" + cmdClass.getName()
					+ "' is not a valid Command subclass");
		}
		// Every command needs a public constructor taking String..., because getConstructor only
		// finds public constructors.
		Constructor<? extends Command> constructor;
		try {	
			// try to find a constructor for the class
			constructor = cmdClass.getConstructor(new String[0].getClass());			
		} catch(NoSuchMethodException nsme) {
			// throw a new exception for this
			throw new CommandLoadException("Command class '" + cmdClass.getName()
					+ "' does not contain a valid constructor");
		}
		// A new instance is created for each lookup, so flags set on one call never carry over to
		// the next.
		try {
			// return a new instance of the command class
			return constructor.newInstance(new Object[] { new String[0] });
		} catch (IllegalAccessException iae) {
			// this evidently shouldn't occur
			throw new CommandLoadException(iae);
		} catch (InstantiationException ie) {
			// this is pretty bad, and should basically never happen
			throw new CommandLoadException(ie);
		} catch (InvocationTargetException ite) {
			// the underlying constructor threw an exception; we'll rethrow it if it's a CommandLoadException
			// or throw a new CommandLoadException with the underlying exception as the cause
			Throwable cause = ite.getCause();
			// A CommandLoadException thrown by the constructor is rethrown as is, so its message
			// is not wrapped a second time.
			if (cause instanceof CommandLoadException) {
				throw (CommandLoadException) cause;
			} else {
				// Other causes are wrapped, and their message and class name go into the new
				// message.
				throw new CommandLoadException(cause);
			}
		}
	}
	
	/**
	 * Return a Set of user commands for this list
	 * @return a set containing the user command names
	 */
	public static Set<String> getUserCommands() {
		// Only names registered with the user-command flag set to true are included, in
		// registration order.
		return userCommands.keySet();
	}
}
