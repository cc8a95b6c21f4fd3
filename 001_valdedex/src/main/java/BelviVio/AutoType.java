package BelviVio;

/**
 * A enum used for the types of the Automata.
 */
public enum AutoType {
    /**
     * VALDEDEXModel builds a TextAutomaton for any value other than GRAPHICAL.
     */
    TEXT, GRAPHICAL, LOADDECIDES
}
