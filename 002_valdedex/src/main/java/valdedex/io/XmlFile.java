/*
 * Converts between the in-memory automaton and the JAXB-bound XML model, and reads or writes that
 * model to the file held by the base class. Saving builds the XML tree in three passes (states
 * with bounds and initial offset, transitions with interior bend points and label position, then
 * events with their flags) and marshals it as formatted UTF-8. Loading unmarshals through a stream
 * reader, then rebuilds a new Graph's automaton in dependency order: states first, because
 * transitions refer to them by name, then transitions, then events, which must already exist
 * through the transitions. Coordinates are stored as ints, so fractional values are truncated.
 */
package valdedex.io;

import valdedex.automata.Automaton;
import valdedex.automata.Event;
import valdedex.automata.InvalidNameException;
import valdedex.automata.State;
import valdedex.automata.Transition;
import valdedex.graph.Graph;
import valdedex.xml.automaton.ObjectFactory;
import valdedex.xml.automaton.Position;
import valdedex.xml.automaton.Size;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;

/**
 * Reads and writes an automaton as XML through the JAXB classes in valdedex.xml.automaton, keeping
 * state bounds, edge routing and label positions.
 */
public class XmlFile extends FileFormat {
	/**
	 * Package of the JAXB-bound model classes; the same context path serves both marshalling and
	 * unmarshalling.
	 */
	private static final String UNMARSHAL_LOCATION = "valdedex.xml.automaton";
	private static final String SCHEMA_LOCATION = "http://schemas.example/valdedex/schema/automaton.xsd";
	
	private static final String EXTENSION = ".xml";
	private static final String DESCRIPTION = "XML file";
	
	public static final String getExtension() {
		return EXTENSION;
	}
	
	public static final String getDescription() {
		return DESCRIPTION;
	}
	
	/**
	 * Accepts the extension with or without its leading dot, so ".xml" and "xml" both match; the
	 * comparison is case-sensitive, so "XML" does not.
	 */
	public static final boolean isCorrectExtension(String extension) {
		return getExtension().equals(extension) || getExtension().equals("." + extension);
	}
	
	public XmlFile(File aFile) {
		super(aFile);
	}
	
	public void save(Automaton toSave) throws IOException {
		try {
			JAXBContext jc = JAXBContext.newInstance(UNMARSHAL_LOCATION);
			Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, SCHEMA_LOCATION);
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,Boolean.TRUE);
			m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			
			// The tree is built before the output stream is opened, so the file is only created or
			// truncated once conversion has finished.
			valdedex.xml.automaton.Automaton xmlData = convertToXml(toSave);
			
