package valdedex.xml.plugin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * If there is a graph that the program needs to handle give the minimum and
 * maximum inputs, also allow descriptions so you can represent what they are
 * being used as.
 * 
 * Java class for InputGraphsType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="InputGraphsType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.example.org/PluginSchema/}Argument">
 *       &lt;sequence>
 *         &lt;element name="MinInput" type="{http://www.w3.org/2001/XMLSchema}int" maxOccurs="unbounded"/>
 *         &lt;element name="MaxInput" type="{http://www.w3.org/2001/XMLSchema}int" maxOccurs="unbounded"/>
 *         &lt;element name="About" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *         &lt;element name="MinAgent" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="MaxAgent" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Ordered" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="GraphFormat" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="NeedsToKnowNumber" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="numBoxes" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="CanBeSame" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputGraphsType", propOrder = {
	"minInput",
	"maxInput",
	"about",
	"minAgent",
	"maxAgent"
})
public class InputGraphsType
    extends Argument
{

    // Min, max and about values are three parallel lists; nothing here keeps their lengths equal,
    // so index i of one need not line up with another.
    @XmlElement(name = "MinInput", type = Integer.class)
    protected List<Integer> minInput;
    @XmlElement(name = "MaxInput", type = Integer.class)
    protected List<Integer> maxInput;
    // Unlike the Integer lists, About is required by the schema, yet an empty list is still
    // possible from code.
    @XmlElement(name = "About", required = true)
    protected List<String> about;
    // Primitive int, so a missing MinAgent element leaves 0 instead of signalling absence.
    @XmlElement(name = "MinAgent")
    protected int minAgent;
    @XmlElement(name = "MaxAgent")
    protected int maxAgent;
    @XmlAttribute(name = "Ordered", required = true)
    protected boolean ordered;
    // Plain int with no constraint here; any integer the XML holds is accepted.
    @XmlAttribute(name = "GraphFormat", required = true)
    protected int graphFormat;
    @XmlAttribute(name = "NeedsToKnowNumber", required = true)
    protected boolean needsToKnowNumber;
    // Boxed so its absence stays null; getNumBoxes passes that null straight through with no
    // default.
    @XmlAttribute(name = "numBoxes")
    protected Integer numBoxes;
    // Stored boxed so absence is kept, but isCanBeSame collapses null to false.
    @XmlAttribute(name = "CanBeSame")
    protected Boolean canBeSame;

    /**
     * Gets the value of the minInput property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the minInput property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Integer }
     * 
     * 
     * @return
     *     The value of the minInput property.
     */
    public List<Integer> getMinInput() {
        // Lazily created; the returned list is the live field, so additions go into the marshalled
        // object.
        if (minInput == null) {
            minInput = new ArrayList<Integer>();
        }
        return this.minInput;
    }

    /**
     * Gets the value of the maxInput property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the maxInput property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMaxInput().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Integer }
     * 
     * 
     * @return
     *     The value of the maxInput property.
     */
    public List<Integer> getMaxInput() {
        if (maxInput == null) {
            maxInput = new ArrayList<Integer>();
        }
        return this.maxInput;
    }

    /**
     * Gets the value of the about property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the about property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAbout().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     * @return
     *     The value of the about property.
     */
    public List<String> getAbout() {
        if (about == null) {
            about = new ArrayList<String>();
        }
        return this.about;
    }

    /**
     * Gets the value of the minAgent property.
     * 
     */
    public int getMinAgent() {
        return minAgent;
    }

    /**
     * Sets the value of the minAgent property.
     * 
     */
    public void setMinAgent(int value) {
        this.minAgent = value;
    }

    /**
     * Gets the value of the maxAgent property.
     * 
     */
    public int getMaxAgent() {
        return maxAgent;
    }

    /**
     * Sets the value of the maxAgent property.
     * 
     */
    public void setMaxAgent(int value) {
        this.maxAgent = value;
    }

    /**
     * Gets the value of the ordered property.
     * 
     */
    public boolean isOrdered() {
        return ordered;
    }

    /**
     * Sets the value of the ordered property.
     * 
     */
    public void setOrdered(boolean value) {
        this.ordered = value;
    }

    /**
     * Gets the value of the graphFormat property.
     * 
     */
    public int getGraphFormat() {
        return graphFormat;
    }

    /**
     * Sets the value of the graphFormat property.
     * 
     */
    public void setGraphFormat(int value) {
        this.graphFormat = value;
    }

    /**
     * Gets the value of the needsToKnowNumber property.
     * 
     */
    public boolean isNeedsToKnowNumber() {
        return needsToKnowNumber;
    }

    /**
     * Sets the value of the needsToKnowNumber property.
     * 
     */
    public void setNeedsToKnowNumber(boolean value) {
        this.needsToKnowNumber = value;
    }

    /**
     * Gets the value of the numBoxes property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumBoxes() {
        return numBoxes;
    }

    /**
     * Sets the value of the numBoxes property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumBoxes(Integer value) {
        this.numBoxes = value;
    }

    /**
     * Gets the value of the canBeSame property.
     * 
     * Attribute is optional with default to false.
     * 
     * @return
     *     the value of the canBeSame property, or false if it is not set
     *     
     */
    public boolean isCanBeSame() {
        // Absent attribute is reported as false, so getter results cannot show whether CanBeSame
        // was set; read the field to tell.
        if (canBeSame == null) {
            return false;
        } else {
            return canBeSame;
        }
    }

    /**
     * Sets the value of the canBeSame property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanBeSame(Boolean value) {
        this.canBeSame = value;
    }

}
