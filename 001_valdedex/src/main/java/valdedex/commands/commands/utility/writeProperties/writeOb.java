package valdedex.commands.commands.utility.writeProperties;

import valdedex.automata.interfaces.EventInterface;

public class writeOb extends writeEvents implements writeProperty {
	/**
	 * Only the events that are observable in the given agent space are written out.
	 */
	@Override
	public boolean conditionMet(EventInterface ev, int agent) {
		// Keeps an event only if it is observable for the given agent index.
		return ev.isObservable(agent);
	}
}