			try (FileOutputStream out = new FileOutputStream(file)) {
				m.marshal(xmlData, out);
			}
			return;
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new IOException("Unable to marshall xml file, uknown error has occured");
		}
	}
	
	private static valdedex.xml.automaton.Automaton convertToXml(Automaton fa) {
		ObjectFactory factory = new ObjectFactory();
		
		valdedex.xml.automaton.Automaton a =factory.createAutomaton();
		// The call order here only decides which lists get filled; element order in the written
		// file is fixed by the model's propOrder.
		addStates(a, fa, factory);
		addTransitions(a, fa, factory);
		addEvents(a, fa, factory);
		
		return a;
	}
	
	private static void addStates(valdedex.xml.automaton.Automaton a, Automaton fa, ObjectFactory factory) {
		for (State s : fa.getStates()) {
			valdedex.xml.automaton.State newS = factory.createState();
			newS.setName(s.getName());
			newS.setMarked(s.isMarked());
			Rectangle2D bounds = s.getBounds();
			Position p = factory.createPosition();
			// The cast drops the fraction, so an x of 12.7 is written as 12; width and height are
			// cut the same way.
			p.setX((int) bounds.getX());
			p.setY((int) bounds.getY());
			newS.setPosition(p);
			Size z = factory.createSize();
			z.setWidth((int) bounds.getWidth());
			z.setHeight((int) bounds.getHeight());
			newS.setSize(z);
			
			// Only initial states get the initial flag; for other states the attribute stays
			// absent. The automaton-wide initial offset is attached to every initial state, and
			// only when one is set.
			if (s.isInitial()) {
				newS.setInitial(true);
				Point2D initialOffset = fa.getInitialOffset();
				if (initialOffset != null) {
					Position initP = factory.createPosition();
					initP.setX((int) initialOffset.getX());
					initP.setY((int) initialOffset.getY());
					newS.setInitialPosition(initP);
				}
			}
			
			a.getState().add(newS);
		}
	}
	
	private static void addTransitions(valdedex.xml.automaton.Automaton a, Automaton fa, ObjectFactory factory) {
		for (State from : fa.getStates()) {
			for (Transition t : from.getOutgoingTransitions()) {
				valdedex.xml.automaton.Transition trans = factory.createTransition();
				trans.setName(t.getName());
				trans.setFrom(from.getName());
				trans.setTo(t.getTargetState().getName());
				trans.setLegal(t.isLegal());
				AttributeMap attrs = t.getAttributes();
				List points = GraphConstants.getPoints(attrs);
				if (points != null) {
					// Indices 1 to size-2 skip the first and last entries, which are the edge's
					// endpoints: [source, p1, p2, target] writes p1 and p2, and a list of two or
					// fewer writes nothing. Entries that are not Point2D are skipped.
					for (int i = 1; i < points.size() - 1; i++) {
						Object o = points.get(i);
						if (o instanceof Point2D) {
							Point2D point = (Point2D) o;
							Position pointPos = factory.createPosition();
							pointPos.setX((int) point.getX());
							pointPos.setY((int) point.getY());
							trans.getPathPoint().add(pointPos);
						}
					}
				}
				
				// The label position is written only when the edge attributes hold one; otherwise
				// the element is left out.
				Point2D labelPoint = GraphConstants.getLabelPosition(attrs);
				if (labelPoint != null) {
					Position labelPos = factory.createPosition();
					labelPos.setX((int)labelPoint.getX());
					labelPos.setY((int)labelPoint.getY());
					trans.setLabelPosition(labelPos);
				}
				
				a.getTransition().add(trans);
			}
		}
	}
	
	private static void addEvents(valdedex.xml.automaton.Automaton a, Automaton fa, ObjectFactory factory) {
		for (Event event : fa.getEvents()) {
			valdedex.xml.automaton.Event e = factory.createEvent();
			e.setName(event.getName());
			e.setObservable(event.isObservable());
			e.setControllable(event.isControllable());
			a.getEvent().add(e);
		}
	}

	public Automaton load() throws IOException {
		try {
			JAXBContext jc = JAXBContext.newInstance(UNMARSHAL_LOCATION);
			Unmarshaller u = jc.createUnmarshaller();
			valdedex.xml.automaton.Automaton xmlData;
			try (FileInputStream in = new FileInputStream(file)) {
				// Automaton files need no DTDs or external entities
				XMLInputFactory xif = XMLInputFactory.newFactory();
				xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
				xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
				XMLStreamReader reader = xif.createXMLStreamReader(in);
				xmlData = (valdedex.xml.automaton.Automaton) u.unmarshal(reader);
			}
			
			// Conversion runs after the input stream is closed, since it needs only the
			// unmarshalled tree.
			return convertToAutomaton(xmlData);
		} catch (JAXBException | XMLStreamException e) {
			// Parse and binding failures both surface as an IOException that keeps the original
			// cause.
			throw new IOException("Unable to unmarshall xml file, file may be malformed.", e);
		}
	}
	
	private Automaton convertToAutomaton(valdedex.xml.automaton.Automaton automaton) throws IOException {
		Graph graph = new Graph();
		Automaton fa = graph.getAutomaton();
		// The save directory and name come from the file being read. The name is cut at the first
		// ".xml", so plant.xml gives plant.
		fa.setSaveDirectory(file.getParentFile());
		String name = file.getName();
		name = name.substring(0, name.indexOf(getExtension()));
		fa.setName(name);
		
		// Copy over states
		for (valdedex.xml.automaton.State s : automaton.getState()) {
			Position pos = s.getPosition();
			Size size = s.getSize();
			try {
				// Any exception while building or adding the state is reported as an IOException
				// naming that state, which stops the load.
				State state = new State(s.getName(), fa, pos.getX(), pos.getY(), size.getWidth(), size.getHeight(), s.isMarked());
				fa.addState(state);
				if (s.isInitial() == Boolean.TRUE) {
					fa.setInitial(state);
					Position initPos;
					// The initial-arrow offset is restored only when an initialPosition element
					// was saved for this state.
					if ((initPos = s.getInitialPosition()) != null) {
						fa.setInitialOffset(new Point2D.Double(initPos.getX(), initPos.getY()));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException("Malformed XML file: " + s.getName() + " is not a valid state name.");
			}
		}
		
		// Copy over transitions
		for (valdedex.xml.automaton.Transition t : automaton.getTransition()) {
			// Endpoints are looked up by name among the states added above, so an unknown from or
			// to name aborts the load.
			State from = fa.getState(t.getFrom());
			State to = fa.getState(t.getTo());
			if (from == null || to == null) {
				throw new IOException("Malformed XML file: Transition created with unspecified state: " + t.getFrom() + " -> " + t.getTo() + " by " + t.getName());
			}
			
			try {
				Transition trans = new Transition(from, to, t.getName(), t.isLegal());
				fa.addTransition(trans);
				AttributeMap attrs = trans.getAttributes();
				List points = GraphConstants.getPoints(attrs);
				List<Position> pathPoints = t.getPathPoint();
				// Saved bend points go between the endpoints. If the new edge has no point list,
				// null placeholders stand at each end. If the list holds exactly its two
				// endpoints, those are kept at either end. A list of any other size is left as it
				// is, and the saved points are dropped.
				if (pathPoints != null && ! pathPoints.isEmpty()) {
					ArrayList newPoints = new ArrayList();
					if (points == null) {
						newPoints.add(null);
						for (Position p : pathPoints) {
							newPoints.add(new Point2D.Double(p.getX(), p.getY()));
						}
						newPoints.add(null);
						GraphConstants.setPoints(attrs, newPoints);
					} else {
						if (points.size() == 2) {
							newPoints.add(points.get(0));
							for (Position p : pathPoints) {
								newPoints.add(new Point2D.Double(p.getX(), p.getY()));
							}
							newPoints.add(points.get(1));
							GraphConstants.setPoints(attrs, newPoints);
						}
					}
				}
				Position labelPos = t.getLabelPosition();
				if (labelPos != null) {
					// The saved label position replaces whatever label position the new edge had.
					GraphConstants.setLabelPosition(attrs, new Point2D.Double(labelPos.getX(), labelPos.getY()));
				}
				
			} catch (InvalidNameException ine) {
				// A transition rejected for its name is skipped once its stack trace is printed,
				// and the load goes on with the next transition.
				ine.printStackTrace();
			}
		}
		
		// Copy over events last
		for (valdedex.xml.automaton.Event e : automaton.getEvent()) {
			// Events are not created here. Each listed name must already exist on the automaton
			// through the transitions above, and only its controllable and observable flags are
			// copied; flags missing from the file read as true.
			Event event = fa.getEvent(e.getName());
			if (event == null) {
				// No transitions had this event in them.
				throw new IOException("Malformed XML file: Event label listed that was not used on any transitions: " + e.getName());
			}
			
			event.setControllable(e.isControllable());
			event.setObservable(e.isObservable());
		}
		
		// The graph is refreshed from the finished automaton, and discardUndo is called only after
		// every state and transition has been added.
		graph.updateGraph();
		fa.discardUndo();
		
		return fa;
	}

}
