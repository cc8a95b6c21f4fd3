package valdedex.xml.plugin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An optional message argument can be used to provide a variety of arguments
 * based on the description above it.
 * 
 * <p>Java class for OptMesArg.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="OptMesArg">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PotentialArguments" type="{http://www.example.org/PluginSchema/}Argument" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OptMesArg", propOrder = {
	"potentialArguments"
})
public class OptMesArg {

    // Entries are Argument subclasses chosen from the XML type; there is no required flag, though
    // the schema lists the element without minOccurs 0.
    @XmlElement(name = "PotentialArguments")
    protected List<Argument> potentialArguments;
    @XmlAttribute(name = "Description")
    protected String description;

    /**
     * Gets the value of the potentialArguments property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the potentialArguments property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPotentialArguments().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Argument }
     * {@link SendByDefault }
     * {@link OutputGraphFix }
     * {@link EventArgument }
     * {@link InputFileType }
     * {@link Options }
     * {@link OutputFileFix }
     * {@link InputGraphsType }
     * 
     * 
     */
    public List<Argument> getPotentialArguments() {
        // Never returns null; an absent PotentialArguments yields an empty live list.
        if (potentialArguments == null) {
            potentialArguments = new ArrayList<Argument>();
        }
        return this.potentialArguments;
    }

    /**
     * Why does this option exist
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

}
