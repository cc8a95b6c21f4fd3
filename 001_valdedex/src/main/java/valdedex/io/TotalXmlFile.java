/*
 * Saves automata to, and loads them from, the current XML schema through JAXB, including layout:
 * state positions and sizes, the initial-arrow offset, edge bend points and label positions, plus
 * per-agent observable and controllable flags. Saving flattens the automaton with convertToXml
 * into an XmlAutomaton (states, then transitions, then events) and marshals it as formatted UTF-8.
 * Loading unmarshals with external entities disabled and rebuilds the model in convertToAutomaton,
 * which must add states before events and events before transitions. All XML objects come from the
 * shared static ObjectFactory maker.
 */
package valdedex.io;

import BelviVio.AutoType;

import valdedex.automata.InvalidNameException;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.EventInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.graph.Graph;
import valdedex.xml.automaton.AgentProp;
import valdedex.xml.automaton.Automaton;
import valdedex.xml.automaton.Event;
import valdedex.xml.automaton.ObjectFactory;
import valdedex.xml.automaton.Position;
import valdedex.xml.automaton.Size;
import valdedex.xml.automaton.State;
import valdedex.xml.automaton.Transition;
import valdedex.xml.automaton.XmlAutomaton;
import valdedex.xml.automaton.XmlEvent;
import valdedex.xml.automaton.XmlTransition;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;

public class TotalXmlFile extends FileFormat
{
	private static final String UNMARSHAL_LOCATION = "valdedex.xml.automaton";

	private static final String EXTENSION = ".xml";
	private static final String DESCRIPTION = "XML file";

	public static final transient ObjectFactory maker = new ObjectFactory ();

	public TotalXmlFile (File file)
	{
		super (file);
	}

