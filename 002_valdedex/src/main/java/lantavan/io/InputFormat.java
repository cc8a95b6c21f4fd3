/*
 * Readers call load to build an Automaton, then return it from getData.
 */
package lantavan.io;

import java.io.IOException;

import xmlclasses.automata.Automaton;

public interface InputFormat {
    public void setLocation(String locationToSave);
    public void load() throws IOException;
    public Automaton getData();
}
