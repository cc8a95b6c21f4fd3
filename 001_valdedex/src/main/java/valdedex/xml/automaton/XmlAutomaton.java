package valdedex.xml.automaton;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for XmlAutomaton complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="XmlAutomaton">
 *   &lt;complexContent>
 *     &lt;extension base="{}automaton">
 *       &lt;attribute name="Stochastic" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="numberOfAgents" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Diagnoser" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hasOutput" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="Unpositioned" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * @see XmlState
 * @see XmlEvent
 * @see XmlTransition
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XmlAutomaton")
public class XmlAutomaton extends Automaton {

    /**
     * These XML attribute names are case-sensitive and mixed in case (Stochastic, Diagnoser,
     * Unpositioned against numberOfAgents, hasOutput), so they must match the files exactly.
     */
    @XmlAttribute(name = "Stochastic")
    protected Boolean stochastic;
    @XmlAttribute(name = "numberOfAgents")
    protected Integer numberOfAgents;
    @XmlAttribute(name = "Diagnoser")
    protected Boolean diagnoser;
    @XmlAttribute(name = "hasOutput")
    protected Boolean hasOutput;
    @XmlAttribute(name = "Unpositioned")
    protected Boolean unpositioned;

    /**
     * Gets the value of the stochastic property.
     * <p>
     * Defaults to false
     *
     * @return Whether the automaton is stochastic
     */
    public boolean isStochastic() {
        // When the Stochastic attribute is missing, the automaton is treated as not stochastic.
        if (stochastic == null) {
            return false;
        } else {
            return stochastic;
        }
    }

    /**
     * Sets the value of the stochastic property.
     *
     * @param value Whether the automaton is stochastic
     */
    public void setStochastic(Boolean value) {
        this.stochastic = value;
    }

    /**
     * Gets the value of the numberOfAgents property.
     * Defaults to 1
     *
     * @return The number of agents of the automaton
     */
    public int getNumberOfAgents() {
        // A missing numberOfAgents reads as 1, so a single-agent file needs no attribute. The
        // stored value is returned as-is, with no check for zero or negative counts.
        if (numberOfAgents == null) {
            return 1;
        } else {
            return numberOfAgents;
        }
    }

    /**
     * Sets the value of the numberOfAgents property.
     *
     * @param value The number of agents of the automaton
     */
    public void setNumberOfAgents(Integer value) {
        // Passing null here brings back the default of 1 on the next get and drops the attribute
        // from the output.
        this.numberOfAgents = value;
    }

    /**
     * Gets the value of the diagnoser property.
     * Defaults to false
     *
     * @return Whether the automaton is a diagnoser
     */
    public boolean isDiagnoser() {
        // A missing Diagnoser attribute reads as false.
        if (diagnoser == null) {
            return false;
        } else {
            return diagnoser;
        }
    }

    /**
     * Sets the value of the diagnoser property.
     *
     * @param value Whether the automaton is a diagnoser
     */
    public void setDiagnoser(Boolean value) {
        this.diagnoser = value;
    }

    /**
     * Gets the value of the hasOutput property.
     * Defaults to false
     *
     * @return Whether the automaton has output
     */
    public boolean isHasOutput() {
        // A missing hasOutput attribute reads as false.
        if (hasOutput == null) {
            return false;
        } else {
            return hasOutput;
        }
    }

    /**
     * Sets the value of the hasOutput property.
     *
     * @param value Whether the automaton has output
     */
    public void setHasOutput(Boolean value) {
        this.hasOutput = value;
    }

    /**
     * Gets the value of the unpositioned property.
     * Defaults to false
     *
     * @return Whether the states and transitions are unpositioned
     */
    public boolean isUnpositioned() {
        // A missing Unpositioned attribute reads as false, meaning states and transitions are
        // assumed to carry positions.
        if (unpositioned == null) {
            return false;
        } else {
            return unpositioned;
        }
    }

    /**
     * Sets the value of the unpositioned property.
     *
     * @param value Whether the states and transitions are unpositioned
     */
    public void setUnpositioned(Boolean value) {
        this.unpositioned = value;
    }
}
