package valdedex.lantavan.io;

import valdedex.xml.automaton.Automaton;

import java.io.IOException;

/**
 * FsmFile and XmlFile load from the path they were built with and ignore setLocation.
 */
public interface InputFormat {
    /**
     * Sets the location that the data will be written to when save is called.
     *
     * @param saveLocation location where you intend to save the data.
     */
    void setLocation(String saveLocation);

    /**
     * Loads the contents of a file into this object
     *
     * @throws IOException an error occured while reading the file
     */
    public void load() throws IOException;

    /**
     * The data that you have loaded
     * @return the data that you have loaded
     */
    public Automaton getData();
}
