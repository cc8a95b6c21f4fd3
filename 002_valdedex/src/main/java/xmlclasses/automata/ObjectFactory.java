/*
 * Registry JAXB consults when creating objects for the automata package; each method returns a new
 * instance with no fields set.
 */
package xmlclasses.automata;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Transition createTransition() {
        return new Transition();
    }

    public Event createEvent() {
        return new Event();
    }

    public State createState() {
        return new State();
    }

    public Name createName() {
        return new Name();
    }

    public Automaton createAutomaton() {
        return new Automaton();
    }
}
