/*
 * Adapts the generic transition maker to graphical automata: the base class supplies summary
 * tables and property edits, and this subclass only builds graphical transitions between graphical
 * states.
 */
package valdedex.TransitionMaker;

import valdedex.automata.graphical.AbstractAutomaton;
import valdedex.automata.graphical.State;
import valdedex.automata.graphical.Transition;

/** The concrete {@link TransitionMaker} that can deal with
 * {@link AbstractAutomaton}s.
 *
 */
public class AAMaker extends TransitionMaker<AbstractAutomaton, State, Transition> {
	public AAMaker(boolean hasOutput, boolean isStochastic, AbstractAutomaton fa) {
		super(hasOutput, isStochastic, fa);
	}

	@Override
	public Transition makeTransition(State from, State to, String label, boolean legal) {
		// The agent count comes from the owning automaton on each call, not a cached value.
		return Transition.makeTransition(from, to, label, legal, master.getNumberOfAgents());
	}

}
