/*
 * Represents a named edge between two states as a JGraph edge, carrying a legal flag and an event.
 * Rename picks a label unused among the source state's outgoing transitions, rekeys both states'
 * maps, refreshes the automaton's event and posts an undoable edit; a legality change is also
 * posted as an edit.
 */
package valdedex.automata;

import valdedex.Utils;

import javax.swing.undo.AbstractUndoableEdit;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultPort;

/**
 * Edge in the automaton.
 */
public class Transition extends DefaultEdge {
	private State source;
	private State target;

	private String label;
	private Event event;
	
	private boolean legal     = true;

	public Transition(State from, State to, String label) {this(from, to, label, true);}

	public Transition(State from, State to, String label, boolean legal) {
		// Both fields are set before setLegal, which reads the source's automaton.
		source = from;
		target = to;
		setName(label);
		setLegal(legal);
		setSource(source.getPort());
		setTarget(target.getPort());
	}

	public void setSource(Object port) {
		super.setSource(port);
		getAutomaton();
		// Only a DefaultPort whose parent is a State changes the field; any other port leaves the
		// previous state in place.
		if (port != null && port instanceof DefaultPort) {
			Object parent = ((DefaultPort) port).getParent();
			if (parent instanceof State) {source = (State) parent;}
		}
	}

	public void setTarget(Object port) {
		super.setTarget(port);
		getAutomaton();
		if (port != null && port instanceof DefaultPort) {
			Object parent = ((DefaultPort) port).getParent();
			if (parent instanceof State) {target = (State) parent;}
		}
	}

	public State getSourceState() {return source;}
	public State getTargetState() {return target;}
	public boolean isSelfReferencing() {return getTargetState() == getSourceState();}

	public Automaton getAutomaton() {return getTargetState().getAutomaton();}

	public void setName(String newLabel) {
		// The first call only stores the label; later, a taken label is passed through
		// Utils.incrementName until the source has no outgoing transition of that name.
		if (label == null) {label = newLabel;}
		else if ( !newLabel.equals(label) ) {
			String orig = label;
			while (source.hasOutgoingTransition(newLabel)) {newLabel = Utils.incrementName(newLabel);}
			final String finalLabel = newLabel;
			final Automaton a = source.getAutomaton();
			rename(finalLabel, a);
			a.postEdit(new AbstractUndoableEdit() {
				public void undo() {super.undo(); rename(orig, a);}
				public void redo() {super.redo(); rename(finalLabel, a);}
			});
		}
	}

	private void rename(String newName, Automaton automaton) {
		//--- Remove event and events in source and target nodes that refer to this transition.
		automaton.updateEvent(this, false);
		source.outgoing.put(newName, source.outgoing.remove(label));
		target.incoming.put(newName, target.incoming.remove(label));
		label = newName;
		// Add event with possibly new name.
		automaton.updateEvent(this, true);
	}

	public String getName() {return label;}

	public String toString() {return getName();}

	public void setLegal(final boolean legal) {
		final boolean orig = this.legal;
		if (this.legal != legal) {
			this.legal = legal;
			source.getAutomaton().postEdit(new AbstractUndoableEdit() {
				public void undo() {super.undo(); Transition.this.legal = orig;}
				public void redo() {super.redo(); Transition.this.legal = legal;}
			});
		}
	}

	public boolean isLegal() {return legal;}
	public Event getEvent() {return event;}

	void setEvent(Event ev) {this.event = ev;}

	/**
	 * Controllability and observability are read from the event assigned through setEvent.
	 */
	public boolean isControllable() {return event.isControllable();}
	public boolean isObservable() {return event.isObservable();}

	/**
	 * Matches by label and by the names of the source and target states; this overload does not
	 * replace Object.equals.
	 */
	public boolean equals(String name, String source, String target) {
		if (label.equals(name) && this.source.getName().equals(source) && this.target.getName().equals(target)) {return true;}
		return false;
	}
}
