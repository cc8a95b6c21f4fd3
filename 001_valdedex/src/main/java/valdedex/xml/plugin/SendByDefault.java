package valdedex.xml.plugin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * An argument whose value, <tt>ToSend</tt>, is always sent to the program.
 * 
 * <p>Java class for SendByDefault.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="SendByDefault">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.example.org/PluginSchema/}Argument">
 *       &lt;attribute name="ToSend" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SendByDefault")
public class SendByDefault
    extends Argument
{

    /**
     * Optional attribute; null when ToSend is missing, so callers must handle no value to send.
     */
    @XmlAttribute(name = "ToSend")
    protected String toSend;

    /**
     * Gets the value of the toSend property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     *     
     */
    public String getToSend() {
        return toSend;
    }

    /**
     * Sets the value of the toSend property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    public void setToSend(String value) {
        this.toSend = value;
    }

}
