/*
 * Pairs two Strings through Tuple; the constructor only forwards both values.
 */
package BelviVio;

public class DoubleStringWrapper extends Tuple<String, String> {
	public DoubleStringWrapper(String first, String second) {
		super(first, second);
	}

}
