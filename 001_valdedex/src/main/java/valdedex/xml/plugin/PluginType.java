package valdedex.xml.plugin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         Description of a single plugin.
 *  
 * <p>Java class for PluginType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="PluginType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.example.org/PluginSchema/}MenuItemType">
 *       &lt;sequence>
 *         &lt;element name="Outline" type="{http://www.example.org/PluginSchema/}ExpectedInsOuts"/>
 *       &lt;/sequence>
 *       &lt;attribute name="About" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Language" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="FileName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="addToName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PluginType", propOrder = {
	"outline"
})
public class PluginType
    extends MenuItemType
{

    // Required by the schema, but nothing here enforces it, so getOutline can return null for an
    // object built in code.
    @XmlElement(name = "Outline", required = true)
    protected ExpectedInsOuts outline;
    // About, Language and addToName are required attributes stored as strings; null is still
    // possible when built or bound without them.
    @XmlAttribute(name = "About", required = true)
    protected String about;
    @XmlAttribute(name = "Language", required = true)
    protected String language;
    // The only optional attribute here; null means no file name was given.
    @XmlAttribute(name = "FileName")
    protected String fileName;
    // Attribute name starts lowercase, unlike the others; it must match the XML exactly.
    @XmlAttribute(name = "addToName", required = true)
    protected String addToName;

    /**
     * Gets the value of the outline property.
     * 
     * @return
     *     possible object is
     *     {@link ExpectedInsOuts }
     *     
     */
    public ExpectedInsOuts getOutline() {
        return outline;
    }

    /**
     * Sets the value of the outline property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpectedInsOuts }
     *     
     */
    public void setOutline(ExpectedInsOuts value) {
        this.outline = value;
    }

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
     * Gets the value of the language property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets the value of the language property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLanguage(String value) {
        this.language = value;
    }

    /**
     * Gets the value of the fileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Sets the value of the fileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFileName(String value) {
        this.fileName = value;
    }

    /**
     * Gets the value of the addToName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddToName() {
        return addToName;
    }

    /**
     * Sets the value of the addToName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddToName(String value) {
        this.addToName = value;
    }

}
