/*
 * Writes only the events that are not controllable in the given agent, the complement of writeCon.
 */
package valdedex.commands.commands.utility.writeProperties;

import valdedex.automata.interfaces.EventInterface;

public class writeUnCon extends writeEvents implements writeProperty {
	@Override
	public boolean conditionMet(EventInterface ev, int agent) {
		return !ev.isControllable(agent);
	}
}
