package valdedex.automata;

import org.jgraph.graph.DefaultEdge;

/**
 * Edge drawing the arrow that points at the initial state.
 * @see Automaton
 */
public class InitialTransition extends DefaultEdge {

	/** the initial state this arrow points to */
	private State target;
    
	public InitialTransition(State target) {
		this.target = target;
		// The arrow head is joined to the state's port; the tail is set separately by Automaton.
		setTarget(target.getPort());
	}

	@Override
	public String toString() {
		// Empty, so the arrow has no label.
		return "";
	}

	/**
	 * get the state this arrow points to
	 */
	public State getTargetState() {
		return target;
	}

	public Automaton getAutomaton() {
		return getTargetState().getAutomaton();
	}

}
