package valdedex.io;

import BelviVio.AutoType;

import valdedex.automata.interfaces.AutomatonInterface;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * An outside wrapper that can save and load some aspect of an automaton.
 */
public abstract class FileFormat
{
	/** File that the automaton will be saved to or loaded from. */
	protected File file;

	/**
	 * Creates a FileFormat that wraps around an automaton loaded from or to a file
	 * 
	 * @param aFile
	 *            File that this object should use
	 */
	protected FileFormat (File aFile)
	{
		file = aFile;
	}

	/**
	 * Saves an automaton to a file, according to the specifications of this object
	 * 
	 * @param toSave
	 *            Automaton to save
	 * @throws IOException
	 *             Thrown if there is an error writing to the file
	 */
	public abstract void save (AutomatonInterface toSave) throws IOException;

	/**
	 * Always saves in the TotalXmlFile format, whatever format the file was loaded from.
	 */
	public static void save (AutomatonInterface toSave, File inFile) throws IOException
	{
		new TotalXmlFile (inFile).save (toSave);
	}

	/**
	 * Loads an automaton from a file, according to the specifications of this object
	 * 
	 * @param typeToMake
	 *            The type of automaton which you want to load
	 * @return Automaton created according the file
	 * @throws IOException
	 *             Thrown if there is an error loading from the file
	 */
	public abstract AutomatonInterface load (AutoType typeToMake) throws IOException;

	/**
	 * Creates a buffered writer on the file associated with this object
	 * 
	 * @return Buffered writer that writes to the file that this object represents
	 * @throws IOException
	 *             Thrown if there is an error saving the file
	 */
	protected BufferedWriter openWriter () throws IOException
	{
		// FileWriter truncates an existing file as soon as the writer is opened, before anything
		// is written.
		return new BufferedWriter (new FileWriter (file));
	}

	/**
	 * Creates a buffered reader to read the file associated with this object
	 * 
	 * @return Buffered reader that reads from the file that this object represents
	 * @throws IOException
	 *             Thrown if there is an error loading the file
	 */
	protected BufferedReader openReader () throws IOException
	{
		// Uses the platform default charset, which may differ from the UTF-8 that TotalXmlFile
		// writes.
		return new BufferedReader (new FileReader (file));
	}

}
