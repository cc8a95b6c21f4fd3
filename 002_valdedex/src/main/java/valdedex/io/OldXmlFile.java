/*
 * Converts automata to and from the JAXB classes in valdedex.xml.old and marshals them as XML.
 * save builds an XML tree with the initial state name, the states with marked flags, the events
 * with observability and controllability, and one entry per outgoing transition, then writes it as
 * formatted UTF-8. load unmarshals the file and rebuilds the automaton in the order states,
 * initial state, transitions and finally event flags. Events come last because they are looked up
 * by label only after the transitions have created them. JAXB failures in either direction are
 * reported as IOException.
 */
package valdedex.io;

import valdedex.automata.Automaton;
import valdedex.automata.Event;
import valdedex.automata.InvalidNameException;
import valdedex.automata.State;
import valdedex.automata.Transition;
import valdedex.graph.Graph;
import valdedex.xml.old.Name;
import valdedex.xml.old.ObjectFactory;
import valdedex.xml.old.YesNo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
* File format that reads and writes automata as XML using JAXB.
*/
public class OldXmlFile extends FileFormat {

    /**
     * Context path handed to JAXBContext.newInstance, naming the package of the generated XML
     * classes.
     */
    private static final String UNMARSHAL_LOCATION=
    "valdedex.xml.old";
    

    /**
     * Written into each saved file as the JAXB schema location property.
     */
    private static final String SCHEMA_LOCATION=
    "http://schemas.example/valdedex/schema/centralizedFa.xsd";

    private static final String EXTENSION=".xml";
    private static final String DESCRIPTION="XML file";
    public final static String getExtension()
    {
        return EXTENSION;
    }
    public final static String getDescription()
    {
        return DESCRIPTION;
    }
    public final static boolean isCorrectExtension(String extension)
    {
        // Also accepts "oldxml" with or without its dot; extension must not be null, since the
        // last two checks call equals on it.
        return (getExtension().equals(extension) || getExtension().equals("."+extension) || extension.equals("oldxml") || extension.equals(".oldxml"));
    }
    /** Instantiate a XML saver for the given aFile name */
    public OldXmlFile(File aFile) {
        super(aFile);
    }

    /**
    * Uses JAXB to save data to xml file
    *
    * @param toSave Automaton in memory to be rendered to file.
    */
    public void save(Automaton toSave) 
        throws IOException {
        try {

            // A new JAXB context is built on each save and on each load.
            JAXBContext jc = JAXBContext.newInstance(UNMARSHAL_LOCATION);

            // create a Marshaller
            Marshaller m = jc.createMarshaller();
            m.setProperty(Marshaller.JAXB_SCHEMA_LOCATION,SCHEMA_LOCATION);
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            // convert the automaton into a tree of Java content objects
            valdedex.xml.old.Automaton xmlData = convertToXml(toSave);

            m.marshal(xmlData,new FileOutputStream(file));

        } catch( JAXBException e ){
            // Marshalling errors are printed and rethrown as IOException with the cause dropped.
            e.printStackTrace();
            throw new IOException("Unable to marshall xml file, uknown error has occured");
        }

    }
    private static valdedex.xml.old.Automaton convertToXml(Automaton fa)
    {
        // Sections are filled in a fixed order: initial state, states, events, then transitions.
        ObjectFactory factory=new ObjectFactory();
        valdedex.xml.old.Automaton a=factory.createAutomaton();

        addAutomatonInfo(a,fa,factory);

        addStates(a,fa,factory);

        addEvents(a,fa,factory);

        addTransitions(a,fa,factory);

        return a;

    }
    private static void addAutomatonInfo(valdedex.xml.old.Automaton a,Automaton fa,ObjectFactory factory)
    {
        Name n=factory.createName();
        // No initial element is written if the automaton has no initial state.
        if(fa.getInitial()==null)
        {
            return;
        }
        n.setName(fa.getInitial().getName());
        a.setInitial(n);
    }
    private static void addStates(valdedex.xml.old.Automaton a,Automaton fa,
    ObjectFactory factory)
    {

        // Each state becomes an element with its name and YES or NO for marked.
        for( Iterator iterator=fa.getStates().iterator(); iterator.hasNext(); )
        {
            Object item = iterator.next();
            State s=(State)item;
            valdedex.xml.old.State newS= factory.createState();
            newS.setName(s.getName());
            newS.setMarked(s.isMarked() ? YesNo.YES : YesNo.NO);
            a.getState().add(newS);
        }

    }
    private static void addTransitions(valdedex.xml.old.Automaton a,
    Automaton fa,ObjectFactory factory)
    {
        // Transitions are gathered per source state from its outgoing transitions; from and to are
        // written as state names, the label is the transition name, and legality is written as YES
        // or NO.
        for( Iterator fromI=fa.getStates().iterator(); fromI.hasNext(); )
        {
            State from=(State)fromI.next();

            for( Iterator transI=from.getOutgoingTransitions().iterator(); 
            transI.hasNext(); )
            {
                Transition t=(Transition)transI.next();

                State to=t.getTargetState();
                String label=t.getName();

                valdedex.xml.old.Transition trans= factory.createTransition();
                trans.setLabel(label);
                trans.setFrom(from.getName());
                trans.setTo(to.getName());
                trans.setLegal(t.isLegal() ? YesNo.YES : YesNo.NO);
                a.getTransition().add(trans);
            }
        }
    }
    private static void addEvents(valdedex.xml.old.Automaton a,Automaton fa,
    ObjectFactory factory)
    {
        // One element per event of the automaton, carrying its name as label and observable and
        // controllable as YES or NO.
        for( Iterator iterator=fa.getEvents().iterator(); iterator.hasNext(); )
        {
            Object item = iterator.next();
            Event e=(Event)item;
            valdedex.xml.old.Event exml= factory.createEvent();
            exml.setLabel(e.getName());
            exml.setObservable(e.isObservable() ? YesNo.YES : YesNo.NO );
            exml.setControllable(e.isControllable()? YesNo.YES : YesNo.NO);
            a.getEvent().add(exml);
        }

    }

