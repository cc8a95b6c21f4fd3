package valdedex.automata;

import valdedex.Utils;
import valdedex.graph.Graph;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphUndoManager;
import org.jgraph.graph.Port;

/**
 * A model for the state transition graph of an automaton.
 * @see State
 * @see Transition
 */
@SuppressWarnings("serial")
public class Automaton extends DefaultGraphModel {
	
	/**
	 * Default name until setName() is called.
	 */
	private String name = "unnamed";
    
 	/** whether the diagram may be edited */
 	private boolean editable = true;

 	/** holds the undoable edits; limited to 100 in the constructor */
 	private GraphUndoManager undoManager = new GraphUndoManager();
 	
 	/**
 	 * The directory the automaton was last saved to or loaded from;
 	 * null if it has none.
 	 */
 	private File savedDirectory = null;
 	
	/** states by name, in insertion order */
	private LinkedHashMap<String, State> states = new LinkedHashMap<String, State>();
	
	/** set with setInitial(State) */
	private State initial = null;
	
	/** line pointing out the initial state */
	public InitialTransition initialEdge;
	
	/** floating port anchoring the tail of the initial arrow */
	public Port initialPort;
	
	/**
	 * Events by name; an event lives here only while at least one transition uses that name.
	 */
	private LinkedHashMap<String, Event> events = new LinkedHashMap<String, Event>();
	
	/** graph canvas containing the automaton */
	private Graph graph = null;

	/** see beginInsignificantUpdate() */
    private int insignificantLevel = 0;
    /**
     * Collects edits posted while insignificantLevel is above zero; null otherwise.
     */
    private CompoundEdit insignificantEdit;
	
	/** current change number; set whenever an edit happens; changed by undo/redo */
	private long changeNum = 0;
	
	/** change number at the time the automaton was last marked unchanged */
	private long unchangedNum = 0;
	
	/**
	 * keeps track of the total number of changes;
	 * not modified during undo/redo
	 */
    private long newChangeNum = 0;
	
	/** length of the initial arrow */
	public static double INITIAL_EDGE_LENGTH = 40;

	/**
	 * creates an empty editable Automaton 
	 * listens for changes in cell values (graphDidChange())
	 */
	public Automaton() {
		// Edits beyond 100 are dropped from the oldest end.
		undoManager.setLimit(100);
		addUndoableEditListener(undoManager);
		addUndoableEditListener(new UndoableEditListener() {
            // Every posted edit moves to a new, never reused change number, so isChanged() reports
            // true even after undoing back to a saved point and then editing again.
            public synchronized void undoableEditHappened(UndoableEditEvent e) {
                changeNum = ++newChangeNum;
                // graph must already be set before the first edit is posted.
                graph.graphDidChange();
            }
		});
	}

    /**
	 * get the initial state
	 */
	public State getInitial() {
		return initial;
	}
	
	/**
	 * makes changes to the "initial" variable, and offsets the initialEdge in the gui
	 */
	public void setInitial(final State init) {
		beginUpdate();
        final State oldInitial = initial;
        final InitialTransition oldInitialEdge = initialEdge;
        final Port oldInitialPort = initialPort;
        
		// Nothing is rebuilt when the arrow already points at init; only the undo record is
		// posted.
		if (initialEdge == null || initialEdge.getTargetState() != init) {
			if (initialEdge != null) {
                
				// The old arrow and its tail port are removed together so no loose port remains.
				graph
                    .getGraphLayoutCache()
                    .remove(new Object[] {initialEdge,
                                            initialPort});
			}
            
			if (init == null) {
				initialEdge = null;
				initialPort = null;
			} else {
                
				// A floating port on the initial state anchors the tail of the arrow.
				initialPort = (Port)init.addPort();
				GraphConstants.setAbsolute(initialPort.getAttributes(), true);
				GraphConstants.setMoveable(initialPort.getAttributes(), true);
                // The tail is put up and to the left at a 45 degree angle; with length 40 each
                // offset is about 28.3.
                double dist = INITIAL_EDGE_LENGTH / Math.sqrt(2);
				GraphConstants.setOffset(initialPort.getAttributes(), new Point2D.Double(-dist, -dist));
                
				initialEdge = new InitialTransition(init);
				
                initialEdge.setSource(initialPort);
                
                // Edge and port go through the layout cache so they are shown and recorded for
                // undo.
                graph.getGraphLayoutCache().insert(initialEdge);
                graph.getGraphLayoutCache().insert(initialPort);

			}
		}

		initial = init;
        
		final InitialTransition newInitialEdge = initialEdge;
		final Port newInitialPort = initialPort;
		
		// The edit only restores the three fields; the graph cells are restored by the layout
		// cache's own edits.
		postEdit(new AbstractUndoableEdit() {
			public void undo() {
				super.undo();
                initialEdge = oldInitialEdge;
                initialPort = oldInitialPort;
                initial = oldInitial;
			}
            
			public void redo() {
				super.redo();
				initialEdge = newInitialEdge;
                initialPort = newInitialPort;
				initial = init;
			}
		});
		
        endUpdate();
	}

