package valdedex.commands.commands.utility.writeProperties;

import valdedex.automata.Event;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.EventInterface;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Writes to the Events File, retaining only events that are TRUE for conditionMet
 */
public class writeEvents extends WriteFile {
	@Override
	public int write(String fileName, AutomatonInterface fa)
			throws LockedGraphException, InvalidWorkspaceException {
		// This two-argument form always checks agent 0.
		return write(fileName, fa, 0);
	}

	/**
	 *  By default, writes all Events. This can be overridden by subclasses
	 */
	@Override
	public boolean conditionMet(EventInterface ev, int agent) {
		return true;
	}

	/**
	 * Writes the corresponding events to the specified file
	 * @return 1
	 */
	public int write(String fileName, AutomatonInterface fa, int agent)
			throws LockedGraphException, InvalidWorkspaceException {
		// This runs before anything is read or written, so a failed check leaves the file
		// untouched.
		checkEditableAutomaton();
		Collection<Event> ev = fa.getEvents();

		// Sized for the worst case, in which every event passes the condition.
		List<String> fileLines = new ArrayList<String>(ev.size());
		for (Event e : ev) {
			// Dispatches to the subclass filter, so the same loop serves all events, controllable,
			// uncontrollable, observable and unobservable writers.
			if (this.conditionMet(e, agent)) {
				// Only event names are written, one per line, in the collection's iteration order.
				fileLines.add(e.getName());
			}
		}
		writeFile(fileName, fileLines);
		return 1;
	}
	
	@Override
	public String helpMessage() {
		return "";
	}
	
	/**
	 * Order matters: the first entry is the extension appended when a file name matches none of
	 * them.
	 */
	protected static String[] eventExt = { ".events", ".ev", ".e" };

	@Override
	protected String[] getExtension() {
		return eventExt;
	}

	@Override
	protected String getDesc() {
		return "Events file";
	}


}
