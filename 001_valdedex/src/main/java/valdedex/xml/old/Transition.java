package valdedex.xml.old;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class representing a transition in an automaton
 * 
 * @see State
 * @see Event
 * @see Automaton
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Transition", propOrder = {
    "label",
    "from",
    "to"
})
public class Transition {

    // The from and to fields hold state names and label holds an event label as plain strings;
    // nothing here checks that they refer to existing entries.
    @XmlElement(required = true)
    protected String label;
    @XmlElement(required = true)
    protected String from;
    @XmlElement(required = true)
    protected String to;
    // legal is an optional YesNo attribute, and only the getter supplies its default.
    @XmlAttribute(name = "legal")
    protected YesNo legal;

    /**
     * Gets the value of the label property.
     * 
     * @return the name of the {@link Event} associated with the transition
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *            the name of the {@link Event} associated with the transition
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the from property.
     * 
     * @return name of the source {@link State}
     */
    public String getFrom() {
        return from;
    }

    /**
     * Sets the value of the from property.
     * 
     * @param value
     *            name of the source {@link State}
     */
    public void setFrom(String value) {
        this.from = value;
    }

    /**
     * Gets the value of the to property.
     * 
     * @return name of the destination {@link State}
     */
    public String getTo() {
        return to;
    }

    /**
     * Sets the value of the to property.
     * 
     * @param value
     *            name of the destination {@link State}
     */
    public void setTo(String value) {
        this.to = value;
    }

    /**
     * Gets the value of the legal property.
     * 
     * @return whether it is legal or not
     */
    public YesNo getLegal() {
        // When the legal attribute is absent, the transition is treated as legal (YES).
        if (legal == null) {
            return YesNo.YES;
        } else {
            return legal;
        }
    }

    /**
     * Sets the value of the legal property.
     * 
     * @param value
     *            whether it is legal or not
     */
    public void setLegal(YesNo value) {
        this.legal = value;
    }

}
