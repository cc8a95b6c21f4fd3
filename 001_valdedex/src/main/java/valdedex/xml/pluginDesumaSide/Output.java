package valdedex.xml.pluginDesumaSide;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for Output complex type that Plugins must return.
 * <p/>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p/>
 **
 * <pre>
 * &lt;complexType name="Output">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="OutputMessages" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="ErrorMessages" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="PositionLost" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="InputGraphs" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="OutputGraphs" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="OutputFiles" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="ReturnValue" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Output", propOrder = {"outputMessages", "errorMessages", "positionLost", "inputGraphs", "outputGraphs", "outputFiles", "returnValue"})
public class Output {

    // Element names are capitalised to match the schema. Fields without @XmlElement are bound
    // under their field name instead.
    @XmlElement(name = "OutputMessages")
    protected List<String> outputMessages;
    @XmlElement(name = "ErrorMessages")
    protected List<String> errorMessages;
    // Primitive, so it defaults to false and is always written. Plugin.setReposition is the shown
    // way to set it.
    @XmlElement(name = "PositionLost")
    protected boolean positionLost;
    // Binds under the schema element name, "InputGraphs".
    @XmlElement(name = "InputGraphs")
    protected List<String> inputGraphs;
    @XmlElement(name = "OutputGraphs")
    protected List<String> outputGraphs;
    @XmlElement(name = "OutputFiles")
    protected List<String> outputFiles;
    // Null until setReturnValue is called. JAXB leaves null elements out when marshalling.
    @XmlElement(name = "ReturnValue")
    protected BigInteger returnValue;
    // setViolatingStates stores the caller's array by reference, so later changes to that array
    // show through getViolatingStates.
    protected String[] opacViolatingStates;

    public void setViolatingStates(String[] states) {
        opacViolatingStates = states;
    }

    public String[] getViolatingStates() {
        return opacViolatingStates;
    }

    /**
     * Gets the value of the outputMessages property.
     *
     * <p/>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the outputMessages property.
     *
     * <p/>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getOutputMessages().add(newItem);
     * </pre>
     *
     *
     * <p/>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getOutputMessages() {
        // Created lazily, so a list that was absent from the XML, or never touched, comes back
        // empty rather than null. Callers add to the returned list directly, which is why Plugin's
        // setters append rather than replace.
        if (outputMessages == null) {
            outputMessages = new ArrayList<String>();
        }
        return this.outputMessages;
    }

    /**
     * Gets the value of the errorMessages property.
     *
     * <p/>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the errorMessages property.
     *
     * <p/>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getErrorMessages().add(newItem);
     * </pre>
     *
     *
     * <p/>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getErrorMessages() {
        // Same lazy creation as getOutputMessages; it never returns null.
        if (errorMessages == null) {
            errorMessages = new ArrayList<String>();
        }
        return this.errorMessages;
    }

    /**
     * Gets the value of the positionLost property.
     *
     */
    public boolean isPositionLost() {
        return positionLost;
    }

    /**
     * Sets the value of the positionLost property.
     *
     */
    public void setPositionLost(boolean value) {
        this.positionLost = value;
    }

    /**
     * Gets the value of the inputGraphs property.
     *
     * <p/>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the inputGraphs property.
     *
     * <p/>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getInputGraphs().add(newItem);
     * </pre>
     *
     *
     * <p/>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getInputGraphs() {
        // Same lazy creation; Plugin.setInputGraphs appends to this list.
        if (inputGraphs == null) {
            inputGraphs = new ArrayList<String>();
        }
        return this.inputGraphs;
    }

    /**
     * Gets the value of the outputGraphs property.
     *
     * <p/>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the outputGraphs property.
     *
     * <p/>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getOutputGraphs().add(newItem);
     * </pre>
     *
     *
     * <p/>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getOutputGraphs() {
        // Same lazy creation; Plugin.setOutputGraphs appends to this list.
        if (outputGraphs == null) {
            outputGraphs = new ArrayList<String>();
        }
        return this.outputGraphs;
    }

    /**
     * Gets the value of the outputFiles property.
     *
     * <p/>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the outputFiles property.
     *
     * <p/>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getOutputFiles().add(newItem);
     * </pre>
     *
     *
     * <p/>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getOutputFiles() {
        // Same lazy creation; Plugin.setOutputFiles appends to this list.
        if (outputFiles == null) {
            outputFiles = new ArrayList<String>();
        }
        return this.outputFiles;
    }

    /**
     * Gets the value of the returnValue property.
     *
     * @return possible object is {@link BigInteger }
     *
     */
    public BigInteger getReturnValue() {
        return returnValue;
    }

    /**
     * Sets the value of the returnValue property.
     *
     * @param value allowed object is {@link BigInteger }
     *
     */
    public void setReturnValue(BigInteger value) {
        this.returnValue = value;
    }
}
