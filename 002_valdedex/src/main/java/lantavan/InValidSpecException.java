/*
 * Checked exception with a message constructor and a no-argument constructor.
 */
package lantavan;

public class InValidSpecException extends Exception {

	public InValidSpecException(String message) {
		super(message);
	
}
public InValidSpecException(){
	super();
	
}

}
