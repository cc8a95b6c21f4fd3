package valdedex.automata.graphical;

import valdedex.automata.Event;
import valdedex.automata.interfaces.TransitionInterface;

import javax.swing.undo.AbstractUndoableEdit;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultPort;

/**
 * A Transition in an automaton
 */
public class Transition extends DefaultEdge
        implements TransitionInterface<Transition, State, Event<Transition>> {

    private State source;
    private State target;
    private String label;
    private Event<Transition> event = null;
    private boolean legal = true;
    private int id;

    /**
     * Construction for making a transition
     * @param from The source state
     * @param to The target
     * @param transitionLabel The name
     */
    private Transition(State from, State to, String transitionLabel, boolean isLegal,
            boolean isObservable, boolean isControllable, int agentCount) {
        super();
        source = from;
        target = to;
        // label is still null at this point, so setName only stores the label without any rename
        // bookkeeping.
        setName(transitionLabel);
        // setLegal posts an undo edit through the source state's automaton only when the value
        // differs from the default true.
        setLegal(isLegal);
        label = transitionLabel;
        setSource(from.getPort());
        setTarget(to.getPort());
        // Transitions with the same label share one event, so flags given for an existing label
        // are ignored.
        event = from.getAutomaton().getEvent(transitionLabel);
        if (event == null) {
            event = from.getAutomaton().makeAndAddEvent(transitionLabel, new boolean[]{isObservable},
                    new boolean[]{isControllable}, agentCount);
        }
    }

    /**
     * Construction for making a transition
     * @param from The source state
     * @param to The target
     * @param label The name
     */
    public static Transition makeTransition(State from, State to, String label, int agentCount) {
        return makeTransition(from, to, label, true, agentCount);
    }

    public static Transition makeTransition(State from, State to, String label, boolean legal) {
        return makeTransition(from, to, label, legal, true, true, 1);
    }

    public static Transition makeTransition(State from, State to, String label, boolean legal, int agentCount) {
        return new Transition(from, to, label, legal, true, true, agentCount);
    }

    public static Transition makeTransition(State from, State to, String label, boolean legal, boolean isObservable,
            boolean isControllable, int agentCount) {
        return new Transition(from, to, label, legal, isObservable, isControllable, agentCount);
    }

    /**
     * Get the transition label
     *
     * @return the transition label
     */
    public String getLabel() {
        return label;
    }

    @Override
    public void setSource(Object port) {
        super.setSource(port);
        // track the state owning the port
        if (port != null && port instanceof DefaultPort) {
            Object parent = ((DefaultPort) port).getParent();
            if (parent instanceof State) {
                source = (State) parent;
            }
        }
    }

    @Override
    public void setTarget(Object port) {
        super.setTarget(port);
        // track the state owning the port
        if (port != null && port instanceof DefaultPort) {
            Object parent = ((DefaultPort) port).getParent();
            if (parent instanceof State) {
                target = (State) parent;
            }
        }
    }

    /**
     * Get the source state
     * @return the source state
     */
    @Override
    public State getSourceState() {
        return source;
    }

    /**
     * Get the target state
     * @return the target state
     */
    @Override
    public State getTargetState() {
        return target;
    }

    public boolean isSelfReferencing() {
        return this.getTargetState() == getSourceState();
    }

    @Override
    public AbstractAutomaton getAutomaton() {
        // The automaton is read through the target state, so the target must be set.
        return getTargetState().getAutomaton();
    }

    /**
     * Set the name.
     * Updates the transition hashmaps to reflect the new name.
     * @param newLabel
     * @return
     */
    @Override
    public boolean setName(String newLabel) {
        // A null label means this is the first assignment during construction: nothing is
        // registered yet, so no map updates or undo edits are made.
        if (label == null) {
            label = newLabel;
            return true;
        } else if (!newLabel.equals(label)) {
            AbstractAutomaton a = source.getAutomaton();
            a.beginUpdate();
            boolean wasNewEv = rename(newLabel, a);
            a.endUpdate();
            return wasNewEv;
        }
        return true;
    }

    /**
     * Renames a transition
     * @param newName
     * @param a
     * @return
     */
    private boolean rename(String newName,
            final AbstractAutomaton a) {

        boolean wasNewEv = false;
        a.beginUpdate();

        final String origName = label;
        // Update Hashmap
        source.outgoing.put(newName, source.outgoing.removeValue(label, this));
        target.incoming.put(newName, target.incoming.removeValue(label, this));
        Event<Transition> oldEvent = event;
        // The transition is detached from its old event under the old label and attached again
        // after relabelling.
        a.updateEvent(this, false);

        // Update Label Name
        label = newName;

        // Update Event Name
        event = target.getAutomaton().getEvent(label);
        if (event == null) {
            wasNewEv = true;
            // A label that has no event yet gets a new one copying the old event's per-agent
            // flags, and the method reports true for this.
            event = target.getAutomaton().makeAndAddEvent(label,
                    oldEvent.getObservables(), oldEvent.getControllables(),
                    oldEvent.numAgents());
        }

        final Event<Transition> newEvent = event;
        a.postEdit(new AbstractUndoableEdit() {

            // Undo and redo move the label, map entries and event reference; the event registration is
            // reverted by the edits that updateEvent and makeAndAddEvent post.
            @Override
            public void undo() {
                super.undo();
                Transition.this.label = origName;
                Transition.this.event = oldEvent;
                Transition.this.source.outgoing.put(origName, Transition.this.source.outgoing.removeValue(newName, Transition.this));
                Transition.this.target.incoming.put(origName, Transition.this.target.incoming.removeValue(newName, Transition.this));
            }

            @Override
            public void redo() {
                super.redo();
                Transition.this.label = newName;
                Transition.this.event = newEvent;
                Transition.this.source.outgoing.put(newName, Transition.this.source.outgoing.removeValue(origName, Transition.this));
                Transition.this.target.incoming.put(newName, Transition.this.target.incoming.removeValue(origName, Transition.this));
            }
        });
        a.updateEvent(this, true);
        a.endUpdate();
        return wasNewEv;
    }

    /**
     * Get the name
     * @return the name
     */
    @Override
    public String getName() {
        return label;
    }

    @Override
    public String toString() {
        return this.getName();
    }

    @Override
    public void setLegal(boolean legal) {
        final boolean orig = this.legal;
        if (this.legal != legal) {
            this.legal = legal;
            this.source.getAutomaton().postEdit(new AbstractUndoableEdit() {

                @Override
                public void undo() {
                    super.undo();
                    Transition.this.legal = orig;
                }

                @Override
                public void redo() {
                    super.redo();
                    Transition.this.legal = legal;
                }
            });
        }
    }

    @Override
    public boolean isLegal() {
        return legal;
    }

    @Override
    public Event<Transition> getEvent() {
        return event;
    }

    /**
     * Set the transition's event
     * @param ev
     */
    @Override
    public void setEvent(Event<Transition> ev) {
        this.event = ev;
    }

    @Override
    public boolean isControllable(int agent) {
        return event.isControllable(agent);
    }

    @Override
    public boolean isObservable(int agent) {
        return event.isObservable(agent);
    }

    /**
     * Determines if this transition has the stated name, source, and 
     * target
     * @param name Transition name
     * @param source Name of source state
     * @param target Name of target state
     * @return
     */
    public boolean equals(String name, String source, String target) {
        // The match compares state names, not state objects, and requires all three values to
        // match.
        if (this.label.equals(name)
                && this.source.getName().equals(source)
                && this.target.getName().equals(target)) {
            return true;
        } else {
            return false;
        }
    }

    public int numAgents() {
        return event.numAgents();
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void setID(int newID) {
        id = newID;
    }
}
