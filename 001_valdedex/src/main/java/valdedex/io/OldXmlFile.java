/*
 * Reads automata from the older XML schema through JAXB and rebuilds them as live automata; this
 * format can be loaded but not saved. load unmarshals the file with external entities disabled,
 * turns parse failures into IOException, and hands the tree to convertToAutomaton. That method
 * gets the model from AutoCreator, then adds states, the initial state, transitions and event
 * flags in that order. It finishes by laying out the graph and clearing the undo history, so the
 * load itself cannot be undone.
 */
package valdedex.io;

import BelviVio.AutoType;

import valdedex.automata.InvalidNameException;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.graph.Graph;
import valdedex.xml.old.Automaton;
import valdedex.xml.old.Event;
import valdedex.xml.old.State;
import valdedex.xml.old.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

public class OldXmlFile extends FileFormat
{
	private static final String UNMARSHAL_LOCATION = "valdedex.xml.old";

	private static final String EXTENSION = ".xml";
	private static final String DESCRIPTION = "XML file";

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
		// Accepts "xml", ".xml", "oldxml" and ".oldxml". A null argument fails the first two tests
		// and then throws NullPointerException at extension.equals.
		return getExtension ().equals (extension) || getExtension ().equals ("." + extension)
			|| extension.equals ("oldxml") || extension.equals (".oldxml");
	}

	public OldXmlFile (File aFile)
	{
		super (aFile);
	}

	@Override
	public AutomatonInterface load (AutoType typeToMake) throws IOException
	{
		// The stream is opened before the try, so a missing file surfaces as this constructor's
		// FileNotFoundException; the finally block closes it on every later path.
		FileInputStream fis = new FileInputStream (file);

		try
		{
			JAXBContext jc = JAXBContext.newInstance (UNMARSHAL_LOCATION);
			Unmarshaller u = jc.createUnmarshaller ();

			// External entities are not resolved
			XMLInputFactory xif = XMLInputFactory.newInstance ();
			xif.setProperty (XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

			Automaton xmlData = ((Automaton) u.unmarshal (xif.createXMLStreamReader (fis)));
			return convertToAutomaton (xmlData, typeToMake);
		}
		catch (JAXBException e)
		{
			throw new IOException ("Unable to unmarshall xml file, file may be malformed.");
		}
		catch (XMLStreamException e)
		{
			throw new IOException ("Unable to unmarshall xml file, file may be malformed.");
		}
		finally
		{
			fis.close ();
		}
	}

	private static AutomatonInterface convertToAutomaton (Automaton automaton, AutoType typeToMake) throws IOException
	{
		AutomatonInterface fa = AutoCreator.createAuto (typeToMake, automaton.getState ().size ());
		// The size dialog was cancelled
		if (fa == null)
			return null;
		Graph graph = new Graph (fa); // For setting position and bounds

		for (State s : automaton.getState ())
		{
			try
			{
				// makeAndAddStates returns an array, and only its first element is used for the
				// single name passed. Any marked value other than the exact string yes, such as
				// YES, leaves the state unmarked.
				StateInterface[] state = fa.makeAndAddStates (s.getName ());
				state[0].setMarked (s.getMarked ().value ().equals ("yes"));
			}
			catch (Exception e)
			{
				e.printStackTrace ();
				throw new IOException ("Malformed XML file: " + s.getName () + " is not a valid state name." + e);
			}
		}

		// The initial element names the initial state; the first state is initial until then.
		if (automaton.getInitial () != null)
			fa.setInitial (fa.getState (automaton.getInitial ().getName ()));

		for (Transition t : automaton.getTransition ())
		{
			StateInterface from = fa.getState (t.getFrom ());
			StateInterface to = fa.getState (t.getTo ());

			// A transition naming a state absent from the state list aborts the whole load. A
			// rejected label only prints its trace and drops that one transition.
			if (from != null && to != null)
			{
				try
				{
					TransitionInterface trans = fa.makeAndAddTransition (from, to, t.getLabel (), true);
					trans.setLegal (t.getLegal ().value ().equals ("yes"));
				}
				catch (InvalidNameException ine)
				{
					ine.printStackTrace ();
				}
			}
			else
			{
				throw new IOException ("Malformed XML file: Transition created with unspecified state: " + t.getFrom ()
					+ " -> " + t.getTo () + " by " + t.getLabel ());
			}

		}

		// Events are handled after transitions because fa.getEvent relies on labels that
		// makeAndAddTransition has already registered. A listed event that no transition uses
		// therefore aborts the load.
		for (Event e : automaton.getEvent ())
		{
			valdedex.automata.Event event = fa.getEvent (e.getLabel ());

			if (event == null)
			{
				throw new IOException ("Malformed XML file: Event label listed that was not "
					+ "used on any transitions: " + e.getLabel ());
			}

			// The flags are applied to agent 0 only.
			event.setControllable (fa, e.getControllable ().value ().equals ("yes"), 0);
			event.setObservable (fa, e.getObservable ().value ().equals ("yes"), 0);
		}

		graph.layoutGraph ();
		graph.updateGraph ();
		fa.discardUndo ();
		return fa;
	}

	@Override
	public void save (AutomatonInterface toSave) throws IOException
	{
		throw new UnsupportedOperationException ("Outdated Save Format");
	}
}
