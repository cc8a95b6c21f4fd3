package BelviVio;

/**
 * enum used for posting an "automaton has been edited".
 */
public enum willPostEdit {
    /**
     * YES posts the edit notice and NO does not.
     */
    NO, YES
}
