package valdedex.xml.automaton;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for XmlEvent complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="XmlEvent">
 *   &lt;complexContent>
 *     &lt;extension base="{}event">
 *       &lt;sequence>
 *         &lt;element name="AgentProperty" type="{}AgentProp" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * @see XmlState
 * @see XmlTransition
 * @see XmlAutomaton
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XmlEvent", propOrder = {
        "agentProperty"
})
public class XmlEvent extends Event {
    // Each AgentProperty element is bound to this list in document order, and a list position can
    // be matched to an agent index, up to getNumberOfAgents.
    @XmlElement(name = "AgentProperty")
    protected List<AgentProp> agentProperty;

    /**
     * Gets the value of the agentProperty property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the agentProperty property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAgentProperty().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AgentProp }
     */
    public List<AgentProp> getAgentProperty() {
        // Lazy creation gives an empty list when there are no AgentProperty elements, so callers
        // iterate without a null check.
        if (agentProperty == null) {
            agentProperty = new ArrayList<>();
        }
        return this.agentProperty;
    }
}
