package valdedex.automata;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * <p>
 * Allows for the manipulation of events as opposed to manipulation transitions.
 * Useful for classes that would like to edit the properties of an event.
 * <p>
 * <p>
 * Note that any changes to an event should be coordinated
 * using the Event methods, and not through the transitions
 * themselves.
 * </p>
 */
public class Event {
	
	/**
	 * Transitions that share this event's name; while the automaton owns the event the set is
	 * never empty.
	 */
	private LinkedHashSet<Transition> transitions;
	
	private boolean observable;
	private boolean controllable;
	
	/**
	 * Creates an event out of the given Transitions.
	 * Default properties are controllable and observable.
	 * These transitions should have the same name.
	 * @param transitions
	 */
	public Event(Transition ... transitions) {
		this(true, true, transitions);
	}
	
	/**
	 *
	 * @param transitions
	 * @see Event#Event(Transition[])
	 */
	public Event(boolean observable, boolean controllable, Transition ... transitions) {
		this(observable, controllable, Arrays.asList(transitions));
	}
	
	/**
	 *
	 * @param transitions
	 * @see Event#Event(boolean, boolean, Transition[])
	 */
	public Event(boolean observable, boolean controllable, List<Transition> transitions) {
		// Each transition is pointed back at this event.
		this.transitions = new LinkedHashSet<Transition>(transitions);
		for (Transition t : this.transitions)
			t.setEvent(this);
		this.observable = observable;
		this.controllable = controllable;
	}
	
	/**
	 * Returns the set of transitions composing this Event. Attempting
	 * to modify the returned set throws and UnsupportedOperationException
	 * @return unmodifiable set of transitions making up this Event
	 */
	public Set<Transition> getTransitions() {
		return Collections.unmodifiableSet(transitions);
	}
	
	/**
	 * Returns the name of this event.
	 */
	public String getName() {
		// Throws on an empty event; the name is taken from any member, since all share the same
		// name.
		return transitions.iterator().next().getName();
	}
	
	/**
	 * Currently does nothing.
	 */
	public void rename(String s) {
		
	}
	
	void addTransition(Transition trans) {
		transitions.add(trans);
		trans.setEvent(this);
	}
	
	/**
	 *
	 * @return True if there are still more Transitions in this
	 * event. If true, then this Event should still be kept
	 * in some sort of map (or any other data structure).
	 */
	boolean removeTransition(Transition trans) {
		transitions.remove(trans);
		trans.setEvent(null);
		// False tells the caller the event is now empty and should be discarded.
		return !transitions.isEmpty();
	}
	
	/**
	 * Sets whether or not this event is able to be controlled.
	 * The change is posted as an undoable edit to the automaton.
	 *
	 * @see #isControllable()
	 *
	 * @param controllable
	 */
	public void setControllable(final boolean controllable) {
		final boolean orig = this.controllable;
		if (this.controllable != controllable) {
			this.controllable = controllable;
			
			// The edit is posted to the automaton of the first member, so an empty event throws
			// here.
			transitions.iterator().next().getSourceState().getAutomaton().postEdit(
				new AbstractUndoableEdit() {
					public void undo() {
						super.undo();
						Event.this.controllable = orig;
					}
					
					public void redo() {
						super.redo();
						Event.this.controllable = controllable;
					}
				}
			);
			
		}
	}
	
	/**
	 * Returns whether or not this event can be controlled.
	 * All transitions in an event share the event's controllability.
	 *
	 * @see #setControllable(boolean)
	 *
	 * @return boolean representing controllability of an event.
	 */
	public boolean isControllable() {
		return controllable;
	}
	
	public void setObservable(final boolean observable) {
		final boolean orig = this.observable;
		// Any exception, including from an empty event, is silently swallowed here, unlike
		// setControllable.
		try {
			if (this.observable != observable) {
				this.observable = observable;
				
				transitions.iterator().next().getSourceState().getAutomaton().postEdit(
					new AbstractUndoableEdit() {
						public void undo() {
							super.undo();
							Event.this.observable = orig;
						}

						public void redo() {
							super.redo();
							Event.this.observable = observable;
						}
					}
				);

			}
		} catch (Exception e) { }
	}
	
	public boolean isObservable() {
		return observable;
	}

}
