package valdedex.automata.graphical;

import BelviVio.DoubleStringWrapper;
import BelviVio.HashMapList;

import valdedex.automata.DuplicateTransitionNameException;
import valdedex.automata.interfaces.PrimitiveState;
import valdedex.automata.interfaces.StateInterface;
import valdedex.graph.StateView;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

/**
 * <p>
 * This is the JGraph implementing State class that will display itself on the
 * screen.
 * </p>
 * 
 */
public class State extends PrimitiveState<Transition> {

  /** The name of the state. */
  private String name;

  /** The automaton that this state is on. */
  private AbstractAutomaton automaton;

  /** The DefaultPort for transitions */
  private DefaultPort port;

  /** Whether or not the state is marked */
  private boolean marked = false;

  /** The transitions going in to this state, by name. */
  HashMapList<String, Transition> incoming = new HashMapList<String, Transition>();

  /** The transitions coming out of this state, by name. */
  HashMapList<String, Transition> outgoing = new HashMapList<String, Transition>();

  /**
   * Reorders the names of a bunch of states
   * 
   * @param states the states to reorder
   * @param namePairs old, new pairs of names
   * @param mode 1 to take the second name of each pair, otherwise the first
   */
  public static void reorderNames(State[] states, DoubleStringWrapper[] namePairs, int mode) {
    // The i-th state gets the i-th pair, so both arrays must be in the same order and namePairs at
    // least as long as states.
    int counter = 0;
    // Assigns the names directly, bypassing setName()
    // Order matters!!
    if (mode == 1) {
      for (State aState : states)
        aState.name = namePairs[counter++].getSecond();
    } else {
      for (State aState : states)
        aState.name = namePairs[counter++].getFirst();
    }
  }

  /**
   * This is the minimal-information constructor for a state. The state is
   * placed at 0,0 and is not marked.
   * 
   * @param name The name for this state
   * @param automaton The automaton this state will occur on
   */
  public State(String name, AbstractAutomaton automaton) {
    this(name, automaton, 0, 0);
  }

  /**
   * This constructor doesn't have x or y positions, but it does have names,
   * automaton, and marked identification. The state is placed at 0,0.
   * 
   * @param name The name for this state
   * @param abstractAutomaton The automaton this state will occur on
   * @param isMarked Whether or not the state is marked
   */
  public State(String name, AbstractAutomaton abstractAutomaton, boolean isMarked) {
    this(name, abstractAutomaton, 0, 0, 0, 0, isMarked);
  }

  /**
   * Constructs an unmarked state at the given position. The width and height
   * do not need to be specified.
   * 
   * @param name The name for this state
   * @param abstractAutomaton The automaton this state will occur on
   * @param initX The x position of the state
   * @param initY The y position of the state
   */
  public State(String name, AbstractAutomaton abstractAutomaton, int initX, int initY) {
    this(name, abstractAutomaton, initX, initY, 0, 0, false);
  }

  /**
   * This constructor takes in all the elements for a state.
   * 
   * @param name The name for this state
   * @param abstractAutomaton The automaton this state will occur on
   * @param initX The x position of the state
   * @param initY The y position of the state
   * @param width The width of the state
   * @param height the height of the state
   * @param isMarked Whether or not the state is marked
   */
  public State(String name, AbstractAutomaton abstractAutomaton, int initX, int initY, int width,
      int height, boolean isMarked) {

    setName(name);
    this.automaton = abstractAutomaton;
    marked = isMarked;
    // Widens the state for long names if no width is given
    if (width == 0 && (name).length() > 6)
      width = (name).length() * 10;

    // The quarter-size shift moves the box up and left; with width and height zero it makes no
    // change.
    setBounds(new Rectangle2D.Double(initX - width / 4, initY - height / 4, width, height));

    port = new DefaultPort();
    // Every state owns one port, which all of its transitions use.
    this.add(port);
    port.setParent(this);
  }

  @Override
  public Rectangle2D getBounds() {
    return GraphConstants.getBounds(getAttributes());
  }

  @Override
  public void setBounds(Rectangle2D bounds) {
    // A copy is stored so later changes to the caller's rectangle do not move the state.
    GraphConstants.setBounds(attributes, (Rectangle2D) bounds.clone());
  }

