/*
 * Reads and writes an Automaton as XML using JAXB bound to the xmlclasses.automata package, with
 * the file's own path as both source and destination. load replaces the held data with the
 * unmarshalled tree, and save marshals whatever is held, so setData or load must come first.
 * Parsing goes through a SAX reader with external entities and external DTD loading switched off.
 */
package lantavan.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import xmlclasses.automata.Automaton;

public class XmlFile extends File implements InputFormat, OutputFormat {
    private static final long serialVersionUID = -8043202613394631413L;

    /**
     * Package name given to JAXBContext.newInstance, which looks up that package's ObjectFactory;
     * save also writes it as the schema location hint.
     */
    private static final String UNMARSHAL_LOCATION = "xmlclasses.automata";

    private Automaton data;

    public XmlFile(String fileLocation) {
        super(fileLocation);
        this.data = null;
    }

    public XmlFile(File file) {
        this(file.getAbsolutePath());
    }

    public Automaton getData() {
        return this.data;
    }

    public void load() throws IOException {
        try {
            JAXBContext jc = JAXBContext.newInstance(UNMARSHAL_LOCATION);
            Unmarshaller u = jc.createUnmarshaller();

            // parse without resolving external entities or DTDs
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // JAXB binds elements from namespace-aware SAX events, so the reader is configured to
            // match.
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            XMLReader reader = spf.newSAXParser().getXMLReader();

            // The field is assigned only after unmarshalling succeeds, so on any failure it keeps
            // its previous value.
            this.data = (Automaton) u.unmarshal(
                    new SAXSource(reader, new InputSource(new FileInputStream(this))));
        } catch (JAXBException e) {
            e.printStackTrace();
            throw new IOException("Unable to unmarshall xml file, file may be malformed.");
        } catch (ParserConfigurationException | SAXException e) {
            e.printStackTrace();
            throw new IOException("Unable to unmarshall xml file, file may be malformed.");
        }
    }

    /**
     * The location is fixed by the path given at construction, so this does nothing.
     */
    public void setLocation(String locationToSave) {
        return;
    }

    public void setData(Automaton newData) {
        this.data = newData;
    }

    /**
     * Saves the current data to the specified location
     */
    public void save() throws IOException {
        try {
            JAXBContext jc = JAXBContext.newInstance(UNMARSHAL_LOCATION);
            Marshaller m = jc.createMarshaller();

            m.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, UNMARSHAL_LOCATION);
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");

            // The stream is closed even when marshal throws; opening it truncates the file, so a
            // failed marshal leaves it empty or partly written.
            try (FileOutputStream out = new FileOutputStream(this)) {
                m.marshal(this.data, out);
            }
        } catch (JAXBException e) {
            e.printStackTrace();
            throw new IOException("Unable to marshall xml file, uknown error has occured");
        }
    }
}
