/*
 * Defines the contract for an automaton state, generic over its transition type: a name, marked
 * and initial flags, outgoing transitions looked up by name, layout bounds, the owning automaton
 * and an opacity flag. States of one transition type can be ordered against each other.
 */
package valdedex.automata.interfaces;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Set;

public interface StateInterface<T extends TransitionInterface<?,?,?>> extends Comparable<StateInterface<T>>
{
	public String getName();
	public boolean isMarked();
	public boolean isInitial();
	public Collection<T> getOutgoingTransitions();
	public void setMarked(boolean marked);
	public boolean hasOutgoingTransition(String name);
	public Set<T> getOutgoingTransition(String name);
	public String setName(String newName);
	public Rectangle2D getBounds();
	public void setBounds(Rectangle2D rectangle2d);
	public AutomatonInterface getAutomaton();
	public boolean isOpacityOk();
	public void setOpacityOk(boolean isOk);
}
