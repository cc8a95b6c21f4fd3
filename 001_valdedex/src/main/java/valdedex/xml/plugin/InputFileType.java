package valdedex.xml.plugin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Argument for an input file given to a plugin.
 * 
 * Java class for InputFileType.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="InputFileType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.example.org/PluginSchema/}Argument">
 *       &lt;sequence>
 *         &lt;element name="Extension" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="About" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="MustExist" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="Optional" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputFileType", propOrder = {
	"extension"
})
public class InputFileType
    extends Argument
{

    // Schema requires at least one Extension, but this list is created lazily and may stay empty
    // if built in code.
    @XmlElement(name = "Extension", required = true)
    protected List<String> extension;
    @XmlAttribute(name = "About")
    protected String about;
    // Primitive boolean: when the attribute is absent the field keeps false, so "absent" and
    // "false" cannot be told apart.
    @XmlAttribute(name = "MustExist", required = true)
    protected boolean mustExist;
    // Also primitive and required; a missing Optional attribute silently reads as false.
    @XmlAttribute(name = "Optional", required = true)
    protected boolean optional;

    /**
     * Gets the value of the extension property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the extension property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExtension().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     * @return
     *     The value of the extension property.
     */
    public List<String> getExtension() {
        // Created on first access so callers never see null; the returned list is the live field,
        // and changes to it are marshalled.
        if (extension == null) {
            extension = new ArrayList<String>();
        }
        return this.extension;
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

    /**
     * Gets the value of the mustExist property.
     * 
     */
    public boolean isMustExist() {
        return mustExist;
    }

    /**
     * Sets the value of the mustExist property.
     * 
     */
    public void setMustExist(boolean value) {
        this.mustExist = value;
    }

    /**
     * Gets the value of the optional property.
     * 
     */
    public boolean isOptional() {
        return optional;
    }

    /**
     * Sets the value of the optional property.
     * 
     */
    public void setOptional(boolean value) {
        this.optional = value;
    }

}
