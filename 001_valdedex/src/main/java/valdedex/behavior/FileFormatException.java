/*
 * Exception whose message names the file and the type it was expected to be.
 */
package valdedex.behavior;

import java.io.File;

public class FileFormatException extends Exception {

	public FileFormatException(File file, String expected) {
		this(file.getAbsolutePath(), expected);
	}
	
	public FileFormatException(String file, String expected) {
		super("File " + file + " was not of type " + expected);
	}
	
}
