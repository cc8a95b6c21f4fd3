package valdedex.automata.text;

import valdedex.automata.Event;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.TransitionInterface;

import javax.swing.undo.AbstractUndoableEdit;

import org.jgraph.graph.AttributeMap;

/**
 * A transition between two TextStates in a text automaton, labelled by name and tied to the
 * automaton's shared Event of that name.
 */
public class TextTransition implements TransitionInterface<TextTransition, TextState, Event<TextTransition>> {

	private String label;   //This is the name of the transition
	private TextState from; //This is the source state
	private TextState to;   //This is the destination state
	private Event<TextTransition> event; //This is the event that we represents
	private boolean legal;              //True if this is a legal transition, false otherwise
	
	private int id;
	
	private TextTransition(TextState from, TextState to, String name, boolean legal, boolean isObservable, boolean isControllable, int agentCount) {
		this.from = from;
		this.to = to;
		// The owning automaton is taken from the source state, so both ends are assumed to sit in
		// the same automaton.
		AutomatonInterface<TextState,TextTransition> host = from.getAutomaton();
		// label is still null here, so setName only stores null and never reaches the rename path;
		// the real name is assigned below.
		setName(label);
		setLegal(legal);
		
		//See if the transition already exists in the automata. If it does, then we want to use the existing one as the event. If we don't have one
		// of these around, make a new one. Hopefully the agent is correct.
		label = name;
		// Reusing an existing event keeps one Event per name; the observable and controllable
		// flags are used only when a new event has to be made.
		event = host.getEvent(name);
		if(event == null) {
			event = host.makeAndAddEvent(name, new boolean[]{isObservable}, new boolean[]{isControllable}, agentCount);
		}
	}
	
	@Override
	public void setLegal(boolean newLegal) {
		legal = newLegal;
	}
	
	/**
	 * The host argument is not used; the owning automaton always comes from the source state.
	 */
	public static TextTransition makeTransition(TextAutomaton host, TextState from, TextState to, String label, int agentCount) {
		return makeTransition(from, to, label, true, agentCount);
	}
	
	/**
	 * With this overload the new event, if one is made, is observable and controllable for a
	 * single agent.
	 */
	public static TextTransition makeTransition(TextAutomaton host, TextState from, TextState to, String label, boolean legal) {
		return makeTransition(from, to, label, legal, true, true, 1);
	}
	
	public static TextTransition makeTransition(TextState from, TextState to, String label, boolean legal, int agentCount) {
		return makeTransition(from, to, label, legal, true, true, agentCount);
	}
	
	public static TextTransition makeTransition(TextState from, TextState to, String label, boolean legal, boolean isObservable, boolean isControllable, int agentCount) {
		return new TextTransition(from, to, label, legal, isObservable, isControllable, agentCount);
	}
	
	
	@Override
	public String getName() {return label;}

	@Override
	public TextState getTargetState() {
		return to;
	}

	@Override
	public AttributeMap getAttributes() {
		return new AttributeMap();
	}

	@Override
	public boolean isLegal() {return legal;}

	@Override
	public TextState getSourceState() {return from;}

	@Override
	public Event<TextTransition> getEvent() {return event;}

	@Override
	public void setEvent(Event<TextTransition> belongsTo) {
		this.event = belongsTo;
	}
	
	
	@Override
	public AutomatonInterface<TextState, TextTransition> getAutomaton() {
		return from.getAutomaton();
	}

	@Override
	public boolean isControllable(int i) {
		return event.isControllable(i);
	}

	@Override
	public boolean isObservable(int i) {
		return event.isObservable(i);
	}
	
	@Override
	public boolean setName(String newLabel) {
		// The first call with a null label only records the name and makes no map, event or undo
		// changes.
		if(label==null) {
			label = newLabel;
			return true;
		}
		// Renaming to the current name returns true without touching the automaton.
		if(!newLabel.equals(label)) {
			TextAutomaton automaton = from.getAutomaton();
			automaton.beginUpdate();
			boolean wasNewEv = rename(newLabel, automaton);
			automaton.endUpdate();
			return wasNewEv;
		}
		return true;
	}

	/**
	 * Returns true only when no event with the new name existed and one had to be created, copying
	 * the old event's observability, controllability and agent count.
	 */
	private boolean rename(String newName, TextAutomaton automaton) {
		boolean wasNewEv = false;
		automaton.beginUpdate();
		//remove this transition from the hashmaps of its source and target states
		//so it can get reput in with the new name
		final String origName = label;
		// Each state map is keyed by name, so the entry is moved from the old key to the new one.
		// Any other transitions stored under the new name are replaced by this single-element
		// array.
		from.outgoing.put(newName, new TextTransition[]{from.outgoing.removeValue(label, this)});
		to.incoming.put(newName, new TextTransition[]{to.incoming.removeValue(label, this)});

		//removes this transition from the event
		Event<TextTransition> oldEvent = event;
		// The transition is detached from its old event before the label changes, so the event is
		// looked up under the old name.
		automaton.updateEvent(this, false);
		label = newName;
		//checks if new event with this name already exists. if not, create a new one.
		event = to.getAutomaton().getEvent(label);
		if(event == null) {
			wasNewEv = true;
			event = to.getAutomaton().makeAndAddEvent(label, oldEvent.getObservables(), oldEvent.getControllables(), oldEvent.numAgents());
		}
		// Undo and redo only swap the label and the state-map keys; they do not move the
		// transition back between events.
		automaton.postEdit(new AbstractUndoableEdit() {

			@Override
			public void undo() {
				super.undo();
				label = origName;
				from.outgoing.put(origName, new TextTransition[]{from.outgoing.removeValue(newName, TextTransition.this)});
				to.incoming.put(origName, new TextTransition[]{to.incoming.removeValue(newName, TextTransition.this)});
			}

			@Override
			public void redo() {
				super.redo();
				label = newName;
				from.outgoing.put(newName, new TextTransition[]{from.outgoing.removeValue(origName, TextTransition.this)});
				to.incoming.put(newName, new TextTransition[]{to.incoming.removeValue(origName, TextTransition.this)});
			}
			
		});
		//add if event label changed to this or the created event.
		automaton.updateEvent(this, true);
		
		automaton.endUpdate();
		return wasNewEv;
	}
	
	@Override
	public int getID() {
		return id;
	}

	@Override
	public void setID(int newID) {
		id = newID;
	}

	@Override
	public void setAttributes(
			AttributeMap clone) {
	}
	
}
