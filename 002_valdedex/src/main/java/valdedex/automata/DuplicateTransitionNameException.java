package valdedex.automata;

/**
 * Thrown when a transition is added to an automaton
 * where another transition exists with the same name.
 */
public class DuplicateTransitionNameException extends RuntimeException {
    
    private String name;
    private State state;
    
    public DuplicateTransitionNameException(State source, String name) {
        super("State " + source + " already has an outgoing transition named " + name + " in this automaton.");
        this.name = name;
        state = source;
    }
    
    public State getSourceState() { return state; }
    
    public String getTransitionName() { return name; }
    
}
