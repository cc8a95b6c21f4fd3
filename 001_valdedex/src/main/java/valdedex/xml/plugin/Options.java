package valdedex.xml.plugin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Options allow for a tree-like structure combining a variety of arguments.
 * Each option has a Description so that you can actually tell what it is for.
 * 
 * Java class for Options.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="Options">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.example.org/PluginSchema/}Argument">
 *       &lt;sequence>
 *         &lt;element name="Options" type="{http://www.example.org/PluginSchema/}OptMesArg" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="numCanChoose" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="chooseAtleast" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Options", propOrder = {
	"options"
})
public class Options
    extends Argument
{

    // Each entry is an OptMesArg, which may itself hold an Options argument, so options can nest
    // recursively.
    @XmlElement(name = "Options", required = true)
    protected List<OptMesArg> options;
    // Null when absent; unlike chooseAtleast it gets no default in its getter.
    @XmlAttribute(name = "numCanChoose")
    protected Integer numCanChoose;
    @XmlAttribute(name = "chooseAtleast")
    protected Integer chooseAtleast;

    /**
     * Gets the value of the options property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the options property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OptMesArg }
     * 
     * 
     * @return
     *     The value of the options property.
     */
    public List<OptMesArg> getOptions() {
        // Lazily created live list; modifying it changes what is marshalled.
        if (options == null) {
            options = new ArrayList<OptMesArg>();
        }
        return this.options;
    }

    /**
     * Gets the value of the numCanChoose property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumCanChoose() {
        return numCanChoose;
    }

    /**
     * Sets the value of the numCanChoose property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumCanChoose(Integer value) {
        this.numCanChoose = value;
    }

    /**
     * Gets the value of the chooseAtleast property.
     * 
     * Attribute is optional with default to 1.
     * 
     * @return
     *     the value of the chooseAtleast property, or 1 if it is not set
     *     
     */
    public int getChooseAtleast() {
        // Absent attribute reads as 1. Example: with no chooseAtleast set the getter gives 1, and
        // setChooseAtleast(null) brings that default back.
        if (chooseAtleast == null) {
            return 1;
        } else {
            return chooseAtleast;
        }
    }

    /**
     * Sets the value of the chooseAtleast property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer}
     *     
     */
    public void setChooseAtleast(Integer value) {
        this.chooseAtleast = value;
    }

}
