/*
 * Declares what both the graphical and the text automata offer: naming and save state, the JGraph
 * graph and selection, grouped undoable edits, agents, and the states, transitions and events
 * themselves. Changes made between beginUpdate and endUpdate are grouped, as TextAutomaton's
 * removeStates does when it removes states along with their transitions, and each change is posted
 * through postEdit so that undo and redo can reverse it. User's tree layouts read getInitial to
 * root the drawing.
 */
package valdedex.automata.interfaces;

import BelviVio.DoubleStringWrapper;
import BelviVio.willPostEdit;

import valdedex.automata.DuplicateStateNameException;
import valdedex.automata.Event;
import valdedex.graph.Graph;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.undo.UndoableEdit;

import org.jgraph.graph.DefaultGraphModel;

/**
 * An automaton of states S joined by transitions T, whether drawn as a graph or kept as text.
 */
public interface AutomatonInterface<S extends StateInterface<T>, T extends TransitionInterface<T, S, ?>> {
	public String getName();
	public void setName(String name);
	public boolean isNewFile();
	public File getSaveDirectory();
	public void setSaveDirectory(File dir);
	public boolean isChanged();
	public void setChanged(boolean changed);
	public boolean isEditable();
	public void setEditable(boolean editable);

	/**
	 * An implementation that draws nothing, like TextAutomaton, may leave the graph, selection and
	 * anchors unused; its getCurrSelect returns an empty array.
	 */
	public Graph getGraph();
	public void setGraph(Graph g);
	public DefaultGraphModel getGraphModel();
	public Object[] getCurrSelect();
	public void setCurrSelect(Object[] sel);
	public Point2D getInitialOffset();
	public void setInitialOffset(Point2D.Double offset);
	public void deleteTransAnchors(Set<T> transitions);

	/**
	 * These calls come in pairs around a group of changes: TextAutomaton's removals call
	 * beginUpdate first and endUpdate last, posting each step's edit in between.
	 */
	public void beginUpdate();
	public void endUpdate();
	public void postEdit(UndoableEdit e);
	public void undo();
	public void redo();
	public void discardUndo();
	public boolean canUndo();
	public boolean canRedo();

	public int getNumberOfAgents();
	public boolean hasOutput();
	public boolean isStochastic();
	public boolean isNonDeterministic();
	public void makeNonDeterministic();
	public void addAgent(willPostEdit flag);
	public void removeAgent(willPostEdit flag);
	public ArrayList<DoubleStringWrapper> getSummaryTable(Object selected);

	/**
	 * May return null, for instance after the initial state is removed; the rooted tree layouts in
	 * User then let JGraph choose its own roots.
	 */
	public S getInitial();
	public void setInitial(S init);
	public S getState(String name);
	public boolean hasState(String name);
	public Collection<S> getStates();
	public String[] getStateNames();
	public S[] makeAndAddStates(String... names);
	/**
	 * The position places the state in the drawing; TextAutomaton ignores it.
	 */
	public S makeAndAddState(String name, int x, int y) throws DuplicateStateNameException;
	public void removeState(String name);
	public void removeStates(S... states);
	/** Returns the name the state is stored under, which may differ from newName. */
	public String nodeRenamed(S state, String oldName, String newName);

	public Set<T> getTransitions();
	public T makeAndAddTransition(S from, S to, String label, boolean legal);
	public void removeTransitions(T... trans);
	public void removeTransitions(Collection<T> trans);
	public void removeObjects(boolean states, boolean trans, Object... sel);
	public void setProperties(T trans, String[] changes);
	public void updateEvent(T trans, boolean inserted);

	public Event<T> getEvent(String name);
	public Collection<Event<T>> getEvents();
	public Event<T> makeAndAddEvent(String name, boolean ob, boolean con);
	public Event<T> makeAndAddEvent(String name, boolean[] obs, boolean[] cons, int agentCount);
	public void renameEvent(Event<T> ev, String newName);
	public List<Event<T>> removeEvents(String... names);
	public List<Event<T>> removeEvents(Collection<Event<T>> evs);
}
