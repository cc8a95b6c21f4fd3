package valdedex.automata;

import BelviVio.DoubleStringWrapper;
import BelviVio.Tuple;
import BelviVio.willPostEdit;

import valdedex.TransitionMaker.TransitionMaker;
import valdedex.Utils;
import valdedex.app.GuiFrame;
import valdedex.app.status.event.EventTableModel;
import valdedex.app.status.state.IndexTreeMap;
import valdedex.app.status.state.StateTableModel;
import valdedex.app.status.transition.TransTableModel;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.graph.Graph;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphCell;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphUndoManager;

/**
 * Base for automata whose graph model is the automaton itself. States are keyed by name, events by
 * label, and every mutation posts undoable edits that beginUpdate/endUpdate can group into one
 * compound edit.
 */
public abstract class CommonAutomaton<
		A extends CommonAutomaton<A, S, T>,
		S extends StateInterface<T>,
		T extends TransitionInterface<T, S, Event<T>>>
		extends DefaultGraphModel
		implements AutomatonInterface<S, T>{
	protected String name="unnamed";
	protected boolean editable=true;
	protected Graph graph=null;
	protected S initial;
	protected int numAgents;


	/**
	 * Every put or remove is mirrored into the event table model, so evTableModel must exist
	 * before the first put. Replacing an existing key still appends val to evTableEvents, so
	 * callers check containsKey first.
	 */
	protected LinkedHashMap<String, Event<T>> events = new LinkedHashMap<String, Event<T>>(){
		/** Puts the key/val pair in the map. If the key is already in the map, replace existing. */
		@Override
		public Event<T> put(String key, Event<T> val){
			Event<T> toReturn = super.put(key,val);
			// The table list is appended to, not replaced, so a duplicate put leaves two rows for
			// the same name.
			evTableModel.evTableEvents.add(val);
			evTableModel.change(EventTableModel.ROW_ADDED);
			return toReturn;
		}

		/** Removes a key/val pair. */
		@Override
		public Event<T> remove(Object key){
			Event<T> toRemove = super.remove(key);
			// If the key was absent, toRemove is null and remove(null) is passed to the table
			// list.
			evTableModel.evTableEvents.remove(toRemove);
			evTableModel.change(EventTableModel.ROW_REMOVED);
			return toRemove;
		}
	};

	protected IndexTreeMap<String, S> states=new IndexTreeMap<>();
    private File savedDirectory;
	protected TransitionMaker<A, S, T> maker;
    protected GraphUndoManager undoManager = new GraphUndoManager();
    protected long changeNum = 0;
    protected long newChangeNum = 0;
    protected long unchangedNum = 0;
    private int insignificantLevel = 0;
    private CompoundEdit insignificantEdit;

    /**
     * The state table model shares the same states map, so puts and removes on states show up
     * there once change or notifyListeners is called.
     */
    public final StateTableModel<S, T> stateTableModel = new StateTableModel<S, T>(this, states);
    public final JTable stateTable = new JTable(stateTableModel);
    public final TransTableModel<T> tranTableModel = new TransTableModel<>(this);
	public final JTable transTable = new JTable(tranTableModel);
	public final EventTableModel evTableModel = new EventTableModel(this);
	public final JTable evTable = new JTable(evTableModel);

	public CommonAutomaton(){
		// Only the last 100 edits can be undone; older ones are dropped by the undo manager.
		undoManager.setLimit(100);
		getGraphModel().addUndoableEditListener(undoManager);
		getGraphModel().addUndoableEditListener(new UndoableEditListener() {
			@Override
			public synchronized void undoableEditHappened(UndoableEditEvent e) {
				// Every edit that reaches the model, including grouped compound edits, makes the
				// automaton differ from the last saved point recorded by setChanged(false).
				changeNum = newChangeNum +=1;
				// The graph may not be attached yet while the automaton is being built.
				if(graph != null)
					graph.graphDidChange();
			}
		});
		numAgents = 1;
	}

	/** Allows state, transition, and event table models to prepare the tables with their renderers before viewed. */
	public void finish(){
		// Must run after construction and before the tables are shown, so each model can install
		// its renderers.
		stateTableModel.prepTable(stateTable);
		tranTableModel.prepTable(transTable);
		evTableModel.prepTable(evTable);
		stateTable.setShowHorizontalLines(true);
		stateTable.setShowVerticalLines(true);
		transTable.setShowHorizontalLines(true);
		transTable.setShowVerticalLines(true);
		evTable.setShowHorizontalLines(true);
		evTable.setShowVerticalLines(true);

		// Column sets are rebuilt from the model whenever its structure changes, for example when
		// agents are added.
		stateTable.setAutoCreateColumnsFromModel(true);
		transTable.setAutoCreateColumnsFromModel(true);
		evTable.setAutoCreateColumnsFromModel(true);
	}

    /** Makes the Summary table for the indicated node. Only transitions have one. */
    public ArrayList<DoubleStringWrapper> getSummaryTable(Object selected) {
        if(selected instanceof TransitionInterface) {
            return ((TransitionMaker) maker).makeSummaryTable((TransitionInterface) selected);
        }else if(selected instanceof StateInterface){
            // States have no summary table, so null is returned here just as for any other object.
            return null;
        }
        return null;
    }

	/** Tells whether or not the automaton has output. */
	public boolean hasOutput(){
		return maker.hasOutput();
	}

	/** Returns the number of agents expected by this automaton. */
	public int getNumberOfAgents(){
		return numAgents;
	}

    /** Tells whether or not the transitions have probabilities. */
    public boolean isStochastic(){
	    return maker.isStochastic();
	}
    
    /** Returns the initial state. */
	public S getInitial(){
		return initial;
	}
    
    /** Returns its graph model. */
    public DefaultGraphModel getGraphModel() {
        return this;
    }
    
    /** Returns the transitions of the am. */
	@SuppressWarnings("unchecked")
	public Set<T> getTransitions(){
		LinkedHashSet<T> transitions=new LinkedHashSet<T>();
		for(S state:states.values()){
			transitions.addAll(state.getOutgoingTransitions());
		}
		return transitions;
	}
	
	/** Returns the transitions with the corresponding label that connect the two states, or null if there are none. */
	@SuppressWarnings("unchecked")
	public ArrayList<T> getTransition(String transName,String source,String target){
		S sourceState=states.get(source);
		S targetState=states.get(target);
		// The maker's list is copied so that filtering by target cannot change the source state's
		// own list. An unknown source name makes sourceState null and throws.
		ArrayList<T> trans=new ArrayList<T>(sourceState.getOutgoingTransition(transName));
		for(Iterator<T> it=trans.iterator();it.hasNext();){
			if(it.next().getTargetState()!=targetState){
				it.remove();
			}
		}
		// An empty match returns null rather than an empty list, so callers must null-check.
		return trans.size()>0?trans:null;
	}

	/** Removes an event with the indicated name. Returns the Event if it exists. If it returns null, the event was in use.*/
	private final Event<T> removeEvent(String evName) {
		Event<T> e = events.get(evName);
		if (e != null && e.isInactive()) {
			events.remove(evName);
			return e;
		}else {
			if(e == null)
				System.out.println(evName + " isn't in it.");
			else{
				System.out.println("It is active?");
				for(T tran : e.getTransitions())
					System.out.printf("\t%s to %s named %s\n", tran.getSourceState().getName(), tran.getTargetState().getName(), tran.getName());
			}
			return null;
		}
	}

	@Override
	public boolean hasState(String stateName) {
		return states.containsKey(stateName);
	}

	/** Returns an automaton Transition which will connect these two states. */
	public final T makeAndAddTransition(S from, S to, String label, boolean legal){
        // The event creation and the transition insertion are grouped into one undo step.
        this.beginUpdate();
        // A label with no event gets a one-agent, controllable and observable event built from
        // these arrays, but passed the current agent count.
        if(!events.containsKey(label))
            makeAndAddEvent(label, new boolean[]{true}, new boolean[]{true}, numAgents);
        T made = maker.makeTransition(from, to, label,legal);
        try{
            addTransition(made);
            updateEvent(made,true);
            return made;
        }catch(DuplicateTransitionNameException e){
            // The exception is rethrown only so that finally closes the update; endUpdate must run
            // even on failure or the nesting level stays raised.
            throw e;
        }finally {
            this.endUpdate();
        }
    }

    public void makeNonDeterministic(){
		nonDeterministic = true;
	}

	public boolean isNonDeterministic(){
		return nonDeterministic;
	}

	/**
	 * Once set, nothing in this class clears it, so an automaton never returns to deterministic
	 * here.
	 */
	protected boolean nonDeterministic = false;

	/** Checks that the transition may be added. If the automaton is deterministic and the source state already has
	 * an outgoing transition of that name, asks the user whether to make it non-deterministic. */
	protected void transitionPassed(T trans){
		// The check is skipped when the automaton is already non-deterministic or the source has
		// no outgoing transition of this name.
		if(nonDeterministic || !trans.getSourceState().hasOutgoingTransition(trans.getName()))
			// Everything is cool.
			return;

		// This blocks on a modal dialog, so it must run on the Swing event thread. Any answer but
		// Yes aborts the addition with an exception.
		if(JOptionPane.showConfirmDialog(valdedex.app.GuiFrame.getOnlyInstance(),
				"The current automaton is deterministic, would you like to make it non-deterministic?", "Change Automaton Type",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			throw new DuplicateTransitionNameException(trans.getSourceState(), trans.getName());
		makeNonDeterministic();
	}

	protected abstract void addTransition(T trans) throws DuplicateTransitionNameException;

	/** Makes and adds a new transition which connects the indicate states and has the given label. */
	public final T makeAndAddTransition(S from, S to, String label){
		return makeAndAddTransition(from, to, label, true);
	}

	public Event<T> getEvent(String eventName){
		return events.get(eventName);
	}
	
	@Override
	/** Renames the event. An inactive event is renamed directly; otherwise each of its transitions is renamed. */
	public void renameEvent(Event<T> eg, String newName) {
		// An inactive event has no transitions, so only the map key and name change. An active one
		// is renamed through each transition, which is expected to move it to the new event.
		if (eg.isInactive()) {
			// Renaming onto a name that is already taken is silently ignored.
			if (!events.containsKey(newName)) {
				beginUpdate();
				// The old name is captured by the undo edit below.
				final String oldName = eg.getName();
				// The remove has to come first. Putting under the new key before removing the old
				// one would leave the same event listed twice in the table.
				events.remove(oldName);
				eg.setName(newName);
				events.put(newName, eg);
				postEdit(new AbstractUndoableEdit() {
					@Override
					public void undo() {
						super.undo();
						events.remove(newName);
						eg.setName(oldName);
						events.put(oldName,eg);
					}

					@Override
					public void redo() {
						super.redo();
						events.remove(oldName);
						eg.setName(newName);
						events.put(newName, eg);
					}
				});
				endUpdate();
			}
		}else{
			beginUpdate();
			// The list is copied because renaming a transition can change the event's transition
			// list while it is being iterated.
			for(T tran : new ArrayList<T>(eg.getTransitions())){
				tran.setName(newName);
			}
			endUpdate();
		}
	}

	/** Returns an unmodifiable view of the events. */
	public Collection<Event<T>> getEvents(){
		return Collections.unmodifiableCollection(events.values());
	}
	
	/** Lets the transition maker change the given transition's properties.
	 * The changes need to be read in a specific order. */
	public void setProperties(T trans, String[] changes){
		maker.setProperties(trans,changes);
	}
	
	/** Adds an agent to the automaton. Adds an agent to every event. */
	public void addAgent(willPostEdit flag){
		// Callers pass YES for user actions. Undo and redo pass NO so that replaying the change
		// does not post a new edit.
		if(flag == willPostEdit.YES) {
			beginUpdate();
			evTableModel.addAgent(flag == willPostEdit.YES);
		}
		numAgents++;
		for(Event<T> ev : getEvents()){
			// Each new agent slot starts both controllable and observable.
			ev.addAgent(true, true);
		}
		if(flag == willPostEdit.YES){
			postEdit(new AbstractUndoableEdit(){
				@Override
				public void undo() {
					super.undo();
					removeAgent(willPostEdit.NO);
				}

				@Override
				public void redo() {
					super.redo();
					addAgent(willPostEdit.NO);
				}
			});
			endUpdate();
		}
	}

	/** Removes an agent from the automaton. Also removes an agent from every event. If flag is not YES
	 * then this cannot be undone. */
	public void removeAgent(willPostEdit flag){
		// At least one agent is always kept; a request to drop the last one is a no-op with no
		// edit.
		if(numAgents == 1) return;
		if(flag == willPostEdit.YES) {
			beginUpdate();
			evTableModel.removeAgent(flag == willPostEdit.YES);
		}
		numAgents--;
		ArrayList<Tuple<String, Tuple<Boolean, Boolean>>> properties = new ArrayList<>();
		for(Event<T> ev : getEvents()){
			// The removed agent's two flags are recorded per event name so that undo can restore
			// them.
			properties.add(new Tuple<>(ev.getName(), ev.removeAgent()));
		}

		if(flag == willPostEdit.YES){
			postEdit(new RemoveAgentEdit(properties));
			endUpdate();
		}
	}

	/**
	 * Undo re-adds the recorded agent flags event by event. Redo removes the agent again without
	 * posting a new edit.
	 */
	private class RemoveAgentEdit extends AbstractUndoableEdit{
		ArrayList<Tuple<String, Tuple<Boolean, Boolean>>> properties;
		public RemoveAgentEdit(ArrayList<Tuple<String, Tuple<Boolean, Boolean>>> properties) {
			this.properties = properties;
		}

		@Override
		public void undo(){
			super.undo();
			try {
				for (Tuple<String, Tuple<Boolean, Boolean>> pair : properties) {
					String name = pair.getFirst();
					Tuple<Boolean, Boolean> prop = pair.getSecond();
					// The lookup is by name, so an event renamed or removed after this edit yields
					// null. The resulting exception is caught below.
					Event<T> ev = getEvent(name);
					ev.addAgent(prop.getFirst(), prop.getSecond());
				}
				// The count is restored only after every event has been restored.
				numAgents++;
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void redo() {
			super.redo();
			try {
				removeAgent(willPostEdit.NO);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}


    /** on insertion or removal, updates the list of transitions of an event object */
	@Override
	public final void updateEvent(final T trans, boolean inserted) {
		final String name = trans.getName();
		if (inserted){
			beginUpdate();
			// make and add transition to tranTableModel
			tranTableModel.addTransition(trans);

			final boolean isNew;
			// make and add an event to eventTableModel if necessary
			if(isNew = !events.containsKey(name))
				events.put(name,trans.getEvent());
			final Event<T> targEv = events.get(name); // need final variable

			// add the transition to that event
			targEv.addTransition(trans);

			postEdit(new AbstractUndoableEdit(){
				@Override
				public void undo() {
					super.undo();
					// Undo removes the event only if this insertion created it.
					if(isNew) {
						System.out.printf("The event %s was new so it will be removed.\n", name);
						events.remove(name);
					}
					targEv.removeTransition(trans);
					tranTableModel.removeTransition(trans);
				}

				@Override
				public void redo() {super.redo();
					if(isNew)
						events.put(name, targEv);
					targEv.addTransition(trans);
					tranTableModel.addTransition(trans);
				}
			});
			endUpdate();
		}else{
			tranTableModel.removeTransition(trans);
			final Event<T> evt = events.get(name);
			if (evt != null) {
				// The false branch of this result drives the rest of the removal, which drops the
				// event from the map when no transitions remain.
				final boolean remaining = evt.removeTransition(trans);
				// The update begins after the table and event changes, so only the map removal and
				// the edit are grouped.
				beginUpdate();
				if(!remaining)
					events.remove(name);
				postEdit(new AbstractUndoableEdit(){
					@Override
					public void undo() {
						System.out.println("In the undo for the remove");
						super.undo();
						if(!remaining)
							events.put(name, evt);
						evt.addTransition(trans);
						tranTableModel.addTransition(trans);
					}

					@Override
					public void redo() {
						super.redo();
						System.out.println("In the redo for the remove");
						if(!remaining) {
							System.out.println("\tand the event is gone, " + name);
							events.remove(name);
						}
						evt.removeTransition(trans);
						tranTableModel.removeTransition(trans);
					}
				});
				endUpdate();

			} else {
				new IllegalArgumentException().printStackTrace();
			}
		}
	}

	@Override
	/** Makes a new event with the indicated name and adds it to the automaton. */
	public final Event<T> makeAndAddEvent(String name, boolean[] obs, boolean[] cons, int agentCount){
        beginUpdate();
        Event<T> made = new Event<>(name, obs, cons, agentCount);
        addEvent(made);
        endUpdate();
        return made;
	}

    @Override
    public final Event<T> makeAndAddEvent(String name, boolean ob, boolean con){
        return makeAndAddEvent(name, new boolean[]{ob}, new boolean[]{con}, numAgents);
    }

    /** Adds the events to the automaton. Events whose name is already taken are skipped and a stack trace is printed. */
	protected void addEvent(final Event<T>... evs){
        beginUpdate();
        // Only the events added here are captured by the undo edit below.
        final List<Event<T>> added = new ArrayList<>();
        for(final Event<T> ev : evs){
			if (events.get(ev.getName()) == null) {
				events.put(ev.getName(), ev);
				added.add(ev);
			} else
				new IllegalArgumentException().printStackTrace();
		}
        postEdit(new AbstractUndoableEdit(){
            @Override
            public void undo() {
                super.undo();
                for(Event<T> ev : added) {
					System.out.println("In the remove for "+ev.getName());
					events.remove(ev.getName());
				}
            }

            @Override
            public void redo() {
                super.redo();
                for(Event<T> ev : added) {
					System.out.println("In the put for "+ev.getName());
					events.put(ev.getName(), ev);
				}
            }
        });
        endUpdate();
	}

	public final Event<T> makeAndAddEvent(String label, List<Boolean> observables, List<Boolean> controllables, int numAgents) {
		return makeAndAddEvent(label, toBoolArr(observables), toBoolArr(controllables), numAgents);
	}

	private boolean[] toBoolArr(List<Boolean> aList) {
		boolean[] toReturn = new boolean[aList.size()];
		int index = 0;
		for(Boolean aBol : aList) {
			// A null element throws NullPointerException when it is unboxed.
			toReturn[index] = aBol;
			index++;
		}
		return toReturn;
	}

	public void addEvent(List<Event<T>> evs) {
		// The raw array creation is needed because generic arrays cannot be made directly.
		addEvent(evs.toArray(new Event[0]));
	}

	/** Removes the given events from the automaton. Returns any of the given events which were not in use and removed.*/
	public List<Event<T>> removeEvents(String... eventNames) {
		return removeEvents(willPostEdit.YES, eventNames);
	}

	/** Removes the given events from the automaton. Returns any of the given events which were not in use and removed.*/
	protected List<Event<T>> removeEvents(willPostEdit willPost, String... eventNames) {
		final List<Event<T>> returns = new ArrayList<>();
		for(String evName : eventNames) {
			returns.add(removeEvent(evName));
		}
		while(returns.size() > 0 && returns.remove(null)); // remove all instances of null
		if(willPost == willPostEdit.YES)
			postEdit(new AbstractUndoableEdit(){
				@Override
				public void undo() {
					super.undo();
					// The events are put back directly, as addEvent would post a further edit.
					for(Event<T> ev : returns)
						events.put(ev.getName(), ev);
				}

				@Override
				public void redo() {
					super.redo();
					// Redo passes NO so that it does not post a further edit.
					removeEvents(willPostEdit.NO, eventNames);
				}
			});
		return returns;
	}

	/** Removes the given events from the automaton. Returns any of the given events which were not in use and removed.*/
	public List<Event<T>> removeEvents(Collection<Event<T>> evs) {
		List<String> names = new ArrayList<>();
		for(Event<T> ev : evs){
			names.add(ev.getName());
		}
		return removeEvents(names.toArray(new String[0]));
	}

	/** Removes the event with the given name if and only if it exists and is not in use.*/
	protected void removeEvent(Event<T> e){
		// An event still in use is left untouched with no notice.
		if(e.isInactive())
			events.remove(e.getName());
	}

    @Override
    /** Checks whether or not the new name being offered has been taken.
     * If so it picks a different one. Then it moves the state to the new name in the map and returns that name. */
	public String nodeRenamed(S state, String oldName, String newName) {
		if (oldName.equals(newName)) return newName;
		// Clashes are resolved by repeatedly applying Utils.incrementName until a free name is
		// found, so callers must use the returned name.
		while (states.containsKey(newName))
			newName = Utils.incrementName(newName);

		states.remove(oldName);
		states.put(newName, state);
		stateTableModel.notifyListeners(0);
		return newName;
	}


	protected final S addState(S state, willPostEdit postIt) throws DuplicateStateNameException {
		// The check runs before beginUpdate, so a duplicate leaves the update level unchanged.
		if(states.containsKey(state.getName()))
			throw new DuplicateStateNameException(state.getName());
		if(postIt == willPostEdit.YES)
			beginUpdate();
		S[] added = stateArr(1); // an S[] of the implementation's type, as its subsAddStates casts to it
		added[0] = state;
		subsAddStates(added); // let implementation being adding the state to the automaton
		states.put(state.getName(), state);
		// The first state added becomes the initial state.
		if(initial == null  || states.size() == 1)
			setInitial(state);
		if (postIt == willPostEdit.YES)
			postEdit(new undoRedoStatesAdd(state));
		if(postIt == willPostEdit.YES)
			endUpdate();
		stateTableModel.change(StateTableModel.STATES_ADDED);
		return state;
	}

	@SuppressWarnings("unchecked")
	@Override
	/** Makes and adds the indicated states to the automaton. Names must not be null. */
	public final S[] makeAndAddStates(String... statesToAddTogether){
		beginUpdate();
		final S[] actual = stateArr(statesToAddTogether.length);
		int count = 0;
		for(String s:statesToAddTogether){
			actual[count] = makeState(s);
			// Unlike addState, existing names are overwritten here without a duplicate check.
			states.put(s,actual[count]);
			subsAddStates(java.util.Arrays.copyOfRange(actual, count, ++count));
		}
		// The first name given becomes initial only if there is none yet. Undo does not clear it.
		if(initial==null&&statesToAddTogether.length>0)
			setInitial(actual[0]);
		postEdit(new undoRedoStatesAdd(actual));
		endUpdate();
		return actual;
	}

	protected abstract void subsAddStates(S... states); // let them reach into the model and use super.

	/** Allow arrays to be made of the state type. */
	protected abstract S[] stateArr(int size);

	protected abstract S makeState(String statesToAdd);

	/** For the undo/redo mechanism of adding states. */
	public class undoRedoStatesAdd extends AbstractUndoableEdit{
		@Override
		public void undo() {
			super.undo();
			for(S s : actual){
				states.remove(s.getName());
				stateTableModel.change(StateTableModel.STATES_REMOVED);
			}
		}

		@Override
		public void redo() {
			super.redo();
			for(S s : actual) {
				states.put(s.getName(),s);
				stateTableModel.change(StateTableModel.STATES_ADDED);
			}
		}

		private S[] actual;
		public undoRedoStatesAdd(S... thoseAdded) {
			actual = thoseAdded;
			// Building the edit already fires a table change, even before the edit is posted.
			stateTableModel.change(StateTableModel.STATES_ADDED);
		}
	}

	/** For the undo/redo mechanism of removing states. */
	public class undoRedoStatesRemove extends AbstractUndoableEdit{
		@Override
		public void undo() {
			super.undo();
			for(S state : removed){
				states.put(state.getName(), state);
				stateTableModel.change(StateTableModel.STATES_ADDED);
			}
		}

		@Override
		public void redo() {
			super.redo();
			for(S state : removed){
				states.remove(state.getName());
				stateTableModel.change(StateTableModel.STATES_REMOVED);
			}
		}

		private S[] removed;
		public undoRedoStatesRemove(S... removed) {
			this.removed = removed;
			// Building the edit fires a removal change straight away.
			stateTableModel.change(StateTableModel.STATES_REMOVED);
		}
	}

	/** Returns an unmodifiable view of the states. */
	@Override
	public Collection<S> getStates() {
		return Collections.unmodifiableCollection(states.values());
	}

	@Override
	public String[] getStateNames() {
        int size = states.size();
        String[] names = new String[size];
        for(int i=0; i < size; i++)
            names[i] = states.getIndex(i).getName();
		return names;
	}
	
	/** For states only.*/
    public void setMarked(S s, boolean setTo) {
        
    }
	
	public S getState(String stateName) {
		return states.get(stateName);
	}

    /** Tells if this automaton has no save directory yet. */
    public boolean isNewFile(){
        return savedDirectory == null;
    }
    
    /** Tells whether this automaton can be edited. */
    public boolean isEditable(){
        return editable;
    }
    
	public void setEditable(boolean editable){
		this.editable=editable;
	}

    public void setSaveDirectory(File dir) {
        savedDirectory = dir;
    }
    
    public File getSaveDirectory() {
        return savedDirectory;
    }
    
	public Graph getGraph(){
		return graph;
	}
	
	public void setGraph(Graph g){
		graph=g;
	}
	
	/** Returns its label. */
	public String getName(){
		return name;
	}
	
	/** Should update to give it a new label.  */
	public void setName(String name){
		this.name=name;
	}
	
    @Override
    public void undo(){
        // The counter moves before the undo runs. The undo's own edit listener is not triggered by
        // undo, so isChanged becomes false again once back at the saved point.
        changeNum -= 1;
        // The selection is cleared first so that no removed cell stays selected.
        setCurrSelect(new Object[0]);
        undoManager.undo();
    }
    
    @Override
    public void redo(){
        changeNum += 1;
        setCurrSelect(new Object[0]);
        undoManager.redo();
    }
    
    @Override
    public void discardUndo(){
        undoManager.discardAllEdits();
    }

    @Override
    public boolean canUndo(){
        return undoManager.canUndo();
    }

    @Override
    public boolean canRedo(){
        return undoManager.canRedo();
    }

    /** Allows the automaton to make changes to its internal data.
     * Then it can effect multiple transitions*/
    public synchronized void beginUpdate() {
        // Calls nest; only the outermost endUpdate posts anything. Every beginUpdate must be
        // paired with an endUpdate.
        insignificantLevel++;
    }
    
    /** Collects the given event in a CompoundEdit.
     * If there are no update in progress then it is immediately forwarded to the undoManager.
     * This lets the undoManager save the compound edits. */
    public synchronized void postEdit(final UndoableEdit e) {
        if(insignificantLevel == 0)// not currently changing any data
            super.postEdit(e);
        else{
            // One CompoundEdit is shared across all nesting levels.
            if(insignificantEdit == null)
                insignificantEdit = new CompoundEdit();
            insignificantEdit.addEdit(e);
        }
    }
    
    /** Ends an update. When the outermost update ends, the collected edits are posted as one. */
    public synchronized void endUpdate() {
        // An endUpdate without a matching begin drives the level negative, and later edits are
        // then buffered forever.
        insignificantLevel--;
        if(insignificantLevel == 0){
            if(insignificantEdit == null) // nothing was collected
                return;
            // The edit is ended before posting so that the undo manager treats it as one finished
            // step.
            insignificantEdit.end();
            super.postEdit(insignificantEdit);
            insignificantEdit = null;
        }
    }
    
    /** Marks the automaton as changed, or records the current state as the unchanged one. */
    public synchronized void setChanged(boolean changed) {
        // newChangeNum only grows, so each change gets a fresh number and undo-then-edit cannot
        // land back on the saved number.
        if(changed && !isChanged())
            changeNum = newChangeNum +=1;
        else if(!changed){
            // Passing false records the current number as saved.
            unchangedNum = changeNum;
        }
    }
    
    /** Tells whether the automaton has changed since it was last marked unchanged. */
    public synchronized boolean isChanged() {
        return unchangedNum != changeNum;
    }
    
    /** Allow manual refresh of any cell of the graph. */
    public void refresh(GraphCell cell) {
        // The graph must be set, or this throws.
        Graph g = getGraph();
        GraphLayoutCache glc = g.getGraphLayoutCache();
        glc.editCell(cell, cell.getAttributes());
    }
}
