package valdedex.xml.automaton;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for XmlTransition complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="XmlTransition">
 *   &lt;complexContent>
 *     &lt;extension base="{}Transition">
 *       &lt;attribute name="Probability" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="Weight" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Output" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * @see XmlState
 * @see XmlEvent
 * @see XmlAutomaton
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XmlTransition")
public class XmlTransition extends Transition {

    /**
     * All three attributes are optional wrapper types and return null when absent; no range check
     * is made, so Probability is not limited to 0 through 1.
     */
    @XmlAttribute(name = "Probability")
    protected Float probability;
    @XmlAttribute(name = "Weight")
    protected Integer weight;
    @XmlAttribute(name = "Output")
    protected String output;

    /**
     * Gets the value of the probability property.
     *
     * @return The probability of the transition in the automaton
     */
    public Float getProbability() {
        // There is no default here, so callers of a non-stochastic automaton must expect null.
        return probability;
    }

    /**
     * Sets the value of the probability property.
     *
     * @param value The probability of the transition in the automaton
     */
    public void setProbability(Float value) {
        this.probability = value;
    }

    /**
     * Gets the value of the weight property.
     *
     * @return The weight of the transition in the automaton
     */
    public Integer getWeight() {
        // This returns null rather than 0 when the Weight attribute is absent.
        return weight;
    }

    /**
     * Sets the value of the weight property.
     *
     * @param value The weight of the transition in the automaton
     */
    public void setWeight(Integer value) {
        this.weight = value;
    }

    /**
     * Gets the value of the output property.
     *
     * @return The label of the output event
     */
    public String getOutput() {
        // This returns null when the transition has no Output attribute.
        return output;
    }

    /**
     * Sets the value of the output property.
     *
     * @param value The label of the output event
     */
    public void setOutput(String value) {
        this.output = value;
    }
}
