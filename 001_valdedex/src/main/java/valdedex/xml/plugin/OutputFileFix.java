package valdedex.xml.plugin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * If an output file is expected then it is possible to specify how the output
 * will be handled here.
 * 
 * <p>Java class for OutputFileFix.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="OutputFileFix">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.example.org/PluginSchema/}Argument">
 *       &lt;attribute name="Fix" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="extension" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OutputFileFix")
public class OutputFileFix
    extends Argument
{

    /**
     * Both attributes are optional strings with no default, so callers get null when they are
     * missing.
     */
    @XmlAttribute(name = "Fix")
    protected String fix;
    /**
     * Lowercase "extension" attribute name, unlike InputFileType's repeated Extension element; the
     * two are matched by case.
     */
    @XmlAttribute(name = "extension")
    protected String extension;

    /**
     * Gets the value of the fix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFix() {
        return fix;
    }

    /**
     * Sets the value of the fix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFix(String value) {
        this.fix = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtension(String value) {
        this.extension = value;
    }

}
