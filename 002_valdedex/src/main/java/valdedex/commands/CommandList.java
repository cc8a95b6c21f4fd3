/*
 * Keeps a static table from command names, aliases included, to Command subclasses, and builds a
 * fresh command object for a name on request. loadCommand looks the name up, finds the subclass's
 * public constructor that takes a String array, and calls it with an empty array. An unknown name
 * gives null, while any failure to build the object becomes a CommandLoadException.
 * Command.executeCommandLine turns that null into a CommandNotFoundException and then sets the
 * flags and arguments it parsed.
 */
package valdedex.commands;

import valdedex.commands.commands.About;
import valdedex.commands.commands.Batch;
import valdedex.commands.commands.BatchOpen;
import valdedex.commands.commands.BatchSaveAs;
import valdedex.commands.commands.ChangeView;
import valdedex.commands.commands.Close;
import valdedex.commands.commands.Delete;
import valdedex.commands.commands.Exit;
import valdedex.commands.commands.Export;
import valdedex.commands.commands.Help;
import valdedex.commands.commands.Hide;
import valdedex.commands.commands.Illegal;
import valdedex.commands.commands.Initial;
import valdedex.commands.commands.Legal;
import valdedex.commands.commands.Lock;
import valdedex.commands.commands.Mark;
import valdedex.commands.commands.Multistate;
import valdedex.commands.commands.New;
import valdedex.commands.commands.Open;
import valdedex.commands.commands.Options;
import valdedex.commands.commands.Plugins;
import valdedex.commands.commands.Print;
import valdedex.commands.commands.Question;
import valdedex.commands.commands.Read;
import valdedex.commands.commands.Redo;
import valdedex.commands.commands.Refresh;
import valdedex.commands.commands.RenameState;
import valdedex.commands.commands.Save;
import valdedex.commands.commands.SaveAs;
import valdedex.commands.commands.Show;
import valdedex.commands.commands.State;
import valdedex.commands.commands.Switch;
import valdedex.commands.commands.Transition;
import valdedex.commands.commands.Undo;
import valdedex.commands.commands.Unlock;
import valdedex.commands.commands.Unmark;
import valdedex.commands.commands.ZoomFit;
import valdedex.commands.commands.ZoomIn;
import valdedex.commands.commands.ZoomOut;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Set;

public class CommandList {
	
	// Here is where commands are stored
	private static LinkedHashMap<String, Class<? extends Command>> commands = new LinkedHashMap<String, Class<? extends Command>>();
	
	// New command should get added here.
	static {
		// The LinkedHashMap keeps this put order, so getCommands lists names in this order.
		// Aliases such as "cl" and "close" map to the same class, and each lookup still builds a
		// new object. A repeated key would replace the earlier class but keep the key's first
		// position.
		commands.put("new", New.class);
		commands.put("open", Open.class);
		commands.put("save", Save.class);
		commands.put("saveas", SaveAs.class);
		commands.put("print", Print.class);
		commands.put("export", Export.class);
		commands.put("read", Read.class);
		commands.put("close", Close.class);
		commands.put("cl", Close.class);
		commands.put("initial", Initial.class);
		commands.put("mark", Mark.class);
		commands.put("unmark", Unmark.class);
		commands.put("state", State.class);
		commands.put("s", State.class);
		commands.put("multistate", Multistate.class);
		commands.put("ms", Multistate.class);
		commands.put("delete", Delete.class);
		commands.put("del", Delete.class);
		commands.put("renamestate", RenameState.class);
		commands.put("rnstate", RenameState.class);
		commands.put("undo", Undo.class);
		commands.put("redo", Redo.class);
		commands.put("lock", Lock.class);
		commands.put("unlock", Unlock.class);
		commands.put("legal", Legal.class);
		commands.put("illegal", Illegal.class);
		commands.put("switch", Switch.class);
		commands.put("options", Options.class);
		commands.put("plugins", Plugins.class);
		commands.put("refresh", Refresh.class);
		commands.put("show", Show.class);
		commands.put("hide", Hide.class);
		commands.put("zoomin", ZoomIn.class);
		commands.put("zin", ZoomIn.class);
		commands.put("zoomout", ZoomOut.class);
		commands.put("zout", ZoomOut.class);
		commands.put("zoomfit", ZoomFit.class);
		commands.put("zfit", ZoomFit.class);
		commands.put("help", Help.class);
		commands.put("batch", Batch.class);
		commands.put("?", Question.class);
		commands.put("quit", Exit.class);
		commands.put("exit", Exit.class);
		commands.put("q", Exit.class);
		commands.put("about", About.class);
		commands.put("change_view", ChangeView.class);
		commands.put("view", ChangeView.class);
		commands.put("trans", Transition.class);
		commands.put("t", Transition.class);
		commands.put("bopen", BatchOpen.class);
		commands.put("bsaveas", BatchSaveAs.class);
		
	}
	
	/**
	 * The key set is a view of the map, so it holds every alias as its own entry, for example both
	 * "zoomin" and "zin".
	 */
	public static Set<String> getCommands() { return commands.keySet(); }
	
	public static boolean commandExists(String cmdName) { return commands.containsKey(cmdName); }
	
	/**
	 * A name missing from the table returns null rather than throwing. That leaves the caller to
	 * decide how to report an unknown command.
	 */
	public static Command loadCommand(String cmdName) throws CommandLoadException {
		Class<? extends Command> cmdClass = commands.get(cmdName);
		if(cmdClass == null) return null;
		
		// The declared type of the map already limits values to Command subclasses, so this check
		// only rejects a class that got past the generic type at runtime.
		if(!Command.class.isAssignableFrom(cmdClass)) throw new CommandLoadException("Command class '" + cmdClass.getName()
		    + "' is not a valid Command subclass");
		
		Constructor<? extends Command> constructor;
		try {
			// getConstructor only finds public constructors. A subclass whose String...
			// constructor is not public therefore fails here with NoSuchMethodException and is
			// reported as having no valid constructor.
			constructor = cmdClass.getConstructor(new String[0].getClass());
		}
		catch(NoSuchMethodException nsme) {
			throw new CommandLoadException("Command class '" + cmdClass.getName() + "' does not contain a valid constructor");
		}
		
		try {
			// The empty String array is wrapped in an Object array so that newInstance passes it
			// as the one varargs parameter instead of spreading it. The new command starts with no
			// flags and no stored action arguments.
			Command cmd = constructor.newInstance(new Object[] { new String[0] });
			return cmd;
		}
		catch(IllegalAccessException iae) {
			throw new CommandLoadException(iae);
		}
		catch(InstantiationException ie) {
			throw new CommandLoadException(ie);
		}
		catch(InvocationTargetException ite) {
			// Exceptions thrown inside the constructor arrive wrapped in
			// InvocationTargetException. A CommandLoadException is rethrown as it was thrown, and
			// any other cause is wrapped in a new one.
			Throwable cause = ite.getCause();
			if(cause instanceof CommandLoadException) throw (CommandLoadException) cause;
			throw new CommandLoadException(cause);
		}
	}
}
