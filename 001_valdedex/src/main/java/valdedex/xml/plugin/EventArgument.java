package valdedex.xml.plugin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To create an instance of this class use the {@link ObjectFactory}.
 * 
 * Java class for EventArgument.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="EventArgument">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.example.org/PluginSchema/}Argument">
 *       &lt;sequence>
 *         &lt;element name="EventSentOrder" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="AutoSend" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Optional" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="acceptEventsOf" type="{http://www.example.org/PluginSchema/}EventFilter" />
 *       &lt;attribute name="About" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventArgument", propOrder = {
	"eventSentOrder"
})
public class EventArgument
    extends Argument
{

    // Only the element is listed in propOrder; the four attributes carry no order in XML, so
    // adding another element here means adding its name to propOrder too.
    @XmlElement(name = "EventSentOrder")
    protected String eventSentOrder;
    // Boxed Integer, not int, so a missing AutoSend attribute stays null and can be told apart
    // from 0.
    @XmlAttribute(name = "AutoSend")
    protected Integer autoSend;
    // Boxed Boolean, so an absent Optional attribute reads back as null rather than false; callers
    // must check for null before unboxing.
    @XmlAttribute(name = "Optional")
    protected Boolean optional;
    // Holds one of the EventFilter constants; an attribute text that matches no constant name is
    // not mapped to any of them.
    @XmlAttribute(name = "acceptEventsOf")
    protected EventFilter acceptEventsOf;
    // About is an attribute here, whereas InputGraphsType carries About as a repeated element; the
    // XML shape differs between the two.
    @XmlAttribute(name = "About")
    protected String about;

    /**
     * Gets the value of the eventSentOrder property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     *     
     */
    public String getEventSentOrder() {
        return eventSentOrder;
    }

    /**
     * Sets the value of the eventSentOrder property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    public void setEventSentOrder(String value) {
        this.eventSentOrder = value;
    }

    /**
     * Gets the value of the autoSend property.
     * 
     * @return
     *     possible object is
     *     {@link Integer}
     *     
     */
    public Integer getAutoSend() {
        return autoSend;
    }

    /**
     * Sets the value of the autoSend property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer}
     *     
     */
    public void setAutoSend(Integer value) {
        this.autoSend = value;
    }

    /**
     * Gets the value of the optional property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean}
     *     
     */
    public Boolean isOptional() {
        // May return null when the attribute was absent, so unboxing it directly in a condition
        // can throw NullPointerException.
        return optional;
    }

    /**
     * Sets the value of the optional property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean}
     *     
     */
    public void setOptional(Boolean value) {
        this.optional = value;
    }

    /**
     * Gets the value of the acceptEventsOf property.
     * 
     * @return
     *     possible object is
     *     {@link EventFilter}
     *     
     */
    public EventFilter getAcceptEventsOf() {
        return acceptEventsOf;
    }

    /**
     * Sets the value of the acceptEventsOf property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventFilter}
     *     
     */
    public void setAcceptEventsOf(EventFilter value) {
        this.acceptEventsOf = value;
    }

    /**
     * Gets the value of the about property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     *     
     */
    public String getAbout() {
        return about;
    }

    /**
     * Sets the value of the about property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    public void setAbout(String value) {
        this.about = value;
    }

}
