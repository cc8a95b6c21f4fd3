package valdedex.xml.old;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class representing an event from the automaton
 * 
 * @see State
 * @see Transition
 * @see Automaton
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Event", propOrder = {
        "label"
})
public class Event {

    // The label is a child element in this format, while observable and controllable are YesNo
    // attributes.
    @XmlElement(required = true)
    protected String label;
    @XmlAttribute(name = "observable")
    protected YesNo observable;
    @XmlAttribute(name = "controllable")
    protected YesNo controllable;

    /**
     * Gets the value of the label property.
     * 
     * @return the unique identifier for this {@link Event}
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value the unique identifier for this {@link Event}
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the observable property.
     * 
     * @return whether it is observable or not
     */
    public YesNo getObservable() {
        // An absent observable attribute is reported as YesNo.YES, so the getter never returns
        // null.
        if (observable == null) {
            return YesNo.YES;
        } else {
            return observable;
        }
    }

    /**
     * Sets the value of the observable property.
     * 
     * @param value
     *            whether it is observable or not
     */
    public void setObservable(YesNo value) {
        // Setting null clears the attribute, so the getter falls back to YES and nothing is
        // written on output.
        this.observable = value;
    }

    /**
     * Gets the value of the controllable property.
     * 
     * @return whether it is controllable or not
     */
    public YesNo getControllable() {
        // An absent controllable attribute is reported as YesNo.YES.
        if (controllable == null) {
            return YesNo.YES;
        } else {
            return controllable;
        }
    }

    /**
     * Sets the value of the controllable property.
     * 
     * @param value
     *            whether it is controllable or not
     */
    public void setControllable(YesNo value) {
        this.controllable = value;
    }

}
