package valdedex.automata.graphical;

import BelviVio.willPostEdit;

import valdedex.VALDEDEX;
import valdedex.TransitionMaker.AAMaker;
import valdedex.app.GuiFrame;
import valdedex.automata.CommonAutomaton;
import valdedex.automata.DuplicateStateNameException;
import valdedex.automata.DuplicateTransitionNameException;
import valdedex.graph.Graph;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.Port;

/**
 * <p>
 * This is the graphical implementation of the automaton, drawn with JGraph.
 * </p>
 * 
 */
public class AbstractAutomaton extends CommonAutomaton<AbstractAutomaton, State, Transition> {

  /**
   * This initial Edge is the one that points to the initial state
   */
  private InitialTransition initialEdge;

  /**
   * This is the port the initial edge starts from
   */
  public Port initialPort;

  /**
   * This is the length of the initial edge (that points to the initial state).
   */
  public static double INITIAL_EDGE_LENGTH = 40;

  /**
   * This is the default first X position that an automaton that wishes to
   * display an automatic state would give. Usually used in subclasses.
   */
  public static int X_INITIAL = 25;

  /**
   * This is the default first Y position that an automaton that wishes to
   * display an automatic state would give. Usually used in subclasses.
   */
  public static int Y_INITIAL = 25;

  /**
   * Creates a new, blank Automaton
   */
  public AbstractAutomaton() {
    // One agent, with no output and not stochastic.
    this(1, false, false);
  }

  /**
   * Creates a new, blank Automaton
   * 
   * @param intNumberOfAgents The number of agents to use when addding new
   *            estates.
   * @param hasOutput Whether or not this AA has output
   * @param isStochastic Whether or not this AA is stoichastic
   */
  public AbstractAutomaton(int intNumberOfAgents, boolean hasOutput, boolean isStochastic) {
    super();
    // numAgents must be set before the maker and finish() run, as they may read it.
    numAgents = intNumberOfAgents;
    maker = new AAMaker(hasOutput, isStochastic, this);
    finish();
  }

  /**
   * Removes all the objects in <tt>sel</tt> that are States and/or Transitions.
   * 
   * @param states Whether states in <tt>sel</tt> are removed
   * @param trans Whether transitions in <tt>sel</tt> are removed
   * @param sel The selection to remove both states and transitions from.
   */
  @Override
  public void removeObjects(boolean states, boolean trans, Object... sel) {
    ArrayList<State> rmState = new ArrayList<State>();
    ArrayList<Transition> rmTran = new ArrayList<Transition>();
    for (Object sin : sel) {
      if (states && sin instanceof State) {
        rmState.add((State) sin);
      } else if (trans && sin instanceof Transition) {
        rmTran.add((Transition) sin);
      }
    }
    // Removes the states first
    if (rmState.size() > 0) {
      removeStates(rmState.toArray(new State[0]));
    }

    if (rmTran.size() > 0) {
      removeTransitions(rmTran);
    }

  }

