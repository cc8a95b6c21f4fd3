package BelviVio;

import valdedex.automata.interfaces.TransitionInterface;

import java.util.Comparator;

/**
 * This comparator is used for InTransition sorting so that ties will be broken
 * by the source state name and also by name of transition.
 * 
 */
public class InTransComparator<T extends TransitionInterface> implements
		Comparator<T> {

	@Override
	public int compare(T first, T second) {
		String firstName = first.getName();
		String secondName = second.getName();

		// Orders by transition name, then by source state name. Names and source states must be
		// non-null, or this throws NullPointerException.
		int comp = firstName.compareTo(secondName);
		// if the trans have the same names, compare the source state names
		if (comp == 0) {
			return first.getSourceState().getName()
					.compareTo(second.getSourceState().getName());
		} else
			return comp;

	}

}
