/*
 * Writes only the events that are not observable in the given agent, the complement of writeOb.
 */
package valdedex.commands.commands.utility.writeProperties;

import valdedex.automata.interfaces.EventInterface;

public class writeUnOb extends writeEvents implements writeProperty {
	@Override
	public boolean conditionMet(EventInterface ev, int agent) {
		return !ev.isObservable(agent);
	}
}
