/*
 * Maps event filter modes to display labels, short codes, event tests and the XML plugin's
 * EventFilter values. The nested enum's toString returns the long label from getEnumString, while
 * the static toString(eventType) returns the short code. evPassed tests an Event against a mode
 * for one agent. The two converters translate between this enum and the XML one, and both fall
 * back to ALL. getXMLEnumString runs the XML value through that converter and then through
 * getEnumString.
 */
package BelviVio;

import valdedex.automata.Event;

public class EventFilter {
	public enum eventType {
		ALL, C, UC, O, UO, CO;

		@Override
		public String toString() {
			return EventFilter.getEnumString(this);
		}
	};

	/**
	 * ALL and null reach the last branch and give an empty label, so ALL's toString is empty.
	 */
	public static String getEnumString(eventType aMode) {
		if (aMode == eventType.C)
			return "controllable";
		else if (aMode == eventType.UC)
			return "uncontrollable";
		else if (aMode == eventType.O)
			return "observable";
		else if (aMode == eventType.UO)
			return "unobservable";
		else if (aMode == eventType.CO)
			return "controllable or observable";
		else
			return "";

	}

	public static String toString(eventType aMode) {
		if (aMode == eventType.C)
			return "C";
		else if (aMode == eventType.UC)
			return "UC";
		else if (aMode == eventType.O)
			return "O";
		else if (aMode == eventType.UO)
			return "UO";
		else if (aMode == eventType.CO)
			return "CO";
		else if (aMode == eventType.ALL)
			return "ALL";
		else
			return "";

	}

	/**
	 * Applies the mode for agent 0.
	 */
	public static boolean evPassed(eventType aMode, Event ev) {
		return evPassed(aMode, ev, 0);
	}

	/**
	 * CO has no single test here and throws IllegalArgumentException, while ALL and null accept
	 * every event. For example, mode UC with an event that agent 2 can control returns false for
	 * agent 2.
	 */
	public static boolean evPassed(eventType aMode, Event ev, int agent) {
		if (aMode == eventType.CO)
			throw new IllegalArgumentException();
		else if (aMode == eventType.C)
			return ev.isControllable(agent);
		else if (aMode == eventType.UC)
			return !ev.isControllable(agent);
		else if (aMode == eventType.O)
			return ev.isObservable(agent);
		else if (aMode == eventType.UO)
			return !ev.isObservable(agent);
		else
			// defaults to ALL
			return true;
	}

	public static valdedex.xml.plugin.EventFilter toXmlEventFilter(
			eventType aType) {
		if (aType == eventType.C)
			return valdedex.xml.plugin.EventFilter.C;
		else if (aType == eventType.UC)
			return valdedex.xml.plugin.EventFilter.UC;
		else if (aType == eventType.UO)
			return valdedex.xml.plugin.EventFilter.UO;
		else if (aType == eventType.CO)
			return valdedex.xml.plugin.EventFilter.CO;
		else if (aType == eventType.O)
			return valdedex.xml.plugin.EventFilter.O;
		else
			return valdedex.xml.plugin.EventFilter.ALL;
	}

	public static eventType toValdedexEventFilter(
			valdedex.xml.plugin.EventFilter aType) {
		if (aType == valdedex.xml.plugin.EventFilter.C)
			return eventType.C;
		else if (aType == valdedex.xml.plugin.EventFilter.UC)
			return eventType.UC;
		else if (aType == valdedex.xml.plugin.EventFilter.UO)
			return eventType.UO;
		else if (aType == valdedex.xml.plugin.EventFilter.CO)
			return eventType.CO;
		else if (aType == valdedex.xml.plugin.EventFilter.O)
			return eventType.O;
		else
			return eventType.ALL;
	}

	public static String getXMLEnumString(
			valdedex.xml.plugin.EventFilter acceptEventsOf) {
		return getEnumString(toValdedexEventFilter(acceptEventsOf));
	}

}
