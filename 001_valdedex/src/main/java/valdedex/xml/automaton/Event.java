package valdedex.xml.automaton;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for event complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="event">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="observable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="controllable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * @see Automaton
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "event")
@XmlSeeAlso({
    // Declaring XmlEvent here lets event elements typed as XmlEvent keep their AgentProperty
    // children when unmarshalled.
    XmlEvent.class
})
public class Event {

    // The name is marked required, yet the setter and getter still allow null.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "observable")
    protected Boolean observable;
    @XmlAttribute(name = "controllable")
    protected Boolean controllable;

    /** Basic constructor
     */
    public Event() {
    }

    /**
     * Gets the value of the name property.
     * 
     * @return The name of the event
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value The new name of the event
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the observable property.
     * Default return value is <code>true</code>
     * 
     * @return Whether the event is observable
     */
    public boolean isObservable() {
        // An absent observable attribute counts as true, so events are observable unless the XML
        // says otherwise.
        if (observable == null) {
            return true;
        } else {
            return observable;
        }
    }

    /**
     * Sets the value of the observable property.
     * 
     * @param value Whether the event is observable
     */
    public void setObservable(Boolean value) {
        this.observable = value;
    }

    /**
     * Gets the value of the controllable property.
     * Default return value is <code>true</code>
     * 
     * @return Whether the event is controllable
     */
    public boolean isControllable() {
        // As with observable, a missing controllable attribute is read as true.
        if (controllable == null) {
            return true;
        } else {
            return controllable;
        }
    }

    /**
     * Sets the value of the controllable property.
     * 
     * @param value Whether the event is controllable
     */
    public void setControllable(Boolean value) {
        this.controllable = value;
    }

}