    /**
     * offset of the tail of the initial arrow
     */
    public Point2D getInitialOffset() {
		// Fails if there is no initial state, because initialPort is then null.
		return GraphConstants.getOffset(initialPort.getAttributes());
    }

    /**
     * not undoable
     */
    public void setInitialOffset(Point2D offset) {
		GraphConstants.setOffset(initialPort.getAttributes(), offset);
    }
	
	/**
	 * insert given State and update "states" before other updates like setInitial()
	 */
	public void addState(final State state) throws DuplicateStateNameException {
        // The name check happens before beginUpdate, so a duplicate leaves no unmatched update
        // open.
        if (states.containsKey(state.getName()))
            throw new DuplicateStateNameException(state.getName());
		beginUpdate();
        insert(new State[] { state }, null, null, null, null);
		states.put(state.getName(), state);
		// The first state added to an automaton with no initial state becomes the initial state.
		if (initial == null)
			setInitial(state);
        postEdit(new AbstractUndoableEdit() {
            public void undo() {
                super.undo();
                states.remove(state.getName());
            }
            public void redo() {
                super.redo();
                states.put(state.getName(), state);
            }
        });
		endUpdate();
	}

    public State addNewState(String stateName, int x, int y) throws DuplicateStateNameException {
        addState(new State(stateName, this, x, y));
        return states.get(stateName);
    }

	/**
	 * remove a collection of states, all their in/outgoing transitions
	 */
	public void removeState(State ... toRemove) {
        // Transitions are gathered into a set first, so a transition between two removed states,
        // or a self-loop, is removed only once.
        final ArrayList<State> removed = new ArrayList<State>(toRemove.length);
        HashSet<Transition> transDelete = new HashSet<Transition>();
		beginUpdate();
		for (State state : toRemove) {
			String stateName = state.getName();
			states.remove(stateName);
			removed.add(state);
			// Clearing the initial state first removes the arrow before its target state
			// disappears.
			if (state == initial)
				setInitial(null);
			
            transDelete.addAll(state.getOutgoingTransitions());
            transDelete.addAll(state.getIncomingTransitions());
			
		}
        if (! removed.isEmpty()) {
            // Transitions go before the states so handleRemove can still update their source and
            // target states.
            removeTransition(transDelete);
            remove(removed.toArray());
            postEdit(new AbstractUndoableEdit() {
                public void undo() {
                    super.undo();
                    for (State state : removed)
                        states.put(state.getName(), state);
                }
                public void redo() {
                    super.redo();
                    for (State state : removed)
                        states.remove(state.getName());
                }
            });
        }
		endUpdate();
	}

	/**
	 * check whether a state with the given name exists
	 */
	public boolean hasState(String stateName) {
		return states.containsKey(stateName);
	}
	
	/**
	 * get the state corresponding to given name
	 */
	public State getState(String stateName) {
		return states.get(stateName);
	}
	
	/**
	 * called when a state has been renamed,
	 * and returns the nearest available unused name.
	 * if a state with the given newName already exists, a unique
	 * state name will be generated by incrementing the state name;
	 * newName is considered valid iff the original name is returned.
	 */
	String nodeRenamed(State state, String oldName, String newName) {
		if (oldName.equals(newName))
			return newName;
		// Example: if "s" is taken, the name is incremented repeatedly until a free one is found.
		while (states.containsKey(newName))
			newName = Utils.incrementName(newName);
		states.remove(oldName);
		states.put(newName, state);
		return newName;
	}
	
	/**
	 * get the (immutable) collection of states  
	 */
	public Collection<State> getStates() {
		return Collections.unmodifiableCollection(states.values());
	}
	
