package valdedex.automata.graphical;

import org.jgraph.graph.DefaultEdge;

/**
 * <p>
 * This edge points to the initial state. It is purely graphical.
 * </p>
 * 
 */
public class InitialTransition extends DefaultEdge {

  private State target;

  public InitialTransition(State target) {
    this.target = target;
    // Connects to the state's main port; the source port is set later by the automaton.
    setTarget(target.getPort());
  }

  @Override
  public String toString() {
    // Empty text so the edge shows no label.
    return "";
  }
  
  public State getTargetState() {
    return target;
  }

  public AbstractAutomaton getAutomaton() {
    return getTargetState().getAutomaton();
  }
}
