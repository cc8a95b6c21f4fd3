/*
 * Writers receive an Automaton through setData and write it out when save is called.
 */
package lantavan.io;

import java.io.IOException;

import xmlclasses.automata.Automaton;

public interface OutputFormat {
    public void setData(Automaton newData);
    public void setLocation(String locationToSave);
    public void save() throws IOException;
}
