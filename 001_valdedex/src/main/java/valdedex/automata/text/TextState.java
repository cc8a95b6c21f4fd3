/*
 * Represents a state of a text automaton, backed by an XML State object that stores its name,
 * marked flag, opacity and layout. Incoming and outgoing transitions are grouped by name in
 * HashMapLists. Initial status is not stored here but read from the automaton. Renames go through
 * the automaton, which decides the name actually used, and are recorded as undoable edits.
 */
package valdedex.automata.text;

import BelviVio.HashMapList;

import valdedex.automata.interfaces.StateInterface;
import valdedex.io.TotalXmlFile;
import valdedex.xml.automaton.State;

import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;

public class TextState implements StateInterface<TextTransition>
{
  /**
   * Every name, marked and opacity accessor reads and writes this XML object.
   */
  private State related;
  HashMapList<String, TextTransition> incoming=new HashMapList<String,TextTransition>();
  /**
   * Keyed by transition name, which is what hasOutgoingTransition and getOutgoingTransition look
   * up.
   */
  HashMapList<String, TextTransition> outgoing=new HashMapList<String,TextTransition>();
  private TextAutomaton automaton;
  
  public TextState (TextAutomaton host, State aState)
  {
    related = aState;
    automaton=host;
  }
  /**
   * Builds a fresh XML state that is unmarked, not initial, positioned at (0,0) and sized 40 by
   * 40.
   */
  public TextState (String _name, TextAutomaton textAutomaton)
  {
    related=TotalXmlFile.maker.createXmlState ();
    related.setMarked (false);
    related.setInitial (false);
    related.setPosition (TotalXmlFile.maker.createPosition ());
    related.getPosition ().setX (0);
    related.getPosition ().setY (0);
    related.setName (_name);
    related.setSize (TotalXmlFile.maker.createSize ());
    related.getSize ().setHeight (40);
    related.getSize ().setWidth (40);
    automaton=textAutomaton;
  }
  @Override
  public String getName()
  {
    return related.getName ();
  }
  @Override
  public boolean isMarked()
  {
    return related.isMarked ();
  }
  @Override
  public boolean isInitial()
  {
    // Uses an identity check, so a different TextState object with the same name is not treated as
    // initial.
    return automaton.getInitial ()==this;
  }
  @Override
  public List<TextTransition> getOutgoingTransitions()
  {
    // The per-name lists are merged into a single list and wrapped as read-only.
    return Collections.unmodifiableList (outgoing.flatValues ());
  }
  @Override
  public void setMarked(boolean marked)
  {
    related.setMarked (marked);
  }
  @Override
  public boolean hasOutgoingTransition(String name)
  {
    return outgoing.containsKey(name);
  }
  @Override
  public Set<TextTransition> getOutgoingTransition(String name)
  {
    // A name with no transitions yields an empty set rather than null.
    return Collections.unmodifiableSet(outgoing.getOrDefault (name, Collections.<TextTransition>emptySet ()));
  }
  public void setBounds (Rectangle2D bounds)
  {
    
  }
  public String setName(String newName)
  {
    String origName=getName();
    // A state that has no name yet takes the new name directly, without consulting the automaton
    // or recording an undo step.
    if (origName==null)
      related.setName(newName);
    else if (!getName().equals (newName))
    {
      // The automaton returns the name it actually assigns, which may differ from newName, and
      // that name is what gets stored.
      final String realNewName = automaton.nodeRenamed (this,origName, newName);
      related.setName(realNewName);
      // Brackets the posted edit in an automaton update.
      automaton.beginUpdate();
      automaton.postEdit (new AbstractUndoableEdit() {
        public void undo ()
        {
          super.undo();
          // Undo renames back through the automaton. For example, after "q1" became "q2", undo
          // renames "q2" to "q1" and redo renames "q1" to "q2" again.
          related.setName (automaton.nodeRenamed (TextState.this,realNewName,origName));
        }
        public void redo()
        {
          super.redo();
          related.setName (automaton.nodeRenamed (TextState.this,origName,realNewName));
        }
      });
      automaton.endUpdate();
    }
    // Returns the stored name, which is the automaton's choice rather than necessarily the
    // requested one.
    return getName();
  }
  public Rectangle2D getBounds ()
  {
    // Returns a new empty rectangle at the origin on every call, regardless of the size held in
    // the XML state.
    return new Rectangle2D.Double();
  }  
  @Override
  public TextAutomaton getAutomaton ()
  {
    return automaton;
  }
  @Override
  public int compareTo(StateInterface<TextTransition> other)
  {
    return getName().compareTo(other.getName());
  }
  /**
   * The opacity flag is kept on the XML state, so it stays with the backing XML object.
   */
  public boolean isOpacityOk ()
  {
    return related.isOpacityOk ();
  }
  public void setOpacityOk (boolean _bool)
  {
    related.setOpacityOk (_bool);
  }
}
