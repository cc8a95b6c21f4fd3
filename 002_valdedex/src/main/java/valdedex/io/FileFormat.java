package valdedex.io;

import valdedex.automata.Automaton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
* Separate IO from the fsm model itself and allow for possibility of
* subclasses that, perhaps read/write to some other format.
*/
public abstract class FileFormat 
{
    /** File to read from or write to */
    protected File file;


    /** Instantiate a saver that can save to the given aFile name */
    protected FileFormat( File aFile ) 
    {
        file = aFile;
    }

    /**
    * Write toSave to file.
    */
    public abstract void save( Automaton toSave )
    throws IOException;
    /**
    * Reads the definition of an Fsm from the given file object.
    * The form of the file determines which FileFormat subclass you must
    * pass.
    *
    * @return an Automaton as described in file
    */
    public abstract Automaton load()
    throws IOException;

    /**
     * Uses the platform default charset. The caller must close the writer.
     */
    protected BufferedWriter openWriter() 
    throws IOException 
    {
        return new BufferedWriter( new FileWriter(file) );
    }
    /**
     * Uses the platform default charset. The caller must close the reader.
     */
    protected BufferedReader openReader() 
    throws IOException 
    {
        return new BufferedReader( new FileReader(file) );
    }

}
