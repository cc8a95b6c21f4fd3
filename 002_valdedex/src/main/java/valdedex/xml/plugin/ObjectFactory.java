package valdedex.xml.plugin;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the valdedex.xml.plugin package. 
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
     * The empty namespace URI matches the no-namespace schema; the desuma_plugin root element is
     * only recognised under this exact QName.
     */
    private final static QName _DesumaPlugin_QNAME = new QName("", "desuma_plugin");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: valdedex.xml.plugin
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link File }
     * 
     */
    public File createFile() {
        return new File();
    }

    /**
     * Create an instance of {@link Input.Number }
     * 
     */
    public Input.Number createInputNumber() {
        // The nested Input and Output types with the same names are distinct classes, hence the
        // separate factory methods.
        return new Input.Number();
    }

    /**
     * Create an instance of {@link Output.String }
     * 
     */
    public Output.String createOutputString() {
        return new Output.String();
    }

    /**
     * Create an instance of {@link Output.Number }
     * 
     */
    public Output.Number createOutputNumber() {
        return new Output.Number();
    }

    /**
     * Create an instance of {@link Function }
     * 
     */
    public Function createFunction() {
        return new Function();
    }

    /**
     * Create an instance of {@link MenuFunction }
     * 
     */
    public MenuFunction createMenuFunction() {
        return new MenuFunction();
    }

    /**
     * Create an instance of {@link Interpreter }
     * 
     */
    public Interpreter createInterpreter() {
        return new Interpreter();
    }

    /**
     * Create an instance of {@link Menu }
     * 
     */
    public Menu createMenu() {
        return new Menu();
    }

    /**
     * Create an instance of {@link Output }
     * 
     */
    public Output createOutput() {
        return new Output();
    }

    /**
     * Create an instance of {@link Input.String }
     * 
     */
    public Input.String createInputString() {
        return new Input.String();
    }

    /**
     * Create an instance of {@link Input.List }
     * 
     */
    public Input.List createInputList() {
        return new Input.List();
    }

    /**
     * Create an instance of {@link Input.Graph }
     * 
     */
    public Input.Graph createInputGraph() {
        return new Input.Graph();
    }

    /**
     * Create an instance of {@link Argument }
     * 
     */
    public Argument createArgument() {
        return new Argument();
    }

    /**
     * Create an instance of {@link Output.Graph }
     * 
     */
    public Output.Graph createOutputGraph() {
        return new Output.Graph();
    }

    /**
     * Create an instance of {@link ImportExport }
     * 
     */
    public ImportExport createImportExport() {
        return new ImportExport();
    }

    /**
     * Create an instance of {@link Input }
     * 
     */
    public Input createInput() {
        return new Input();
    }

    /**
     * Create an instance of {@link DesumaPluginType }
     * 
     */
    public DesumaPluginType createDesumaPluginType() {
        return new DesumaPluginType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DesumaPluginType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "desuma_plugin")
    public JAXBElement<DesumaPluginType> createDesumaPlugin(DesumaPluginType value) {
        // DesumaPluginType is not a root element itself, so marshalling it requires this wrapper;
        // the null scope marks the element as global.
        return new JAXBElement<DesumaPluginType>(_DesumaPlugin_QNAME, DesumaPluginType.class, null, value);
    }

}