  /**
   * Gets the name of this state
   * 
   * @return the state's name
   */
  @Override
  public String toString() {
    return getName();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String setName(String newName) {
    // If it is currently null, it is the constructor. Initialize.
    if (name == null)
      name = newName;
    else if (!name.equals(newName)) {
      // Renames through the automaton and records an undo action
      final String origName = name;
      // The automaton may return another name than asked, so its result is kept.
      String realNewName = automaton.nodeRenamed(this, name, newName);
      name = realNewName;

      automaton.beginUpdate();
      automaton.postEdit(new AbstractUndoableEdit() {

        @Override
        public void undo() {
          super.undo();
          // Undo and redo rename again through the automaton so its name map stays in step.
          name = automaton.nodeRenamed(State.this, name, origName);
        }

        @Override
        public void redo() {
          super.redo();
          name = automaton.nodeRenamed(State.this, name, realNewName);
        }

      });

      automaton.endUpdate();
    }

    return name;
  }

  /**
   * Gets the Automaton which this state is located on.
   * 
   * @return the Automaton that this state is on
   * 
   */
  @Override
  public AbstractAutomaton getAutomaton() {
    return automaton;
  }

  /**
   * Gets the Transitions going out to other states from this state.
   * 
   * @return A collection of transitions that are outgoing from this state.
   */
  @Override
  public Collection<Transition> getOutgoingTransitions() {
    return Collections.unmodifiableCollection(outgoing.flatValues());
  }

  /**
   * Gets the Transitions coming in from other states to this state.
   * 
   * @return A list of transitions that are incoming to this state.
   */
  public List<Transition> getIncomingTransitions() {
    return Collections.unmodifiableList(incoming.flatValues());
  }

  /**
   * Gets whether or not this state has a transition with the given name coming
   * out of it or not.
   * 
   * @param name The name to search for
   * @return <tt>true</tt> if there is already a transition with the given
   *         '<i>name</i>' coming out of this state and false otherwise.
   */
  @Override
  public boolean hasOutgoingTransition(String name) {
    return outgoing.containsKey(name);
  }

  /**
   * Gets all the transitions with the specified name from this.
   * 
   * @param name The name of the transitions leaving this
   * 
   * @return The set of transitions leaving this with this name, empty if
   *         there are none
   */
  @Override
  public Set<Transition> getOutgoingTransition(String name) {
    Set<Transition> ot = outgoing.get(name);
    if (ot == null)
      return Collections.emptySet();
    return Collections.unmodifiableSet(ot);
  }

  /**
   * Adds a new Transition to the outgoing transitions of this node. It will not
   * add the transition to the graph though.
   * 
   * @param newTrans The transition to add to this guy
   * @throws DuplicateTransitionNameException if the automaton is deterministic
   *             and this node already has a transition with the same name as
   *             <tt>newTrans</tt> coming out of it
   * @guarantees / <tt>newTrans</tt> will be a part of this node's
   *             <tt>outgoing</tt> transitions.
   */
  void recordOutgoingTransition(Transition newTrans)
      throws DuplicateTransitionNameException {
    // If there cannot be another transition with this name, it needs to be
    // flagged!
    if (!automaton.isNonDeterministic() && outgoing.containsKey(newTrans.getName()))
      throw new DuplicateTransitionNameException(this, newTrans.getName());
    outgoing.put(newTrans.getName(), newTrans);
  }

  void recordOutgoingDeletion(Transition deleted) {
    // Only this exact transition is removed; others with the same name remain.
    outgoing.removeValue(deleted.getName(), deleted);
  }

  void recordIncomingDeletion(Transition deleted) {
    incoming.removeValue(deleted.getName(), deleted);
  }

  /**
   * Adds a new Transition to the incoming transitions of this node. It will not
   * add the transition to the graph though.
   * 
   * @param newTrans The transition to add to this guy
   * @guarantees / <tt>newTrans</tt> will be a part of this node's
   *             <tt>incoming</tt> transitions.
   */
  void recordIncomingTransition(Transition newTrans) {
    incoming.put(newTrans.getName(), newTrans);
  }

  /**
   * Gets whether or not this state is drawn as an initial state. This just
   * returns <tt>true</tt> if this state is equal to its Automaton's initial
   * state.
   * 
   * @return <tt>true</tt> if this state is the initial state and
   *         <tt>false</tt> otherwise
   */
  @Override
  public boolean isInitial() {
    return this == automaton.getInitial();
  }

  /**
   * Sets whether or not this state is marked, posting an undo action and
   * refreshing the state if it changed.
   * 
   * @param marked <tt>true</tt> if the state should be marked
   */
  @Override
  public void setMarked(final boolean marked) {
    boolean orig = this.marked;
    // Only does this if it is actually a change
    if (this.marked != marked) {
      this.marked = marked;
      this.automaton.postEdit(new AbstractUndoableEdit() {
        
        @Override
        public void undo() {
          super.undo();
          // Saved before the change, so undo brings back the earlier value.
          State.this.marked = orig;
        }
        
        @Override
        public void redo() {
          super.redo();
          State.this.marked = marked;
        }
        
      });
      // Uses this method to update any changes to the graph
      automaton.refresh(this);
    }
  }

  /**
   * Gets the marked variable.
   * 
   * @return The value of marked.
   */
  @Override
  public boolean isMarked() {
    return marked;
  }

  /**
   * Gets the default port for this State.
   * 
   * @return the port.
   */
  public DefaultPort getPort() {
    return port;
  }

  @Override
  public AttributeMap getAttributes() {
    AttributeMap attrs = super.getAttributes();
    // The attributes are rebuilt from the state on every read.
    StateView.setStateAttributes(attrs, this);
    return attrs;
  }

  @Override
  public int compareTo(StateInterface<Transition> other) {
    // Ordering by name only, so two states with the same name compare as equal.
    return getName().compareTo(other.getName());
  }

}