	/**
	 * when transitions are inserted, record them in their
	 * source and target states and in their events
	 */
	@Override
	protected Object[] handleInsert(Object[] cells) {
		if (cells != null) {
			for (Object cell : cells)
				if (cell instanceof Transition) {
					Transition trans = (Transition) cell;
					trans.getSourceState().recordOutgoingTransition(trans);
					trans.getTargetState().recordIncomingTransition(trans);
					updateEvent(trans, true);
                }
		}
	    return super.handleInsert(cells);
	}

	/**
	 * when transitions are removed, remove their records from
	 * their source and target states and from their events
	 */
	@Override
	protected Object[] handleRemove(Object[] cells) {
		if (cells != null) {
			for (Object cell : cells)
				if (cell instanceof Transition) {
					Transition trans = (Transition) cell;
					trans.getSourceState().recordOutgoingDeletion(trans);
					trans.getTargetState().recordIncomingDeletion(trans);
					updateEvent(trans, false);
                }
		}
	    return super.handleRemove(cells);
	}
	
    /**
     * Removes bend points and resets label positions on the given transitions as one undoable
     * edit; the old values are saved first so undo can bring them back.
     */
    public void deleteTransAnchors(final Set<Transition> transitions) {
        final HashMap<Transition, List> transPoints = new HashMap<Transition, List>();
        final HashMap<Transition, Point2D> transLabels = new HashMap<Transition, Point2D>();
        for (final Transition transition : transitions) {
            transPoints.put(transition, GraphConstants.getPoints(transition.getAttributes()));
            transLabels.put(transition, GraphConstants.getLabelPosition(transition.getAttributes()));
        }
        
        postEdit(new AbstractUndoableEdit() {
            public void undo() {
                super.undo();
                getGraph().getGraphLayoutCache();
                for (final Transition transition : transitions) {
                    List points = transPoints.get(transition);
                    // A transition with no stored points is given a list of two nulls when
                    // restored.
                    if (points == null)
                        points = new ArrayList(Arrays.asList(null, null));
                    GraphConstants.setPoints(transition.getAttributes(), points);
                    Point2D labelPos = transLabels.get(transition);
                    if (labelPos == null)
                        labelPos = new Point2D.Double(500, 0);
                    GraphConstants.setLabelPosition(transition.getAttributes(),
                        labelPos);
                }
            }
            public void redo() {
                super.redo();
                removeTransitionPoints(transitions);
                getGraph().getGraphLayoutCache();
            }
        });
        removeTransitionPoints(transitions);
    }
    
    private void removeTransitionPoints(Set<Transition> transitions) {
        for (Transition transition : transitions) {
            final AttributeMap attrs = transition.getAttributes();
            // Removing the key makes the edge drawn straight between its ports.
            attrs.remove("points");
            GraphConstants.setLabelPosition(attrs,
                                            new Point2D.Double(500, 0));
        }
    }
	
	/**
	 * accepts a new source state for a transition only if that state
	 * has no other outgoing transition with the same name
	 */
	public boolean acceptsSource(Object edge, Object port) {
		// Accepts only a port whose parent is a State; all other cases are refused.
		Object cell = port == null ? null : getParent(port);
		if (edge instanceof Transition && cell != null && cell instanceof State) {
			Transition trans = (Transition) edge;
			State newSource = (State) cell,
                currentSource = trans.getSourceState();
			return
                newSource == currentSource
                || !newSource.hasOutgoingTransition(trans.getName());
		}
		return false;
	}
	
	/**
	 * check whether there's already a transition with this name and
	 * insert the given transition into the graph model
	 */
	public void addTransition(Transition trans) throws DuplicateTransitionNameException {
		// Only the source state needs checking: names are unique among a state's outgoing
		// transitions.
		if (trans.getSourceState().hasOutgoingTransition(trans.getName()))
			throw new DuplicateTransitionNameException(trans.getSourceState(), trans.getName());
		// Insertion goes through the graph's layout cache, so graph must be set.
		graph.getGraphLayoutCache().insert(trans);
	}
	
	/**
	 * remove the given Transition(s) from the underlying model,
	 * as well as the transition records in states
	 */
	public void removeTransition(Transition ... trans) {
		graph.getGraphLayoutCache().remove(trans);
	}
    
	public void removeTransition(Collection<Transition> trans) {
		graph.getGraphLayoutCache().remove(trans.toArray());
	}
	
