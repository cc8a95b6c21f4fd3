/*
 * Reads and writes an Automaton as XML through JAXB, taking its path from the File this class
 * extends. load parses the file with a StAX reader that has DTD support and external entities
 * switched off and keeps the unmarshalled Automaton. setData and save go the other way, filling in
 * default geometry before marshalling. JAXB and stream failures are turned into IOException so
 * callers handle a single exception type.
 */
package valdedex.lantavan.io;

import valdedex.xml.automaton.Automaton;
import valdedex.xml.automaton.ObjectFactory;
import valdedex.xml.automaton.Position;
import valdedex.xml.automaton.Size;
import valdedex.xml.automaton.State;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XmlFile extends File implements InputFormat, OutputFormat {

    private Automaton data = null;

    public XmlFile(String fileLocation) {
        super(fileLocation);
    }

    public XmlFile(File file) {
        this(file.getAbsolutePath());
    }

    @Override
    public Automaton getData() {
        return this.data;
    }

    @Override
    public void load() throws IOException {
        // The stream is opened before the try, so a missing file throws directly, and the finally
        // block closes it on every later path.
        FileInputStream fis = new FileInputStream(this);

        try {
            // Initialize the JAXBContext for the valdedex.xml.automaton package
            // which is automatically generated from the schema file
            JAXBContext jc = JAXBContext.newInstance("valdedex.xml.automaton");

            // Get the Unmarshaller which is what we shall unmarshal with.
            Unmarshaller u = jc.createUnmarshaller();

            // Read without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newInstance();
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader reader = xif.createXMLStreamReader(fis);

            // Ignore the JAXB warning, we know what we are doing
            @SuppressWarnings("unchecked")
            JAXBElement<Automaton> jaxData = (JAXBElement<Automaton>) u.unmarshal(reader);
            // The unwrapped Automaton replaces any data set earlier.
            data = jaxData.getValue();

        } catch (JAXBException | XMLStreamException e) {
            e.printStackTrace();
            // The cause is printed rather than chained, so only the stack trace on the error
            // stream keeps it.
            throw new IOException("Unable to unmarshall xml file, file may be malformed.");
        } finally {
            fis.close();
        }
    }

    /**
     * The path is fixed by the File constructor, so this setter has no effect and save always
     * writes to that path.
     */
    @Override
    public void setLocation(String locationToSave) {
        // Do nothing
    }

    @Override
    public void setData(Automaton newData) {
        this.data = newData;
    }

    @Override
    public void save() throws IOException {
        // Opening the stream creates or empties the destination before anything is written.
        FileOutputStream fis = new FileOutputStream(this);
        try {
            JAXBContext jc = JAXBContext.newInstance("valdedex.xml.automaton");
            Marshaller m = jc.createMarshaller();

            m.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "xmlclasses.automata");
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");

            // Set undefined position and size elements in all states
            Position pHolder;
            Size sHolder;
            // data must be non-null here since getState is called on it. Each state lacking a
            // position gets (50, 50) and each lacking a size gets 50 by 50, set on the automaton's
            // own State objects.
            for (State aState : data.getState()) {
                if (aState.getPosition() == null) {
                    pHolder = new Position();
                    pHolder.setX(50);
                    pHolder.setY(50);
                    aState.setPosition(pHolder);
                }
                if (aState.getSize() == null) {
                    sHolder = new Size();
                    sHolder.setWidth(50);
                    sHolder.setHeight(50);
                    aState.setSize(sHolder);
                }
            }

            // Wrapping the Automaton in a JAXBElement gives the marshaller the root element.
            JAXBElement<Automaton> jaxbData = new ObjectFactory().createAutomaton(data);
            m.marshal(jaxbData, fis);

            fis.close();
        } catch (JAXBException e) {
            e.printStackTrace();
            throw new IOException("Unable to marshall xml file, uknown error has occured");
        } finally {
            fis.close();
        }
    }
}
