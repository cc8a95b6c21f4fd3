package valdedex.automata.interfaces;

import java.util.List;

/**
 * An event of an automaton: its name, its transitions T and, per agent, whether it is
 * controllable and observable.
 */
public interface EventInterface<T> {
	public String getName();
	public List<T> getTransitions();
	/**
	 * Flags are kept per agent, so agent selects whose view of the event is asked for.
	 */
	public boolean isControllable(int agent);
	public boolean isObservable(int agent);
	public void setControllable(AutomatonInterface hostedBy, boolean controllable, int agent);
	public void setObservable(AutomatonInterface hostedBy, boolean observable, int agent);
}
