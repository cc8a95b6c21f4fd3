package valdedex.xml.old;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the valdedex.xml.old package.
 *
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: valdedex.xml.old
     */
    public ObjectFactory() {
    }

    /**
     * Factory method for creating an {@code Automaton} object
     *
     * @return an empty {@code Automaton}
     */
    public Automaton createAutomaton() {
        // Every factory method returns a new, unfilled instance with all fields null.
        return new Automaton();
    }

    /**
     * Factory method for creating a {@code State} object
     *
     * @return an empty {@code State}
     */
    public State createState() {
        return new State();
    }

    /**
     * Factory method for creating an {@code Event} object
     *
     * @return an empty {@code Event}
     */
    public Event createEvent() {
        return new Event();
    }

    /**
     * Factory method for creating a {@code Transition} object
     *
     * @return an empty {@code Transition}
     */
    public Transition createTransition() {
        return new Transition();
    }

    /**
     * Factory method for creating a new {@code Name} object
     *
     * @return an empty {@code Name}
     */
    public Name createName() {
        // Name is the type of Automaton.initial, so this factory is needed to build the initial
        // element.
        return new Name();
    }

}