  /**
   * This method creates an edge pointing to a node to signify that it is the
   * new initial node and sets it on the graph
   * 
   * @requires init is null or is a State on this Automaton
   * @guarantees This automaton's initial method call will point to
   *             <tt>init</tt>
   */
  @Override
  public void setInitial(State init) {
    beginUpdate();
    // Store the original initial option
    final State oldInitial = initial;
    // Store the original initial graphical options!
    final InitialTransition oldInitialEdge = initialEdge;
    final Port oldInitialPort = initialPort;
    // If no change, don't do anything
    if (!(initialEdge != null && initialEdge.getTargetState() == init)) {
      // If they are changing it from some other state, get rid of their
      // initial edge
      if (initialEdge != null) {
        // The old edge and its port are both removed so no loose port stays on the old state.
        graph.getGraphLayoutCache().remove(new Object[]{initialEdge, initialPort});
      }
      if (init == null) {
        // Now point to nothing
        initialEdge = null;
        initialPort = null;
      } else {
        // Adds the new stuff if we really set it
        initialPort = (Port) init.addPort();
        GraphConstants.setAbsolute(initialPort.getAttributes(), true);
        GraphConstants.setMoveable(initialPort.getAttributes(), true);
        // Dividing by the square root of 2 on both axes makes the edge length INITIAL_EDGE_LENGTH;
        // e.g. 40/1.414 is about 28.3 up and left.
        double dist = INITIAL_EDGE_LENGTH / Math.sqrt(2);
        GraphConstants.setOffset(initialPort.getAttributes(), new Point2D.Double(-dist, -dist));
        initialEdge = new InitialTransition(init);
        initialEdge.setSource(initialPort);
        graph.getGraphLayoutCache().insert(initialEdge);
        graph.getGraphLayoutCache().insert(initialPort);
      }
    }

    // Commit the change! It is no longer tentative
    initial = init;

    // Stores the currently changed, now officially effective options
    final InitialTransition newInitialEdge = initialEdge;
    final Port newInitialPort = initialPort;

    // Posts our undo action
    postEdit(new AbstractUndoableEdit() {

      @Override
      public void undo() {
        super.undo();
        initialEdge = oldInitialEdge;
        initialPort = oldInitialPort;
        initial = oldInitial;
      }

      @Override
      public void redo() {
        super.redo();
        initialEdge = newInitialEdge;
        initialPort = newInitialPort;
        initial = init;
      }

    });

    endUpdate();
  }

  @Override
  public Point2D getInitialOffset() {
    // Throws if there is no initial state, because the port is then null.
    return GraphConstants.getOffset(initialPort.getAttributes());
  }

  /**
   * Sets the offset of the initial transition.
   * 
   * @param offset The offset desired
   */
  @Override
  public void setInitialOffset(Point2D.Double offset) {
    GraphConstants.setOffset(initialPort.getAttributes(), offset);
  }

  @Override
  protected void subsAddStates(State... actual) {
    insert(actual, null, null, null, null);
  }

  @Override
  protected State[] stateArr(int length) {
    return new State[length];
  }

  // These store the current location
  private int nextX = X_INITIAL;

  private int nextY = Y_INITIAL;

  private int posNum = 0;

  private int made = 0;

  /**
   * The golden ratio.
   */
  public static final double LAYOUT_RATIO = (1 + Math.sqrt(5)) / 2;

  private int numStatesPerRow = 7;

  private int roundAt = numStatesPerRow;

  // Width available for placing states
  private int width = VALDEDEX.getFrame().getWidth() - 350;

  /**
   * This constructs a new state for this automaton by placing it in the first
   * position available (not covered by another state).
   * 
   * @param s The name of the new state
   * @return The new state made by this Automaton
   */
  @Override
  protected State makeState(String s) {
    return makeState(s, X_INITIAL, Y_INITIAL, false);
  }

  protected State makeState(String s, int xCoord, int yCoord, boolean custom) {
    VALDEDEX.getFrame();
    // The usable width follows the split pane divider every time a state is placed.
    width = GuiFrame.getSplitMain().getDividerLocation() - 160;
    nextX = xCoord;
    nextY = yCoord;
    posNum++;
    // If it is custom, skip right ahead to making it
    if (custom)
      return new State(s, this, nextX, nextY);

    // Moves right, wrapping to a new row, until a free place is found
    while (getGraph().getFirstCellForLocation(nextX + 20, nextY + 20) != null) {
      // Once past the width the search starts a new row 50 pixels lower; otherwise it moves 90
      // pixels right.
      if (nextX >= width) {
        nextX = X_INITIAL;
        nextY += 50;
        roundAt += numStatesPerRow;
      } else {
        nextX += 90;
      }
      posNum++;
    }

    try {
      return new State(s, this, nextX, nextY);
    } finally {
      nextX = X_INITIAL;
      nextY = Y_INITIAL;
      posNum = 0;
    }
  }