    /**
    * Reads the definition of an FSM from the given file object.
    *
    * @return the Automaton described in file
    */
    public Automaton load()
    throws IOException
    {


        try {

            JAXBContext jc = JAXBContext.newInstance(UNMARSHAL_LOCATION);

            // create an Unmarshaller
            Unmarshaller u = jc.createUnmarshaller();
            // unmarshal the document into a tree of Java content objects
            valdedex.xml.old.Automaton xmlData =
            (valdedex.xml.old.Automaton) u.unmarshal( 
            new FileInputStream(file) );

            return convertToAutomaton(xmlData);

        } catch( JAXBException e ) {
            // Any JAXB error, including a malformed document, becomes an IOException with the
            // cause dropped.
            throw new IOException("Unable to unmarshall xml file, file may be malformed.");

        }
    }

    private static Automaton convertToAutomaton(valdedex.xml.old.Automaton automaton)
    throws IOException
    {
        // A fresh Graph supplies the automaton, so the result comes with a graph that layoutGraph
        // can arrange once everything is added.
        Graph graph=new Graph();
        Automaton fa=graph.getAutomaton();

        for(Iterator i=automaton.getState().iterator();i.hasNext();)
        {
            valdedex.xml.old.State s=(valdedex.xml.old.State)i.next();

            try
            {
                // States are created at (0,0) and placed later by layoutGraph; any exception here,
                // such as a repeated or rejected name, aborts the load with the state's name in
                // the message.
                State state=fa.addNewState(s.getName(),0,0);
                // A state is marked only when the value is exactly "yes"; the legal, controllable
                // and observable flags below are read the same way.
                state.setMarked(s.getMarked().value().equals("yes"));
            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new IOException("Malformed XML file: "+s.getName()+" is not a valid state name."+e);
            }
        }
        // The initial element names the initial state.
        if(automaton.getInitial()!=null)
            fa.setInitial(fa.getState(automaton.getInitial().getName()));
        for(Iterator i=automaton.getTransition().iterator();i.hasNext();)
        {
            valdedex.xml.old.Transition t=(valdedex.xml.old.Transition)i.next();

            // Both endpoints are resolved by name among the states already created; naming a state
            // absent from the state list aborts the load.
            State from=fa.getState(t.getFrom());
            State to=fa.getState(t.getTo());
            if(from==null || to==null)
            {
                throw new IOException("Malformed XML file: Transition created with unspecified state: "+t.getFrom()+" -> "+t.getTo()+" by "+t.getLabel());
            }
            try
            {
                // A label rejected with InvalidNameException is printed and that transition
                // skipped, and loading continues with the next one.
                Transition trans=new Transition(from,to,t.getLabel());
                trans.setLegal(t.getLegal().value().equals("yes"));
                fa.addTransition(trans); 
            }
            catch(InvalidNameException ine)
            {
                ine.printStackTrace();
            }
        }
        for(Iterator i=automaton.getEvent().iterator();i.hasNext();)
        {
            valdedex.xml.old.Event e=(valdedex.xml.old.Event)i.next();
            // Events are looked up by label among those the transitions created, so an event entry
            // whose label no transition used aborts the load.
            Event event=fa.getEvent(e.getLabel()); 
            if(event==null)
            {
                throw new IOException("Malformed XML file: Event label listed that was not used on any transitions: "+e.getLabel());
            }
            event.setControllable(e.getControllable().value().equals("yes"));
            event.setObservable(e.getObservable().value().equals("yes"));
        }

        graph.layoutGraph();
        graph.updateGraph();
        fa.discardUndo(); // Lose undo of loading file
        return fa;
    }

}
