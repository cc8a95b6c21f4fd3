/*
 * Reads and writes automata in a plain text format. A state count line comes first, then for each
 * state a line with its name, a marked flag and a transition count, followed by that many
 * transition lines giving name, target state and controllability and observability flags. load
 * works in two passes: it first creates every state while collecting TransRecord entries, then
 * turns the records into transitions, so a transition may name a target state defined later in the
 * file. save writes the same layout from the automaton's states and their outgoing transitions,
 * then clears the changed flag.
 */
package valdedex.io;

import valdedex.automata.Automaton;
import valdedex.automata.DuplicateStateNameException;
import valdedex.automata.DuplicateTransitionNameException;
import valdedex.automata.State;
import valdedex.automata.Transition;
import valdedex.graph.Graph;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
* File format for LANTAVAN .fsm files.
*/
public class LantavanFile extends FileFormat 
{
    private static final String EXTENSION=".fsm";
    private static final String DESCRIPTION="LANTAVAN File";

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
        // Accepts the extension with or without its dot, so both "fsm" and ".fsm" match, but a
        // different case such as ".FSM" does not.
        return (getExtension().equals(extension) || getExtension().equals("."+extension));
    }
    public LantavanFile( File aFile ) 
    {
        super( aFile );
    }

    /** Value of the marked column for a marked state */
    private static final int MARKED_STATE = 1;

    /**
     * Splits on tabs, newlines and spaces, so a state name can't contain a space; the line must
     * hold name, marked flag and transition count in that order.
     */
    private LinkedList<TransRecord> parseState( Automaton automaton,
                                              String stateLine, 
                                              BufferedReader reader )
    throws IOException 
    {
        StringTokenizer tokens = new StringTokenizer(stateLine,"\t\n ",false);
        String stateName     = tokens.nextToken();
        int    markedState   = Integer.parseInt(tokens.nextToken());
        int    numTrans      = Integer.parseInt(tokens.nextToken());
        LinkedList<TransRecord> t_list = new LinkedList<TransRecord>();

        try {
            // New states are placed at (0,0); load lays the graph out once all states exist.
            State s = automaton.addNewState( stateName, 0, 0 );
            if ( markedState == MARKED_STATE ) {
                s.setMarked(true);
            }
            String currLine;
            // Blank lines between transition lines are skipped, so the count refers only to
            // non-empty lines.
            for (int i=0; i<numTrans; i++) {
                do {
                    currLine = reader.readLine().trim();
                } while ( currLine.length() == 0 );
                t_list.add( parseTransition(automaton, s, currLine) );
            }
        }
        catch (DuplicateStateNameException dsne) {
            // A repeated state name is reported and loading goes on; the empty list returned means
            // none of that state's transitions are created.
            dsne.printStackTrace();
            // Consume this state's transition lines so the following lines stay aligned.
            String skipLine;
            for (int i=0; i<numTrans; i++) {
                do {
                    skipLine = reader.readLine().trim();
                } while ( skipLine.length() == 0 );
            }
        }
        return t_list;
    }

    private TransRecord parseTransition( Automaton automaton,
                                           State fromState,
                                           String transLine ) 
    {
        // Splits only on tabs and newlines, so unlike state lines a transition name may contain
        // spaces.
        StringTokenizer tokens = new StringTokenizer( transLine, "\t\n", false );

       String transName   = tokens.nextToken();
       String toStateName = tokens.nextToken();
       boolean legal = true;
       boolean controllable = true;
       boolean observable = true;
       // Flags after the target are matched case-insensitively: "uc" clears controllable and "uo"
       // clears observable, while "c", "o" or any other token leave the default true; for
       // "a\tq1\tuc\to" the record is uncontrollable and observable.
       while ( tokens.hasMoreTokens() )
       {
           String c = tokens.nextToken();
           if ( c.toLowerCase().equals("uc") )
           {
               controllable = false;
           } else if ( c.toLowerCase().equals("uo") )
           {
               observable = false;
           }
       }
       // legal is always true here, since the format has no legality column.
       return new TransRecord( fromState, toStateName, transName, legal, controllable, observable );
    }


    @Override
    public Automaton load()
    throws IOException 
    {

        BufferedReader reader = null;
        LinkedList<TransRecord> t_list = new LinkedList<TransRecord>();
        try
        {
            Graph g = new Graph();
            Automaton fa = g.getAutomaton();
            fa.setSaveDirectory( file.getParentFile() );
            // The automaton's name is the file name cut at the first occurrence of the extension,
            // e.g. "plant.fsm" gives "plant".
            String name = file.getName();
            // remove the extension
            name = name.substring( 0, name.indexOf(getExtension()) );
            fa.setName( name );

            reader = openReader();
            String currentLine;
            // Read in the states and their outgoing transitions
            int number_of_states = Integer.parseInt(reader.readLine());
            // The first line holds the state count and is parsed without trimming; blank lines
            // before each state line are skipped.
            for (int i=0; i<number_of_states; i++) 
            {
                do 
                {
                     currentLine = reader.readLine().trim();
                } 
                while ( currentLine.length() == 0 );
                // parseState reads the state's transition lines from the same reader, so after it
                // returns the reader sits before the next state line.
                t_list.addAll( parseState(fa, currentLine, reader) );
            }
            // Convert the list of TransRecords to real Transitions
            for ( TransRecord t : t_list )
            {
                try 
                {
                    // Targets are looked up by name only now, when every state in the file has
                    // been created.
                    Transition tran = t.createTransition(fa);
                    fa.addTransition( tran );
                    tran.getEvent().setObservable( t.isObservable() );
                    tran.getEvent().setControllable( t.isControllable() );
                } 
                catch ( DuplicateTransitionNameException e )
                {
                    // A duplicate outgoing transition name aborts the load: the message is printed
                    // and null is returned, with the reader still closed by the finally block.
                    System.err.println("A Transition with a duplicate name outgoing from the same state was found");
                    System.err.println(t.from+" --> "+t.to+" by "+t.label);
                    return null;
                }
            }
            // Closing here and nulling the reference stops the finally block from closing the
            // reader a second time.
            reader.close();
            reader = null;
            g.layoutGraph();
            g.updateGraph();
            fa.discardUndo(); // Lose undo of loading file
            return fa;
        } 
        finally 
        {
            if ( reader != null ) 
                reader.close();
        }
    }

    /* Simple .fsm file format
     * Save Format:
     * NumberOfStates
     * State Marked NumberOfTransitions
     * Transition ToState c|uc o|uo
     * ...
     * State Marked NumberOfTransitions
     * ...
     */
     @Override
     public void save( Automaton toSave ) 
     throws java.io.IOException  
     {
         BufferedWriter fsmWriter = openWriter();
         String sep = System.getProperty("line.separator");

         Collection<State> states = toSave.getStates();
         // The count written before each block equals the number of lines written after it, which
         // the reader relies on to stay aligned.
         fsmWriter.write(states.size()+sep);
         for (State s : states) 
         {
             // Marked states are written as "1", matching MARKED_STATE on load.
             String marked = s.isMarked() ? "1" : "0";
             Collection<Transition> trans = s.getOutgoingTransitions();
             fsmWriter.write(s.getName()+"\t"+marked+"\t"+trans.size()+sep);
             for (Transition t : trans) 
             {
                 // Flags are always written, "c" or "uc" then "o" or "uo", and load reacts only to
                 // "uc" and "uo"; legality is not written, so every transition reads back as
                 // legal.
                 fsmWriter.write(
                     t.getName()+"\t"+
                     t.getTargetState().getName()+"\t"+
                     (t.getEvent().isControllable() ? "c" : "uc")+"\t"+
                     (t.getEvent().isObservable() ? "o" : "uo")+sep);
             }
         }
         fsmWriter.close();
         // Cleared only after a successful close; an IOException before this point leaves the
         // automaton marked as changed.
         toSave.setChanged(false);
     }

     /**
      * Holds one parsed transition line until all states exist; from is the created State, while
      * to is still just a name.
      */
     private static class TransRecord
     {
         public final State from;
         public final String to;
         public final String label;
         public final boolean legal;
         public final boolean controllable;
         public final boolean observable;

         public TransRecord( State from, String to, String label, boolean legal, boolean controllable, boolean observable )
         {
             this.from = from;
             this.to = to;
             this.label = label;
             this.legal = legal;
             this.controllable = controllable;
             this.observable = observable;
         }
         public boolean isControllable()
         {
             return controllable;
         }
         public boolean isObservable()
         {
             return observable;
         }

         public Transition createTransition( Automaton a )
         {
             Transition t = new Transition( from, a.getState(to), label, legal );
             return t;
         }
     }

}
