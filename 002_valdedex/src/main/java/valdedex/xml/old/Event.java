package valdedex.xml.old;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Event complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Event">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="observable" type="{}YesNo" />
 *       &lt;attribute name="controllable" type="{}YesNo" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "Event", propOrder = {
    "label"
})
public class Event {

    // The label element is mapped by field name, so renaming this field changes the XML element
    // name.
    protected String label;
    // Stored as null when the attribute is absent; the getter applies the default, so a null here
    // is never written back as a value.
    @XmlAttribute
    protected YesNo observable;
    @XmlAttribute
    protected YesNo controllable;

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the observable property.
     * 
     * @return
     *     possible object is
     *     {@link YesNo }
     *     
     */
    public YesNo getObservable() {
        // An absent observable attribute reads as YES, so an event is observable unless the
        // document says otherwise.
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
     *     allowed object is
     *     {@link YesNo }
     *     
     */
    public void setObservable(YesNo value) {
        this.observable = value;
    }

    /**
     * Gets the value of the controllable property.
     * 
     * @return
     *     possible object is
     *     {@link YesNo }
     *     
     */
    public YesNo getControllable() {
        // An absent controllable attribute also reads as YES; setting null restores that default.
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
     *     allowed object is
     *     {@link YesNo }
     *     
     */
    public void setControllable(YesNo value) {
        this.controllable = value;
    }

}
