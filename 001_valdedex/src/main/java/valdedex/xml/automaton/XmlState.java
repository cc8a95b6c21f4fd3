package valdedex.xml.automaton;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for XmlState complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="XmlState">
 *   &lt;complexContent>
 *     &lt;extension base="{}state">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * @see XmlEvent
 * @see XmlTransition
 * @see XmlAutomaton
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XmlState")
public class XmlState extends State {
}
