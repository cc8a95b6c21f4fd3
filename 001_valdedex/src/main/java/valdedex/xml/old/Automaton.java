package valdedex.xml.old;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Automaton class is the main interface to interacting with automata parsed from XML files. 
 *
 * @see Event
 * @see State
 * @see Transition
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "state",
        "event",
        "transition",
        "initial"
})
@XmlRootElement(name = "Automaton")
public class Automaton {
    // The state and initial elements are required by the binding, while the event and transition
    // elements may be missing entirely.
    @XmlElement(required = true)
    protected List<State> state;
    // In this format the element order is state, event, transition, initial, which differs from
    // the order used by the automaton package.
    protected List<Event> event;
    protected List<Transition> transition;
    // The initial state is held as a Name object rather than a plain String, unlike the newer
    // Automaton class.
    @XmlElement(required = true)
    protected Name initial;

    /**
     * Gets the value of the state property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the state property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getState().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link State }
     * 
     * @return The states of this {@code Automaton}
     */
    public List<State> getState() {
        // Lazy creation means getState never returns null, even though at least one state element
        // is expected.
        if (state == null) {
            state = new ArrayList<>();
        }
        return this.state;
    }

    /**
     * Gets the value of the event property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the event property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEvent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Event }
     * 
     * @return The events of this {@code Automaton}
     */
    public List<Event> getEvent() {
        // A file without event elements gives an empty list here.
        if (event == null) {
            event = new ArrayList<>();
        }
        return this.event;
    }

    /**
     * Gets the value of the transition property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the transition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTransition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Transition }
     * 
     * @return The transitions of this {@code Automaton}
     */
    public List<Transition> getTransition() {
        // A file without transition elements gives an empty list here.
        if (transition == null) {
            transition = new ArrayList<>();
        }
        return this.transition;
    }

    /**
     * Gets the value of the initial property.
     * 
     * @return the name of the initial state of this {@code Automaton}
     */
    public Name getInitial() {
        // This may be null if the required initial element was missing from the input.
        return initial;
    }

    /**
     * Sets the value of the initial property.
     * 
     * @param value the name of the initial state
     */
    public void setInitial(Name value) {
        this.initial = value;
    }
}
