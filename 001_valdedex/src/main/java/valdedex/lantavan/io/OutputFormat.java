package valdedex.lantavan.io;

import valdedex.xml.automaton.Automaton;

import java.io.IOException;

/**
 * Expected order is setData, optionally setLocation, then save. FsmFile and XmlFile ignore
 * setLocation, while FsmOutput writes where it was last set.
 */
public interface OutputFormat {
    /**
     * Sets the data that will be written to the file when save is called
     *
     * @param automaton the xml object that represents the fsm
     */
    void setData(Automaton automaton);

    /**
     * Sets the location that the data will be written to when save is called.
     *
     * @param saveLocation location where you intend to save the data.
     */
    void setLocation(String saveLocation);

    /**
     * Saves the data as a file.
     *
     * @throws IOException an error occurs while writing to the file
     */
    void save() throws IOException;
}
