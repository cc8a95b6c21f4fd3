package valdedex.automata.text;

import valdedex.TransitionMaker.TextMaker;
import valdedex.automata.CommonAutomaton;
import valdedex.automata.DuplicateStateNameException;
import valdedex.automata.DuplicateTransitionNameException;
import valdedex.automata.graphical.AbstractAutomaton;

import BelviVio.willPostEdit;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * The non-graphical automaton, for automata too large to draw. It keeps the same states,
 * transitions and events as the graphical AbstractAutomaton, but puts no cells in the graph
 * model: each TextState holds its own transitions.
 */
public class TextAutomaton extends CommonAutomaton<TextAutomaton, TextState, TextTransition> {

	/**
	 * Dividing by the square root of 2 makes the diagonal offset (-DIST, -DIST) exactly
	 * INITIAL_EDGE_LENGTH long; for a length of 50, DIST is about 35.36.
	 */
	private static final double DIST = AbstractAutomaton.INITIAL_EDGE_LENGTH / Math.sqrt(2);

	/** Offset of the initial arrow, kept only so that saving can write it. */
	private Point2D.Double initialOffset = new Point2D.Double(-DIST, -DIST);

	public TextAutomaton() {
		this(1, false, false);
	}

	public TextAutomaton(int numAgents, boolean hasOutput, boolean isStochastic) {
		super();
		this.numAgents = numAgents;
		maker = new TextMaker(hasOutput, isStochastic, this);
		finish();
	}

	/** Records the transition on its source and target states, as one undoable step. */
	@Override
	protected void addTransition(final TextTransition trans) throws DuplicateTransitionNameException {
		transitionPassed(trans);
		// The maps change at once and the posted edit only reverses or repeats that change. Each
		// undo and redo calls super first, so AbstractUndoableEdit rejects calls made out of turn.
		record(trans, true);
		postEdit(new AbstractUndoableEdit() {
			@Override
			public void undo() {
				super.undo();
				record(trans, false);
			}

			@Override
			public void redo() {
				super.redo();
				record(trans, true);
			}
		});
	}

	/** Adds the transition to, or takes it from, the maps of its two states. */
	private void record(TextTransition trans, boolean add) {
		if (add) {
			trans.getSourceState().outgoing.put(trans.getName(), trans);
			trans.getTargetState().incoming.put(trans.getName(), trans);
		} else {
			// Removal names both the key and the transition, so only this transition leaves the
			// maps.
			trans.getSourceState().outgoing.removeValue(trans.getName(), trans);
			trans.getTargetState().incoming.removeValue(trans.getName(), trans);
		}
	}

	/** Text states are no graph cells, so nothing enters the graph model. */
	@Override
	protected void subsAddStates(TextState... states) {
	}

	@Override
	protected TextState[] stateArr(int size) {
		return new TextState[size];
	}

	@Override
	protected TextState makeState(String name) {
		return new TextState(name, this);
	}

	@Override
	public void setInitial(final TextState init) {
		// The old initial is kept for undo. init may be null, as when removeStates takes out the
		// initial state.
		final TextState oldInitial = initial;
		initial = init;
		postEdit(new AbstractUndoableEdit() {
			@Override
			public void undo() {
				super.undo();
				initial = oldInitial;
			}

			@Override
			public void redo() {
				super.redo();
				initial = init;
			}
		});
	}

	@Override
	public Point2D getInitialOffset() {
		return initialOffset;
	}

	@Override
	public void setInitialOffset(Point2D.Double offset) {
		initialOffset = offset;
	}

	/** Positions are not drawn, so the state is made where it is asked for. */
	@Override
	public TextState makeAndAddState(String name, int x, int y) throws DuplicateStateNameException {
		return addState(makeState(name), willPostEdit.YES);
	}

	@Override
	public void removeState(String name) {
		removeStates(states.get(name));
	}

	/** Removes the states and every transition into or out of them. */
	@Override
	public void removeStates(TextState... toRemove) {
		// A set, because a self-loop or a transition between two removed states shows up in both
		// maps and must be removed only once.
		Set<TextTransition> incident = new LinkedHashSet<TextTransition>();
		beginUpdate();
		for (TextState state : toRemove) {
			states.remove(state.getName());
			if (state == initial)
				setInitial(null);
			incident.addAll(state.outgoing.flatValues());
			incident.addAll(state.incoming.flatValues());
		}
		// With no states given, no transitions are removed and no edit is posted.
		if (toRemove.length > 0) {
			removeTransitions(incident);
			postEdit(new undoRedoStatesRemove(toRemove));
		}
		endUpdate();
	}

	/** Text transitions have no anchors. */
	@Override
	public void deleteTransAnchors(Set<TextTransition> transitions) {
	}

	@Override
	public void removeTransitions(TextTransition... trans) {
		beginUpdate();
		// Every transition gets its own undoable edit, and its event is updated after it has left
		// the maps.
		for (final TextTransition tran : trans) {
			record(tran, false);
			postEdit(new AbstractUndoableEdit() {
				@Override
				public void undo() {
					super.undo();
					record(tran, true);
				}

				@Override
				public void redo() {
					super.redo();
					record(tran, false);
				}
			});
			updateEvent(tran, false);
		}
		endUpdate();
	}

	@Override
	public void removeTransitions(Collection<TextTransition> trans) {
		removeTransitions(trans.toArray(new TextTransition[0]));
	}

	@Override
	public void removeObjects(boolean removeStates, boolean removeTrans, Object... sel) {
		ArrayList<TextState> rmState = new ArrayList<TextState>();
		ArrayList<TextTransition> rmTran = new ArrayList<TextTransition>();
		// Objects of other types, or of a kind whose flag is false, are skipped.
		for (Object sin : sel) {
			if (removeStates && sin instanceof TextState)
				rmState.add((TextState) sin);
			else if (removeTrans && sin instanceof TextTransition)
				rmTran.add((TextTransition) sin);
		}
		if (rmState.size() > 0)
			removeStates(rmState.toArray(new TextState[0]));
		if (rmTran.size() > 0)
			removeTransitions(rmTran);
	}

	/** Nothing is drawn, so nothing can be selected. */
	@Override
	public Object[] getCurrSelect() {
		return new Object[0];
	}

	@Override
	public void setCurrSelect(Object[] sel) {
	}
}
