package valdedex.automata.interfaces;

import org.jgraph.graph.AttributeMap;

/**
 * A transition of an automaton from a source state S to a target state S on an event E.
 */
public interface TransitionInterface<T extends TransitionInterface<T, S, E>, S extends StateInterface<T>, E extends EventInterface<T>> {
	/**
	 * T and S are bound to the implementing types, so getSourceState and getAutomaton need no
	 * casts.
	 */
	public String getName();
	/** Returns whether a new event had to be made for the new name. */
	public boolean setName(String newName);
	public S getSourceState();
	public S getTargetState();
	public AutomatonInterface<S, T> getAutomaton();
	public boolean isLegal();
	public void setLegal(boolean legal);
	public E getEvent();
	public void setEvent(E ev);
	public boolean isControllable(int agent);
	public boolean isObservable(int agent);
	public int getID();
	public void setID(int id);
	/**
	 * The attribute map is JGraph's, holding how the transition is drawn.
	 */
	public AttributeMap getAttributes();
	public void setAttributes(AttributeMap map);
}
