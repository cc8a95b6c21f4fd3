package valdedex.automata;

/**
 * <p>
 * This class represents when a name that is considered "invalid" is entered as
 * a name for a state or transition.
 * </p>
 * 
 */
public class InvalidNameException extends RuntimeException {

  /**
   * Constructs an invalid name exception
   * 
   * @param message Message to be displayed
   */
  public InvalidNameException(String message) {
    // Unchecked, so callers do not have to declare it.
    super(message);
  }

}