	/**
	 * create and get a mutable collection of all (identity) Transitions
	 * from state to state in this automaton
	 */
	public Set<Transition> getTransitions() {
        // Insertion order follows state order and then each state's outgoing order; each
        // transition appears once.
        LinkedHashSet<Transition> transitions = new LinkedHashSet<Transition>();
		for (State state : states.values())
			transitions.addAll(state.getOutgoingTransitions());
		return transitions;
	}
	
	/**
	 * gets the transition with the given name, source state name and target state name.
	 * @return null if there is no such transition
	 */
	public Transition getTransition(String transName, String source, String target) {
		for (Transition t : getTransitions())
			if (t.equals(transName, source, target))
				return t;
		return null;
	}
	
	/**
	 * Called when a transition is inserted or removed to
	 * add or remove it from the appropriate
	 * event. If addition, an event will be created if
	 * necessary; if removal, an event left without
	 * transitions is dropped.
	 * 
	 * Events are keyed by name, so any event with the same
	 * name will be treated as the same event.
	 * @param trans
	 * @param insert
	 */
	void updateEvent(Transition trans, boolean insert) {
		String name = trans.getName();
		if (insert) {
			if (events.containsKey(name))
				events.get(name).addTransition(trans);
			else
				events.put(name, new Event(trans));
		} else {
			Event evt = events.get(name);
			if (evt != null) {
				// Once a name's last transition is removed, the event is dropped, along with its
				// controllable and observable flags.
				boolean remaining = events.get(name).removeTransition(trans);
				if (!remaining)
					events.remove(name);
			}
		}
	}
	
	/**
	 * Returns a particular event by name
	 * @param eventName
	 * @return Event with the name `eventName' in this automaton
	 */
	public Event getEvent(String eventName) {
		return events.get(eventName);
	}
	
	/**
	 * Returns a collection representing all events
	 * in the automaton. Uses Collection as opposed
	 * to Set since this comes from a map, and uniqueness
	 * is guaranteed.
	 */
	public Collection<Event> getEvents() {
		return Collections.unmodifiableCollection(events.values());
	}
	
	/**
	 * get the name of this automaton 
	 */
	public String getName() {
		return name;
	}

	/**
	 * set the name of this automaton
	 */
	public void setName(String name) {
		this.name = name;
	}
    
    /**
	 * true iff the diagram may be edited
     */
    public boolean isEditable() {
        return editable;
    }
    
    /**
	 * set whether the diagram may be edited
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
	
	/**
	 * mark this Automaton as changed, or as unchanged at its current state
     */
	public synchronized void setChanged(boolean changed) {
            // Marking as changed while already changed leaves the numbers as they are.
            if (changed) {
                if (! isChanged())
                    changeNum = ++newChangeNum;
            } else
                unchangedNum = changeNum;
    }
	
	/**
	 * true iff made changes to this Automaton since the last time either isChanged() was true or setChanged(false) was called
	 */
	public synchronized boolean isChanged() {
		return unchangedNum != changeNum;
	}

	public void setSaveDirectory(File dir) {
        savedDirectory = dir;
    }

    /**
     * Returns the path to the directory to which the automaton was last saved, if any.
     */
	public File getSaveDirectory() {
        return savedDirectory;
    }
	
	/**
	 * true iff no save directory has been set
	 */
	public boolean isNewFile() {
        return savedDirectory == null;
    }
	
	/**
	 * get the containing graph
	 */
	public Graph getGraph() {
		return graph;
	}
	
	/**
	 * set the containing graph
	 */
	public void setGraph(Graph g) {
        graph = g;
	}
	
    public Object[] getCurrSelect() {		
        Graph g = getGraph();
		// Reads the field rather than g; both hold the same value.
		if (graph == null) {
			return new Object[0];
		}

		Object[] sel = g.getSelectionCells();
		if (sel == null)
			sel = new Object[0];
        return sel;
	}
	
	public void setCurrSelect(Object[] sel) {
		getGraph().setSelectionCells(sel);
	}
	
	/**
	 * undo the last edit;
	 * updates changeNum, but leaves newChangeNum intact
	 */
	public void undo() {
		// changeNum is moved by hand so that undoing back to the saved change number makes
		// isChanged() false again.
		changeNum--;
        setCurrSelect(new Object[0]);
		undoManager.undo();
	}
	
	/**
	 * redo the last edit;
	 * updates changeNum, but leaves newChangeNum intact
	 */
	public void redo() {
		changeNum++;
        setCurrSelect(new Object[0]);
		undoManager.redo();
	}
	
