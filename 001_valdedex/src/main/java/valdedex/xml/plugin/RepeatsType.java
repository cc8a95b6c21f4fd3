package valdedex.xml.plugin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Says how often an argument can be repeated.
 * 
 * <p>Java class for RepeatsType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="RepeatsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="CanRepeat" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RepeatsType")
public class RepeatsType {

    /**
     * Primitive int: a missing CanRepeat reads as 0, which cannot be told apart from an explicit
     * 0.
     */
    @XmlAttribute(name = "CanRepeat", required = true)
    protected int canRepeat;

    /**
     * Gets the value of the canRepeat property.
     * 
     */
    public int getCanRepeat() {
        return canRepeat;
    }

    /**
     * Sets the value of the canRepeat property.
     * 
     */
    public void setCanRepeat(int value) {
        this.canRepeat = value;
    }

}