  /**
   * Adds a new State to this Automaton with the specified name and
   * position.
   * 
   * @param stateName The name for the new state. Must be unique to this
   *            Automaton.
   * @param x The x position of the new state.
   * @param y The y position of the new state.
   * @return The new state constructed by this Automaton
   * @throws DuplicateStateNameException if there is already a state here with
   *             such a name.
   */
  
  @Override
  public State makeAndAddState(String stateName, int x, int y)
      throws DuplicateStateNameException {
    
    State S = makeState(stateName, x, y, true);    
    return addState(S, willPostEdit.YES);
    
  }

  /**
   * This removes the state with the given name. It removes all edges
   * incident to this State.
   * 
   * @param name the name of the state to remove
   * @requires name != null && name is the name of a state
   */
  
  @Override
  public void removeState(String name) {
    // An unknown name gives a null entry, which fails when removeStates reads its name.
    removeStates(new State[]{this.states.get(name)});
  }
  
  /**
   * This removes the given states. Any Transitions on these states will be
   * removed as well.
   */
  @Override
  public void removeStates(State... toRemove) {
    ArrayList<State> removed = new ArrayList<State>(toRemove.length);
    // Places to hold all the transitions incident to this
    HashSet<Transition> transDelete = new HashSet<Transition>(),
        transInDelete = new HashSet<Transition>();

    beginUpdate();
    for (State state : toRemove) {
      String stateName = state.getName();
      // Removes from the hash map
      this.states.remove(stateName);
      removed.add(state);
      // The initial edge is cleared before the state's cells leave the graph.
      if (state == initial)
        setInitial(null);
      // Adds the incoming and outgoing edges to a list to remove later
      transDelete.addAll(state.getOutgoingTransitions());
      transInDelete.addAll(state.getIncomingTransitions());
    }
    // Adds the edges to the total pile of edges to remove
    transDelete.addAll(transInDelete);
    // Finishes the removal if we found anything to remove
    if (!removed.isEmpty()) {
      // Removes the incident edges
      removeTransitions(transDelete);
      // Removes the node finally
      remove(removed.toArray());
      this.postEdit(new undoRedoStatesRemove(removed.toArray(stateArr(0))));
    }
    endUpdate();
  }

  /**
   * Records inserted transitions on their source and target states.
   * 
   * @param cells The cells inserted
   */
  @Override
  protected Object[] handleInsert(Object[] cells) {
    // Updates each state's transition maps as cells enter the graph; in a deterministic automaton
    // a duplicate name throws here.
    if (cells != null) {
      for (Object cell : cells) {
        if (cell instanceof Transition) {
          Transition trans = (Transition) cell;
          trans.getSourceState().recordOutgoingTransition(trans);
          trans.getTargetState().recordIncomingTransition(trans);
        }
      }
    }
    return super.handleInsert(cells);
  }

  /**
   * Removes removed transitions from their source and target states.
   * 
   * @param cells The cells removed
   */
  @Override
  protected Object[] handleRemove(Object[] cells) {
    if (cells != null) {
      for (Object cell : cells) {
        if (cell instanceof Transition) {
          Transition trans = (Transition) cell;
          trans.getSourceState().recordOutgoingDeletion(trans);
          trans.getTargetState().recordIncomingDeletion(trans);
        }
      }
    }
    return super.handleRemove(cells);
  }

