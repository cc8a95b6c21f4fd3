package valdedex.xml.plugin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         A menu describing a library of plugins.
 *         
 * <p>Java class for PluginLibrary.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="PluginLibrary">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.example.org/PluginSchema/}MenuType">
 *       &lt;attribute name="About" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="AbsoluteLocation" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PluginLibrary")
public class PluginLibrary
    extends MenuType
{

    /**
     * About and AbsoluteLocation are attributes on top of MenuType's Submenus list; both are
     * optional and null when absent.
     */
    @XmlAttribute(name = "About")
    protected String about;
    /**
     * Kept as a raw string; no check here that it is absolute or exists.
     */
    @XmlAttribute(name = "AbsoluteLocation")
    protected String absoluteLocation;

    /**
     * Gets the value of the about property.
     * 
     * @return
     *     possible object is
     *     {@link String }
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
     *     {@link String }
     *     
     */
    public void setAbout(String value) {
        this.about = value;
    }

    /**
     * Gets the value of the absoluteLocation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAbsoluteLocation() {
        return absoluteLocation;
    }

    /**
     * Sets the value of the absoluteLocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAbsoluteLocation(String value) {
        this.absoluteLocation = value;
    }

}
