package valdedex.commands.commands.utility.writeProperties;

import valdedex.automata.interfaces.EventInterface;

/**
 * Writes the events out, makes sure that only controllable events in the specified
 * agent space are written out.
 */
public class writeCon extends writeEvents implements writeProperty {
	
	/**
	 * @param ev Event to be checked
	 * @return True iff the event is controllable in the given agent
	 */
	@Override
	public boolean conditionMet(EventInterface ev, int agent) {
		// The agent index selects which agent's controllability is tested, so the same event may
		// be written for one agent and skipped for another.
		return ev.isControllable(agent);
	}

}
