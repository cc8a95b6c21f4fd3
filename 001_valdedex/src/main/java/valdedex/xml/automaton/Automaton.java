package valdedex.xml.automaton;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for automaton complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="automaton">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}state" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}transition" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}event" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="initial" type="{}name"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *  @see XmlAutomaton
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "automaton", propOrder = {
        "state",
        "transition",
        "event",
        "initial"
})
@XmlSeeAlso({
        // Listing XmlAutomaton lets a JAXB context built from this class also know the subtype, so
        // xsi:type="XmlAutomaton" content unmarshals into the richer class.
        XmlAutomaton.class
})
public class Automaton {
    // These fields follow the propOrder sequence state, transition, event, initial, and that
    // sequence sets the element order on output.
    protected List<State> state;
    protected List<Transition> transition;
    protected List<Event> event;

    /**
     * The name of the initial state, stored as a plain String
     */
    protected String initial;

    /**
     * Gets the value of the state property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the state property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getState().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link State }
     *
     * @return The list of states of this automaton
     */
    public List<State> getState() {
        // The list is created lazily, so an automaton with no state elements gives an empty list
        // and never null, and later adds go into the object that gets marshalled.
        if (state == null) {
            state = new ArrayList<>();
        }
        return this.state;
    }

    /**
     * Gets the value of the transition property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the transition property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTransition().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Transition }
     *
     * @return The list of transition of this automaton
     */
    public List<Transition> getTransition() {
        // Lazy creation keeps getTransition non-null even when the XML has no transition elements.
        if (transition == null) {
            transition = new ArrayList<>();
        }
        return this.transition;
    }

    /**
     * Gets the value of the event property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the event property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEvent().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Event }
     *
     * @return The list of events of this automaton
     */
    public List<Event> getEvent() {
        // An automaton with no event elements yields an empty list here rather than null.
        if (event == null) {
            event = new ArrayList<>();
        }
        return this.event;
    }

    /**
     * Gets the value of the initial property.
     *
     * @return The name of the initial state
     */
    public String getInitial() {
        // This is only the state's name; callers have to match it against State.getName
        // themselves, and it may be null if the element was absent.
        return initial;
    }

    /**
     * Sets the value of the initial property.
     *
     * @param value The name of the initial state
     */
    public void setInitial(String value) {
        this.initial = value;
    }
}