  /**
   * Removes all anchors from the desired transitions.
   * 
   * @param transitions The transitions to remove anchors from
   */
  @Override
  public void deleteTransAnchors(final Set<Transition> transitions) {
    // Anchor points and label positions are saved first so undo can put them back.
    final HashMap<Transition, List> transPoints = new HashMap<Transition, List>();
    final HashMap<Transition, Point2D> transLabels = new HashMap<Transition, Point2D>();
    for (Transition transition : transitions) {
      transPoints.put(transition, GraphConstants.getPoints(transition.getAttributes()));
      transLabels.put(transition, GraphConstants.getLabelPosition(transition.getAttributes()));
    }
    postEdit(new AbstractUndoableEdit() {
      @Override
      public void undo() {
        super.undo();
        getGraph().getGraphLayoutCache();
        for (Transition transition : transitions) {
          List<Object> points = transPoints.get(transition);
          if (points == null)
            points = new ArrayList<Object>(Arrays.asList(null, null));
          GraphConstants.setPoints(transition.getAttributes(), points);
          Point2D labelPos = transLabels.get(transition);
          if (labelPos == null)
            labelPos = new Point2D.Double(500, 0);
          GraphConstants.setLabelPosition(transition.getAttributes(), labelPos);
        }
      }

      @Override
      public void redo() {
        super.redo();
        removeTransitionPoints(transitions);
        getGraph().getGraphLayoutCache();
      }
    });
    removeTransitionPoints(transitions);
  }

  /**
   * Removes the internal anchors that show the transitions locations
   * 
   * @param transitions The transitions to remove points from
   */
  private void removeTransitionPoints(Set<Transition> transitions) {
    for (Transition transition : transitions) {
      AttributeMap attrs = transition.getAttributes();
      // Removes all transition points
      attrs.remove("points");
      // Resets the label position
      GraphConstants.setLabelPosition(attrs, new Point2D.Double(500, 0));
    }
  }

  /**
   * Gets whether or not the specified edge can start from <code>port</code>.
   */
  
  public boolean acceptsSource(Object edge, Object port) {
    // Valid if the source is unchanged or the new source has no outgoing
    // transition with this name
    Object cell = (port == null) ? null : getParent(port);
    // Any source that is not a State is refused.
    if (edge instanceof Transition && cell != null && cell instanceof State) {
      Transition trans = (Transition) edge;
      State newSource = (State) cell;
      State currentSource = trans.getSourceState();
      // Keeping the same source is always allowed; a new source must not already have an outgoing
      // transition with this name.
      return newSource == currentSource || !newSource.hasOutgoingTransition(trans.getName());
    }
    return false;
  }

  /**
   * This adds an transition.
   * 
   * @param trans The transition we wish to add
   * @throws DuplicateTransitionNameException if there is already a transition
   *             from this state with such a name.
   */
  @Override
  protected void addTransition(Transition trans) throws DuplicateTransitionNameException {
    // Checks are done before insertion; handleInsert then records the transition on both states.
    transitionPassed(trans);
    // Actually inserts it.
    graph.getGraphLayoutCache().insert(trans);
  }

  /**
   * This multiple-transition method will remove them all.
   * 
   * @param trans The transitions to remove
   */
  @Override
  public void removeTransitions(Transition... trans) {
    beginUpdate();
    // Removing the cells runs handleRemove, which takes them off their states before the events
    // are updated.
    graph.getGraphLayoutCache().remove(trans);
    for (Transition tran : trans)
      updateEvent(tran, false);
    endUpdate();
  }

  /**
   * This multiple-transition method will remove them all.
   * 
   * @param trans The transitions to remove
   */
  @Override
  public void removeTransitions(Collection<Transition> trans) {
    removeTransitions(trans.toArray(new Transition[0]));
  }

  /**
   * Gives the current selection on the Automaton.
   * 
   * @return The cells currently selected, or a zero-length array if nothing is
   *         selected.
   */
  @Override
  public Object[] getCurrSelect() {
    // Null when created
    Graph g = getGraph();
    // The field is tested, but the selection is then read through getGraph().
    if (graph == null)
      return new Object[0];
    Object[] sel = g.getSelectionCells();
    if (sel == null)
      sel = new Object[0];
    return sel;
  }

  /**
   * Makes the current selection of whatever graph is in this Automaton to
   * <tt>sel</tt>
   * 
   * @param sel a new array of objects to select
   */
  @Override
  public void setCurrSelect(Object[] sel) {
    getGraph().setSelectionCells(sel);
  }
}
