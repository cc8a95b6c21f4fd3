/*
 * Holds one automaton node as a JGraph cell: its name, marked flag, the single port that edges
 * attach to, and its outgoing and incoming transitions keyed by name. Transition code in this
 * package keeps those maps current through the record methods, and a transition rename rekeys them
 * directly. Name and marked changes go through the owning automaton, which may alter a new name
 * and receives an undoable edit for each change. Display attributes are rewritten from StateView
 * each time the attributes are read.
 */
package valdedex.automata;

import valdedex.graph.StateView;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;

import javax.swing.undo.AbstractUndoableEdit;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

/**
 * Node in the automaton.
 */
public class State extends DefaultGraphCell {
	private String name;
	private Automaton automaton;
	/**
	 * The only child port; Transition.setSource and setTarget find this state as the port's
	 * parent.
	 */
	private DefaultPort port;

	private boolean marked    = false;

	/**
	 * Keyed by transition name. Names are unique among a state's outgoing transitions, but
	 * incoming ones from different sources can share a name, and the later one replaces the
	 * earlier here; every incoming transition is also kept in allIncoming.
	 */
	LinkedHashMap<String, Transition> incoming = new LinkedHashMap<String, Transition>();
	private final ArrayList<Transition> allIncoming = new ArrayList<Transition>();
	/**
	 * Keyed by transition name; recordOutgoingTransition refuses a second transition with a name
	 * already present.
	 */
	LinkedHashMap<String, Transition> outgoing = new LinkedHashMap<String, Transition>();

	public State(String name, Automaton automaton) {this(name, automaton, 0, 0);}
	public State(String name, Automaton automaton, boolean isMarked) {this(name, automaton, 0, 0, 0, 0, isMarked);}
	public State(String name, Automaton automaton, int initX, int initY) {this(name, automaton, initX, initY, 0, 0, false);}

	public State(String name, Automaton automaton, int initX, int initY, int width, int height, boolean isMarked) {
		// While name is still null, setName only stores the value, so the automaton (not yet
		// assigned here) is not consulted.
		setName(name);
		this.automaton = automaton;
		marked = isMarked;
		// Only an unspecified width is widened, at 10 per character: a 15-character name gets
		// width 150.
		if (width == 0 && name.length() > 12) {width = name.length() * 10;} // set better width
		setBounds(new Rectangle2D.Double(initX, initY, width, height));

		port = new DefaultPort();
		add(port);
		// The parent link is what lets transitions map this port back to the state.
		port.setParent(this);
	}

	public Rectangle2D getBounds() {return GraphConstants.getBounds(getAttributes());}

	public void setBounds(Rectangle2D bounds) {GraphConstants.setBounds(attributes, bounds);}

	public String toString() {return getName();}

	public String getName() {return name;}

	public String setName(final String newName) {
		if (name == null) {name = newName;}
		else if ( !name.equals(newName) ) {
			final String origName = name;
			// Set name after check done by automaton
			final String realNewName = automaton.nodeRenamed(this, name, newName);
			name = realNewName;
			automaton.postEdit(new AbstractUndoableEdit() {
				// Undo and redo also go through nodeRenamed, starting from whatever name is
				// current at that time.
				public void undo() {super.undo(); name = automaton.nodeRenamed(State.this, name, origName);}
				public void redo() {super.redo(); name = automaton.nodeRenamed(State.this, name, realNewName);}
			});
		}
		return name;
	}

	public Automaton getAutomaton() {return automaton;}

	public Collection<Transition> getOutgoingTransitions() {return Collections.unmodifiableCollection(outgoing.values());}
	public Collection<Transition> getIncomingTransitions() {return Collections.unmodifiableCollection(allIncoming);}
	public boolean hasOutgoingTransition(String name) {return outgoing.containsKey(name);}

	public Transition getOutgoingTransition(String name) {return outgoing.get(name);}

	public Transition getIncomingTransition(String name) {return incoming.get(name);}

	void recordOutgoingTransition(Transition newTrans) throws DuplicateTransitionNameException {
		// The check runs before the put, so on a duplicate the existing transition stays in place.
		if (outgoing.containsKey(newTrans.getName())) {
			throw new DuplicateTransitionNameException(this, newTrans.getName());
		}
		else {outgoing.put(newTrans.getName(), newTrans);}
	}

	void recordOutgoingDeletion(Transition deleted) {outgoing.remove(deleted.getName());}
	void recordIncomingDeletion(Transition deleted) {
		allIncoming.remove(deleted);
		// Only when the deleted transition was the one keyed here is the key refilled from
		// allIncoming; with several same-named survivors, the last one in the list wins.
		if (incoming.get(deleted.getName()) == deleted) {
			incoming.remove(deleted.getName());
			for (Transition t : allIncoming) {if (t.getName().equals(deleted.getName())) {incoming.put(t.getName(), t);}}
		}
	}
	void recordIncomingTransition(Transition newTrans) {
		// Recording the same transition twice leaves a single entry in allIncoming.
		if (!allIncoming.contains(newTrans)) {allIncoming.add(newTrans);}
		incoming.put(newTrans.getName(), newTrans);
	}

	/**
	 * Initial status is not stored per state; it is read from the automaton on each call.
	 */
	public boolean isInitial() {return this == automaton.getInitial();}

	public void setMarked(final boolean marked) {
		final boolean orig = this.marked;
		// Nothing is posted when the flag is unchanged; undo and redo restore the field without
		// refreshing the view.
		if (this.marked != marked) {
			this.marked = marked;
			automaton.postEdit(new AbstractUndoableEdit() {
				public void undo() {super.undo(); State.this.marked = orig;}
				public void redo() {super.redo(); State.this.marked = marked;}
			});
			automaton.refresh(this);
		}
	}

	public boolean isMarked() {return marked;}

	public DefaultPort getPort() {return port;}

	public AttributeMap getAttributes() {
		AttributeMap attrs = super.getAttributes();
		// Attributes are rewritten from this state on every read, so they follow the current name
		// and flags.
		StateView.setStateAttributes(attrs, this);
		return attrs;
	}
}
