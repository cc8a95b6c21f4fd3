package valdedex.xml.automaton;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the valdedex.xml.automaton package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Both element names use the empty namespace, so documents must have unqualified root elements
     * for these declarations to match.
     */
    private final static QName _Automaton_QNAME = new QName("", "automaton");
    /**
     * This name matches the class name XmlAutomaton, not the lowercase type name, so a root
     * element written as XmlAutomaton is the one that binds here.
     */
    private final static QName _XmlAutomaton_QNAME = new QName("", "XmlAutomaton");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes
     * for package: valdedex.xml.automaton
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Automaton }
     * 
     */
    public Automaton createAutomaton() {
        return new Automaton();
    }
    
    /**
     * Create an instance of {@link XmlAutomaton }
     * 
     */
    public XmlAutomaton createXmlAutomaton() {
        return new XmlAutomaton();
    }

    /**
     * Create an instance of {@link Position }
     * 
     */
    public Position createPosition() {
        return new Position();
    }
    
    /**
     * Create an instance of {@link XmlTransition }
     * 
     */
    public XmlTransition createXmlTransition() {
        return new XmlTransition();
    }

    /**
     * Create an instance of {@link AgentProp }
     * 
     */
    public AgentProp createAgentProp() {
        return new AgentProp();
    }

    /**
     * Create an instance of {@link XmlEvent }
     * 
     */
    public XmlEvent createXmlEvent() {
        return new XmlEvent();
    }
    
    /**
     * Create an instance of {@link Event }
     * 
     */
    public Event createEvent() {
        return new Event();
    }
    
    /**
     * Create an instance of {@link State }
     * 
     */
    public State createState() {
        return new State();
    }
    
    /**
     * Create an instance of {@link XmlState }
     * 
     */
    public XmlState createXmlState() {
        return new XmlState();
    }

    /**
     * Create an instance of {@link Transition }
     * 
     */
    public Transition createTransition() {
        return new Transition();
    }
    
    /**
     * Create an instance of {@link Size }
     * 
     */
    public Size createSize() {
        return new Size();
    }


    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Automaton }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "automaton")
    public JAXBElement<Automaton> createAutomaton(Automaton value) {
        // The null scope argument makes this a global element declaration, not one local to some
        // enclosing type.
        return new JAXBElement<Automaton>(_Automaton_QNAME, Automaton.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XmlAutomaton }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "XmlAutomaton")
    public JAXBElement<XmlAutomaton> createXmlAutomaton(XmlAutomaton value) {
        // When a JAXBElement wraps an XmlAutomaton, that instance is marshalled under the
        // XmlAutomaton root name instead of automaton.
        return new JAXBElement<XmlAutomaton>(_XmlAutomaton_QNAME, XmlAutomaton.class, null, value);
    }

}
