/*
 * Adapts the generic transition maker to text automata: the base class supplies summary tables and
 * property edits, and this subclass only builds text transitions between text states.
 */
package valdedex.TransitionMaker;

import valdedex.automata.text.TextAutomaton;
import valdedex.automata.text.TextState;
import valdedex.automata.text.TextTransition;

/** The concrete {@link TransitionMaker} that can deal with
 * {@link TextAutomaton}s.
 *
 */
public class TextMaker extends TransitionMaker<TextAutomaton, TextState, TextTransition> {
	public TextMaker(boolean hasOutput, boolean isStochastic, TextAutomaton fa) {
		super(hasOutput, isStochastic, fa);
	}

	@Override
	public TextTransition makeTransition(TextState from, TextState to, String label, boolean legal) {
		// The agent count comes from the owning automaton on each call, not a cached value.
		return TextTransition.makeTransition(from, to, label, legal, master.getNumberOfAgents());
	}

}
