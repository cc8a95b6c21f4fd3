package valdedex.xml.plugin;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java 
 * element interface in the valdedex.xml.plugin package. 
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation 
 * for XML content. The Java representation of XML content can consist of schema derived interfaces 
 * and classes representing the binding of schema type definitions, element declarations and model 
 * groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Must match the namespace in package-info and the element name in createLibrary's
     * XmlElementDecl; a mismatch changes how the root element is bound.
     */
    private final static QName _Library_QNAME = new QName("http://www.example.org/PluginSchema/", "Library");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: valdedex.xml.plugin
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PluginLibrary }
     * 
     */
    public PluginLibrary createPluginLibrary() {
        // Plain constructors only; no fields are set, so required attributes start as null, false
        // or 0.
        return new PluginLibrary();
    }

    /**
     * Create an instance of {@link MenuType }
     * 
     */
    public MenuType createMenuType() {
        return new MenuType();
    }

    /**
     * Create an instance of {@link RepeatsType }
     * 
     */
    public RepeatsType createRepeatsType() {
        return new RepeatsType();
    }

    /**
     * Create an instance of {@link SendByDefault }
     * 
     */
    public SendByDefault createSendByDefault() {
        return new SendByDefault();
    }

    /**
     * Create an instance of {@link OutputGraphFix }
     * 
     */
    public OutputGraphFix createOutputGraphFix() {
        return new OutputGraphFix();
    }

    /**
     * Create an instance of {@link EventArgument }
     * 
     */
    public EventArgument createEventArgument() {
        return new EventArgument();
    }

    /**
     * Create an instance of {@link InputFileType }
     * 
     */
    public InputFileType createInputFileType() {
        return new InputFileType();
    }

    /**
     * Create an instance of {@link Options }
     * 
     */
    public Options createOptions() {
        return new Options();
    }

    /**
     * Create an instance of {@link ExpectedInsOuts }
     * 
     */
    public ExpectedInsOuts createExpectedInsOuts() {
        // ExpectedInsOuts and the PluginType outline are created here but their content is filled
        // in by callers.
        return new ExpectedInsOuts();
    }

    /**
     * Create an instance of {@link OptMesArg }
     * 
     */
    public OptMesArg createOptMesArg() {
        return new OptMesArg();
    }

    /**
     * Create an instance of {@link PluginType }
     * 
     */
    public PluginType createPluginType() {
        return new PluginType();
    }

    /**
     * Create an instance of {@link OutputFileFix }
     * 
     */
    public OutputFileFix createOutputFileFix() {
        return new OutputFileFix();
    }

    /**
     * Create an instance of {@link InputGraphsType }
     * 
     */
    public InputGraphsType createInputGraphsType() {
        return new InputGraphsType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PluginLibrary }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PluginLibrary }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.example.org/PluginSchema/", name = "Library")
    public JAXBElement<PluginLibrary> createLibrary(PluginLibrary value) {
        // Wraps a PluginLibrary as the root Library element; PluginLibrary carries no
        // XmlRootElement, so marshalling it as a document needs this wrapper. Null scope means the
        // declaration is global.
        return new JAXBElement<PluginLibrary>(_Library_QNAME, PluginLibrary.class, null, value);
    }

}
