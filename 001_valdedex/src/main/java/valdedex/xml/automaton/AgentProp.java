package valdedex.xml.automaton;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AgentProp complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AgentProp">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="observable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="controllable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * @see Position
 * @see Transition
 * @see XmlState
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AgentProp")
public class AgentProp {

    /**
     * Both attributes are wrapper Booleans, so an attribute left out of the XML stays null rather
     * than false, and it is not written back out on marshalling.
     */
    @XmlAttribute(name = "observable")
    protected Boolean observable;
    @XmlAttribute(name = "controllable")
    protected Boolean controllable;

    /**
     * Gets the value of the observable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isObservable() {
        // This returns the raw wrapper with no default, unlike Event.isObservable which turns null
        // into true, so callers must handle null.
        return observable;
    }

    /**
     * Sets the value of the observable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setObservable(Boolean value) {
        this.observable = value;
    }

    /**
     * Gets the value of the controllable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isControllable() {
        // This may return null when the attribute was absent, and unboxing it straight into a
        // boolean would throw a NullPointerException.
        return controllable;
    }

    /**
     * Sets the value of the controllable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setControllable(Boolean value) {
        this.controllable = value;
    }

}
