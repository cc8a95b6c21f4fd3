package valdedex.automata;

/**
 * <p>
 * This class represents when nondeterminism was unintentionally added during an
 * operation
 * </p>
 * 
 */
public class NonDeterminismException extends RuntimeException {

  /**
   * Constructs a nondeterminism exception
   * 
   * @param message Message to be displayed
   */
  public NonDeterminismException(String message) {
    // Unchecked, so callers do not have to declare it.
    super(message);
  }

}