	@Override
	public void save (AutomatonInterface toSave) throws IOException
	{
		// The stream is opened outside the try, so a failure to open it propagates directly, and
		// the finally block closes it on every later path.
		FileOutputStream fis = new FileOutputStream (file);

		try
		{
			JAXBContext jc = JAXBContext.newInstance (UNMARSHAL_LOCATION);
			Marshaller m = jc.createMarshaller ();

			m.setProperty (Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.setProperty (Marshaller.JAXB_ENCODING, "UTF-8");

			JAXBElement<XmlAutomaton> result = maker.createXmlAutomaton (convertToXml (toSave));

			m.marshal (result, fis);
		}
		catch (JAXBException e)
		{
			e.printStackTrace ();
			// A marshalling failure is reported to the caller; the file may already be truncated
			// or partly written.
			throw new IOException ("Unable to marshall xml file.", e);
		}
		finally
		{
			fis.close ();
		}
	}

	public static XmlAutomaton convertToXml (AutomatonInterface toSave)
	{
		// Only the three header flags and the initial state's name are set here. The initial
		// attribute is left unset when there is no initial state, and the helpers below append to
		// the state, transition and event lists in that order.
		XmlAutomaton product = maker.createXmlAutomaton ();
		product.setHasOutput (toSave.hasOutput ());
		product.setNumberOfAgents (toSave.getNumberOfAgents ());
		product.setStochastic (toSave.isStochastic ());

		if (toSave.getInitial () != null)
			product.setInitial (toSave.getInitial ().getName ());

		saveStates (toSave, product);
		saveTransitions (toSave, product);
		saveEvents (toSave, product);

		return product;
	}

	private static void saveStates (AutomatonInterface<?, ?> toSave, XmlAutomaton product)
	{

		for (Iterator iterator = toSave.getStates ().iterator (); iterator.hasNext ();)
		{
			StateInterface s = (StateInterface) iterator.next ();
			State newS = maker.createState ();

			newS.setName (s.getName ());
			newS.setMarked (s.isMarked ());

			// Set position and size
			Rectangle2D bounds = s.getBounds ();

			// A state without bounds is written as a 40 by 40 box at (50, 50). Coordinates are
			// cast to int, so 12.7 is saved as 12.
			bounds = (bounds == null ? new Rectangle (50, 50, 40, 40) : bounds);

			Position p = maker.createPosition ();
			p.setX ((int) bounds.getX ());
			p.setY ((int) bounds.getY ());
			newS.setPosition (p);

			Size z = maker.createSize ();
			z.setWidth ((int) bounds.getWidth ());
			z.setHeight ((int) bounds.getHeight ());
			newS.setSize (z);

			// The initial-arrow offset belongs to the automaton, not to the state, so it is read
			// here and stored on whichever state is initial; load reads it back from that same
			// state.
			if (s.isInitial ())
			{
				newS.setInitial (true);
				Point2D initialOffset = toSave.getInitialOffset ();

				if (initialOffset != null)
				{
					Position initP = maker.createPosition ();
					initP.setX ((int) initialOffset.getX ());
					initP.setY ((int) initialOffset.getY ());
					newS.setInitialPosition (initP);
				}
			}

			product.getState ().add (newS);
		}
	}

	private static void saveTransitions (AutomatonInterface<?, ?> toSave, XmlAutomaton product)
	{
		for (Iterator iterator = toSave.getStates ().iterator (); iterator.hasNext ();)
		{
			StateInterface from = (StateInterface) iterator.next ();

			for (TransitionInterface t : (Collection<TransitionInterface>) from.getOutgoingTransitions ())
			{
				XmlTransition trans = maker.createXmlTransition ();

				trans.setName (t.getName ());
				trans.setFrom (from.getName ());
				trans.setTo (t.getTargetState ().getName ());
				trans.setLegal (t.isLegal ());

				AttributeMap attrs = t.getAttributes ();
				List<?> points = GraphConstants.getPoints (attrs);

				// Go through points and record
				if (points != null)
				{
					// Only interior points are saved; the first and last entries are the edge's
					// ends at its states and are skipped. Example: a four-point list writes
					// indices 1 and 2, and a two-point list writes none. Entries that are not
					// Point2D are ignored.
					for (int i = 1; i < points.size () - 1; i++)
					{
						Object o = points.get (i);
						if (o instanceof Point2D)
						{
							Point2D point = (Point2D) o;

							Position pointPos = maker.createPosition ();
							pointPos.setX ((int) point.getX ());
							pointPos.setY ((int) point.getY ());
							trans.getPathPoint ().add (pointPos);
						}
					}
				}
				else
				{
					System.out.println ("Nullpoints");
				}

				// Set label position
				Point2D labelPoint = GraphConstants.getLabelPosition (attrs);

				if (labelPoint != null)
				{
					Position labelPos = maker.createPosition ();
					labelPos.setX ((int) labelPoint.getX ());
					labelPos.setY ((int) labelPoint.getY ());
					trans.setLabelPosition (labelPos);
				}

				if (toSave.isStochastic ())
				{
				}

				if (toSave.hasOutput ())
				{
				}

				product.getTransition ().add (trans);
			}
		}
	}

	private static void saveEvents (AutomatonInterface toSave, XmlAutomaton product)
	{
		int numAgents = toSave.getNumberOfAgents ();

		for (EventInterface event : (Collection<EventInterface>) toSave.getEvents ())
		{
			XmlEvent xe = maker.createXmlEvent ();
			xe.setName (event.getName ());

			// The top-level flags are the OR over all agents, so an event observable only by agent
			// 1 of two is saved as observable. Single-agent loading reads these top-level flags
			// back.
			boolean centOb = false, centCon = false;

			for (int curAgent = 0; curAgent < numAgents; curAgent++)
			{
				AgentProp ap = maker.createAgentProp ();
				ap.setObservable (event.isObservable (curAgent));
				ap.setControllable (event.isControllable (curAgent));
				centOb = centOb || event.isObservable (curAgent);
				centCon = centCon || event.isControllable (curAgent);
				xe.getAgentProperty ().add (ap);
			}

			xe.setObservable (centOb);
			xe.setControllable (centCon);
			product.getEvent ().add (xe);
		}
	}

	/**
	 * Loads an automaton from a file, according to the specifications of this object
	 * 
	 * @return Automaton created according the file
	 * @throws IOException
	 *             Thrown if there is an error loading from the file
	 */
	@Override
	@SuppressWarnings("unchecked")
	public AutomatonInterface load (AutoType typeToMake) throws IOException
	{
		// The stream is opened outside the try, so a missing file propagates from this
		// constructor; finally closes it on every other path.
		FileInputStream fis = new FileInputStream (file);

		try
		{
			JAXBContext jc = JAXBContext.newInstance (UNMARSHAL_LOCATION);
			Unmarshaller u = jc.createUnmarshaller ();

			// External entities are not resolved
			XMLInputFactory xif = XMLInputFactory.newInstance ();
			xif.setProperty (XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

			Automaton xmlData = null;
			Object o = u.unmarshal (xif.createXMLStreamReader (fis));

			// The unmarshaller may return either a JAXBElement wrapper or the Automaton itself,
			// and both are accepted. Anything else is raised as a JAXBException, so it is reported
			// like a parse failure.
			if (o instanceof JAXBElement)
			{
				JAXBElement<Object> xmlDataTemp = ((JAXBElement<Object>) o);
				o = xmlDataTemp.getValue ();

				if (o instanceof Automaton)
					xmlData = (Automaton) o;
				else
					throw new JAXBException ("Does not contain an automaton");
			}
			else if (o instanceof Automaton)
			{
				xmlData = (Automaton) o;
			}
			else
			{
				throw new JAXBException ("Does not contain an automaton");
			}

			return convertToAutomaton (xmlData, typeToMake);
		}
		catch (JAXBException e)
		{
			throw new IOException ("Unable to unmarshall xml file, file may be malformed.", e);
		}
		catch (XMLStreamException e)
		{
			throw new IOException ("Unable to unmarshall xml file, file may be malformed.", e);
		}
		finally
		{
			fis.close ();
		}
	}

	public static final String getExtension ()
	{
		return EXTENSION;
	}

	public static final String getDescription ()
	{
		return DESCRIPTION;
	}

	public static final boolean isCorrectExtension (String extension)
	{
		// Matches ".xml" or "xml". A null argument yields false because ".null" is what gets
		// compared.
		return getExtension ().equals (extension) || getExtension ().equals ("." + extension);
	}

	private AutomatonInterface convertToAutomaton (Automaton xmlData, AutoType toMake) throws IOException
	{
		boolean isStochastic = false;
		boolean hasOutput = false;
		int numAgents = 1;

		if (xmlData instanceof XmlAutomaton)
		{
			isStochastic = ((XmlAutomaton) xmlData).isStochastic ();
			hasOutput = ((XmlAutomaton) xmlData).isHasOutput ();
			numAgents = ((XmlAutomaton) xmlData).getNumberOfAgents ();
		}

		// Returns null when the user dismisses the size dialog, and load then returns that null to
		// its caller.
		AutomatonInterface fa = AutoCreator.createAuto (xmlData, toMake);

		if (fa == null)

			return null;

		fa.setSaveDirectory (file.getParentFile ());

		Graph graph = new Graph (fa); // For setting position and bounds

		String name = file.getName ();

		try
		{
			// The name is the file name up to its first ".xml", so plant.xml gives plant and
			// a.xml.bak gives a. Without ".xml", indexOf gives -1, substring throws, and the full
			// file name is kept.
			name = name.substring (0, name.indexOf (getExtension ()));
		}
		catch (StringIndexOutOfBoundsException e)
		{}
		fa.setName (name);

		boolean unpositioned = true;

		// Each remove call drops one null entry, so the loop repeats until none remain; a null
		// state would otherwise fail at getPosition below.
		while (xmlData.getState ().remove (null))
		{};

		int j = 0;
		for (State aXmlState : xmlData.getState ())
		{
			if (++j == 500)
				j = 0;
			Position pos = aXmlState.getPosition ();
			if (pos == null)
			{
				pos = maker.createPosition ();
				pos.setX (0);
				pos.setY (0);
			}

			Size size = aXmlState.getSize ();
			if (size == null)
			{
				size = maker.createSize ();
				size.setHeight (40);
				size.setWidth (40);
			}

			int xpos = pos.getX ();
			int ypos = pos.getY ();

			try
			{
				StateInterface state = fa.makeAndAddStates (aXmlState.getName ())[0];
				state.setMarked (aXmlState.isMarked ());

				state.setBounds (new Rectangle2D.Double (xpos, ypos, size.getWidth (), size.getHeight ()));

				Boolean isInitial = aXmlState.isInitial ();

				// isInitial is a Boolean that may be absent. setInitial runs for each flagged
				// state, in file order.
				if (isInitial != null && isInitial.equals (Boolean.TRUE))
				{
					fa.setInitial (state);

					Position initPos;
					if ((initPos = aXmlState.getInitialPosition ()) != null)
						fa.setInitialOffset (new Point2D.Double (initPos.getX (), initPos.getY ()));
				}

				// This stays true only while every state sits at (0, 0). In that case, which
				// includes a file with no states, the graph is laid out automatically at the end
				// instead of keeping the stored positions.
				unpositioned = unpositioned && xpos == 0 && ypos == 0;
			}
			catch (Exception e)
			{
				e.printStackTrace ();
				// Any exception while creating or placing a state aborts the load, and the
				// underlying message goes only to the stack trace.
				throw new IOException ("Malformed XML file: " + aXmlState.getName () + " is not a valid state name.");
			}
		}

		/* !MULTI AGENT! */
		fa.discardUndo ();

		// These arrays are reused for every event. Each multi-agent event overwrites all numAgents
		// entries, because its property count must equal numAgents.
		boolean[] obs = new boolean[numAgents];
		boolean[] cons = new boolean[numAgents];

		for (Event anEvent : xmlData.getEvent ())
		{
			try
			{
				// Events are added before transitions because makeAndAddTransition registers its
				// label as an event. In the reverse order, this duplicate check would reject every
				// label that a transition uses.
				if (fa.getEvent (anEvent.getName ()) != null)
					throw new Exception ("Malformed XML file, the label " + anEvent.getName ()
						+ " appears multiple times in events declaration");

				// A multi-agent file needs an XmlEvent with exactly one AgentProp per agent, e.g.
				// three for numAgents 3, and a plain Event there is rejected. With one agent the
				// top-level flags are used even when agent properties exist.
				if (anEvent instanceof XmlEvent && numAgents > 1)
				{
					XmlEvent ae = (XmlEvent) anEvent;
					List<AgentProp> properties = ae.getAgentProperty ();

					if (properties.size () != numAgents)
						throw new Exception ("Malformed XML file: " + anEvent.getName ()
							+ " does not have enough agent properties, only has " + properties.size () + " not "
							+ numAgents);

					int curr = 0;
					for (AgentProp anAgent : properties)
					{
						obs[curr] = anAgent.isObservable ();
						cons[curr] = anAgent.isControllable ();
						++curr;
					}

					fa.makeAndAddEvent (anEvent.getName (), obs, cons, numAgents);
				}
				else
				{
					if (numAgents == 1)
						fa.makeAndAddEvent (anEvent.getName (), anEvent.isObservable (), anEvent.isControllable ());
					else
						throw new Exception ("Malformed XML file: " + anEvent.getName ()
							+ " does not have enough agent properties, only has " + 1 + " not " + numAgents);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace ();
				// Every rejection, including the duplicate check, becomes an IOException that
				// carries only the message.
				throw new IOException (e.getMessage ());
			}
		}

		// Clearing undo after each phase keeps the loading steps out of the user's undo history.
		fa.discardUndo ();

		for (Transition t : xmlData.getTransition ())
		{
			StateInterface from = fa.getState (t.getFrom ());
			StateInterface to = fa.getState (t.getTo ());

			if (from != null && to != null)
			{
				try
				{
					// A second transition with the same label out of one state switches the
					// automaton to nondeterministic before that transition is added.
					if (!fa.isNonDeterministic () && from.hasOutgoingTransition (t.getName ()))
						fa.makeNonDeterministic ();

					TransitionInterface trans = fa.makeAndAddTransition (from, to, t.getName (), t.isLegal ());

					AttributeMap attrs = trans.getAttributes ();
					List<?> points = GraphConstants.getPoints (attrs);

					// Set points
					List<Position> pathPoints = t.getPathPoint ();
					// Stored bend points go between the edge ends. With no points list, null
					// placeholders take the end slots; with exactly two points, those two ends are
					// kept; with more than two, the existing list is left unchanged.
					if (pathPoints != null && !pathPoints.isEmpty ())
					{
						ArrayList newPoints = new ArrayList ();

						if (points == null)
						{
							newPoints.add (null);

							for (Position p : pathPoints)
								newPoints.add (new Point2D.Double (p.getX (), p.getY ()));

							newPoints.add (null);
							GraphConstants.setPoints (attrs, newPoints);
						}
						else if (points.size () == 2)
						{
							newPoints.add (points.get (0));

							for (Position p : pathPoints)
								newPoints.add (new Point2D.Double (p.getX (), p.getY ()));

							newPoints.add (points.get (1));
							GraphConstants.setPoints (attrs, newPoints);
						}

					}

					// Set label position
					Position labelPos = t.getLabelPosition ();
					if (labelPos != null)
					{
						GraphConstants.setLabelPosition (attrs, new Point2D.Double (labelPos.getX (), labelPos.getY ()));
					}

				}
				catch (InvalidNameException ine)
				{
					// A rejected label prints its trace and drops only this transition; the load
					// continues.
					ine.printStackTrace ();
				}
			}
			else
			{
				throw new IOException ("Malformed XML file: Transition created with unspecified state: " + t.getFrom ()
					+ " -> " + t.getTo () + " by " + t.getName ());
			}
		}

		if (unpositioned)
			graph.doLayout ();
		graph.updateGraph ();
		fa.discardUndo ();

		return fa;
	}

	public static TotalXmlFile getInstanceOf (File file)
	{
		return new TotalXmlFile (file);
	}
}