	/**
	 * discards all edits that can be undone / redone
	 */
	public void discardUndo() {
		undoManager.discardAllEdits();
	}
	
	public boolean canUndo() {
		return undoManager.canUndo();
	}

	public boolean canRedo() {
		return undoManager.canRedo();
	}

	/**
	 * Begins a batch of edits.
	 * Inside an insignificant update this only raises the nesting level;
	 * otherwise it calls GraphModel.beginUpdate().
	 */
	@Override
	@SuppressWarnings("deprecation")
    public synchronized void beginUpdate() {
        // Inside an insignificant update only the depth counter rises, so the matching endUpdate
        // unwinds that depth instead.
        if (insignificantLevel > 0) {
            insignificantLevel++;
        } else {
            super.beginUpdate();
        }
    }

	/**
	 * Collects edits between this call and a matching endUpdate() call
	 * into a single edit that is not significant for the undoManager.
     * (does not call GraphModel.beginUpdate())
	 * Has no effect if an insignificant update is already in progress.
	 */
    public synchronized void beginInsignificantUpdate() {
        // Nested calls are ignored; only the outermost call starts a compound edit.
        if (insignificantLevel == 0) {
            insignificantEdit = new CompoundEdit() {
                @Override
                public boolean isSignificant() {
                    return false;
                }
            };
            insignificantLevel++;
        }
    }

	/**
	 * Lowers the insignificant nesting level and posts the collected
	 * edit once it reaches zero.
     * (does not call GraphModel.endUpdate())
	 */
    public synchronized void endInsignificantUpdate() {
        insignificantLevel--;
        if (insignificantLevel == 0) {
            insignificantEdit.end();
            postEdit(insignificantEdit);
            insignificantEdit = null;
        }
        // A stray extra call is clamped back to zero rather than leaving the level negative.
        if (insignificantLevel < 0)
            insignificantLevel = 0;
    }

	@Override
	public synchronized void postEdit(UndoableEdit e) {
        // While an insignificant update is open, edits go into the compound edit and not straight
        // to the undo manager.
        if (insignificantLevel > 0)
            insignificantEdit.addEdit(e);
        else
            super.postEdit(e);
	}

	/**
	 * ends a batch of edits;
     * call this after every beginUpdate()
	 */
	@Override
	@SuppressWarnings("deprecation")
    public synchronized void endUpdate() {
        // Must pair with beginUpdate: inside an insignificant update this lowers the depth rather
        // than ending a graph update.
        if (insignificantLevel > 0)
            endInsignificantUpdate();
        else
            super.endUpdate();
	}

	/**
	 * trigger a repaint for the given GraphCell
	 */
	public void refresh(GraphCell cell) {
        Graph g = getGraph();
		GraphLayoutCache glc = g.getGraphLayoutCache();
		glc.editCell(cell, cell.getAttributes());
	}
    
	/**
	 * replace this with another automaton
	 */
	public void replaceWith(Automaton foreign) {
        beginUpdate();
        // Every current state, with its transitions, is removed inside the same update so the
        // whole replacement undoes as one step.
        removeState(getStates().toArray(new State[0]));
        for (State fState : foreign.getStates()) {
            // States are copied by name, position and marked flag; transitions are then tied to
            // the copies by name.
            State state = new State(fState.getName(), this, fState.isMarked());
            state.setBounds(fState.getBounds());
            addState(state);
        }
		if (foreign.getInitial() != null) {
            setInitial(getState(foreign.getInitial().getName()));
            // Copying the offset needs foreign to have an initial port, which holds when it has an
            // initial state.
            setInitialOffset(foreign.getInitialOffset());
        }
        for (Transition fTrans : foreign.getTransitions()) {
			Transition trans = new Transition(
                getState(fTrans.getSourceState().getName()),
                getState(fTrans.getTargetState().getName()),
				fTrans.getName(), fTrans.isLegal());
            // Throws on a duplicate name, which cannot happen when copying from a valid automaton.
            addTransition(trans);

            AttributeMap fAttrs = fTrans.getAttributes(), attrs = trans.getAttributes();
            List points = GraphConstants.getPoints(fAttrs);
            if (points != null)
                GraphConstants.setPoints(attrs, points);
            Point2D labelPos = GraphConstants.getLabelPosition(fAttrs);
            if (labelPos != null)
                GraphConstants.setLabelPosition(attrs, labelPos);
        }
        endUpdate();
    }

}
