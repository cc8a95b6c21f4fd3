package valdedex.automata;

import BelviVio.HashMapList;
import BelviVio.Tuple;

import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.EventInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.xml.automaton.AgentProp;
import valdedex.xml.automaton.XmlEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * This class is intended to represent events intended for use in an
 * automaton's event list.  It is a pretty powerful hub of information,
 * containing the name of the event, the transitions on that event, and whether
 * it is controllable and/or observable for each agent.
 */
public class Event<T extends TransitionInterface> implements EventInterface<T> {
	

  /**
   * The transitions that are on this Event, grouped by the name of their
   * source state rather than being a flat collection of transitions.
   */
  private HashMapList<String, T> transitions;
  /**
   * Whether or not this event is currently observable, per agent
   */
  private ArrayList<Boolean> observable;
  /**
   * Whether or not this event is currently controllable, per agent
   */
  private ArrayList<Boolean> controllable;
  /**
   * The name of this event, which might be the same as the names of its
   * transitions.
   */
  private String name;

  /**
   * This is a convenience constructor for the case where the user passes in
   * a list of transitions.  The event is observable and controllable.
   *
   * @param transitions a list of transitions on this event.
   */
  public Event(T... transitions) {
    // Defaults to one agent that can both observe and control the event.
    this(true, true, transitions);
  }

  /**
   * Constructs an event for one agent from the given transitions.
   * @param observable Whether it is observable or not
   * @param controllable Whether it is controllable or not
   * @param transition A list of transitions on this event
   */
  public Event(boolean observable, boolean controllable, T... transition) {
    // Arrays.asList wraps the varargs array, so an empty call fails later when the name is read
    // from the first transition.
    this(observable, controllable, Arrays.asList(transition));
  }

  /**
   * Constructs an empty Event with the given name and controls/observables.
   * The user will have to specifically say which transitions are part of it.
   * Works for one agent only.
   * @param name The name of the event
   * @param obs Whether the event is observable or not
   * @param cons Whether the event is controllable or not
   */
  public Event(String name, boolean obs, boolean cons) {
    // The one-element arrays are spread over a single agent, giving lists of size one.
    this(name, makeArr(obs), makeArr(cons), 1);
  }

  /**
   * Constructs an empty Event with the given name and controls/observables.
   * The user will have to specifically say which transitions are part of it.
   * @param name The name of the event
   * @param obs The observability properties of the event.  Must be of length
   * one or of length <tt>numAgents</tt>.
   * @param cons The controllability properties of the event.  Must be of length
   * one or of length <tt>numAgents</tt>.
   * @param numAgents The number of agents that are running around in the
   * automaton this Event is from.
   */
  public Event(String name, boolean[] obs, boolean[] cons, int numAgents) {
	 // A zero agent count only prints a stack trace and carries on, so the event ends up with
	 // empty per-agent lists and every isObservable/isControllable call throws.
	 if(numAgents==0){
		 (new IllegalArgumentException()).printStackTrace();
	 }
    // Sanity check.  Either one value is given for all agents or one per agent.
    if (obs.length != numAgents || cons.length != numAgents) {
      // Arrays of length one are accepted for any agent count and copied to every agent; e.g.
      // obs={true}, numAgents=3 gives [true, true, true].
      if (obs.length != 1 || cons.length != 1)
        throw new IllegalArgumentException("Number of controls must = Number of observers must = Number of Agents");
      else {
        // Spread the single value over all agents
        boolean oldObs = obs[0];
        boolean oldCons = cons[0];
        // New arrays are made so the caller's one-element arrays are never written to.
        obs = new boolean[numAgents];
        cons = new boolean[numAgents];
        for (int i = 0; i < numAgents; i++) {
          obs[i] = oldObs;
          cons[i] = oldCons;
        }
      }
    }
    // Sets up the fields
    this.transitions = new HashMapList<String, T>();
    // The transition map starts empty; the constructors that take transitions rely on this.
    this.name = name;
    observable = new ArrayList<Boolean>(numAgents);
    controllable = new ArrayList<Boolean>(numAgents);
    // After this loop both lists always hold exactly numAgents entries, which numAgents() and
    // removeAgent() depend on.
    for (int curAgent = 0; curAgent < numAgents; curAgent++) {
      observable.add(obs[curAgent]);
      controllable.add(cons[curAgent]);
    }
  }

  /**
   * Constructs an event from the given transitions.  Works for one agent only.
   * @param observable Whether it is observable or not
   * @param controllable Whether it is controllable or not
   * @param transitions A list of transitions on this event
   */
  public Event(boolean observable, boolean controllable, List<T> transitions) {
    // Both flags are one-element arrays, so the event has one agent.
    this(makeArr(observable), makeArr(controllable), transitions, 1);
  }

  /**
   * Constructs an empty Event with the given name and controls/observables,
   * which apply to every agent.
   * The user will have to specifically say which transitions are part of it.
   * @param name The name of the event
   * @param ob Whether the event is observable or not
   * @param con Whether the event is controllable or not
   * @param numAgents The number of agents
   */
  public Event(String name, boolean ob, boolean con, int numAgents) {
    // A single value given here is copied to all numAgents agents by the array constructor.
    this(name, makeArr(ob), makeArr(con), numAgents);
  }
  
  /**
   * Makes a 1-sized array of boolean from this boolean
   * @param singleValue The boolean for the array
   * @return an array of a single value -- <tt>singleValue</tt>
   */
  protected static boolean[] makeArr(boolean singleValue) {
    // The result has length one, the form the array constructor spreads over all agents.
    return new boolean[]{singleValue};
  }

  /**
   * Constructs an Event from a given list of transitions.  The name of the
   * event is taken from the first transition.
   * @param obs The observability properties of the event
   * @param cons The controllability properties of the event
   * @param transitions The list of transitions on this event
   * @param numberOfAgents The number of agents
   */
  public Event(boolean[] obs, boolean[] cons, List<T> transitions, int numberOfAgents) {
    // The name comes from the first transition, so an empty list throws here.
    this(transitions.get(0).getName(), obs, cons, numberOfAgents);
    // Each passed transition is stored and linked to this event.
    for (T t : transitions)
      addTransition(t);

  }

  /**
   * Makes an internal Event from an XML one, copying its name and its
   * observability and controllability.
   * @param anEv The old event being copied into a new one
   */
  public Event(valdedex.xml.automaton.Event anEv) {
    // The agent count here comes from the XML data and not from a numAgents argument.
    this.transitions = new HashMapList<String, T>();
    name = anEv.getName();
    observable = new ArrayList<Boolean>();
    controllable = new ArrayList<Boolean>();
    // An XmlEvent carries properties for each agent
    if (anEv instanceof XmlEvent) {
      // One list entry is added per AgentProp, in the order the XML gives them.
      XmlEvent xmlEvent = (XmlEvent) anEv;
      for (AgentProp anAgent : xmlEvent.getAgentProperty()) {
        observable.add(anAgent.isObservable());
        controllable.add(anAgent.isControllable());
      }
    } else {
      // A plain XML event gives exactly one agent.
      observable.add(anEv.isObservable());
      controllable.add(anEv.isControllable());
    }
  }
  
  /**
   * Gets whether there are no transitions on this event.
   *
   * @return <tt>true</tt> if no transitions use this event
   */
  public boolean isInactive() {
    // True once the last transition has been removed through removeTransition.
    return transitions.size() == 0;
  }

  /**
   * Gets a list of all transitions that use this event.  They are in no
   * definite order.
   *
   * @return All the transitions on this event.
   */
  @Override
  public List<T> getTransitions() {
    // The view is read-only; the event changes only through addTransition and removeTransition.
    return Collections.unmodifiableList(transitions.flatValues());
  }

  /**
   * Gets the name of this event.
   *
   * @return the name
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * Adds a transition to this event.  Also registers the transition as taking
   * place on this event.
   *
   * @param trans the transition to add
   */
  public void addTransition(T trans) {
    // Transitions are keyed by source state name, so changing a transition's source without
    // removing it first leaves it under the old key.
    transitions.put(trans.getSourceState().getName(), trans);
    trans.setEvent(this);
  }

  /**
   * Removes the given transition from this event.
   *
   * @param trans the tranisition to remove
   * @return whether or not there are any more transitions on this event.
   */
  public boolean removeTransition(T trans) {
    // Every key is tried: a source state renamed since the transition was added leaves it under
    // the old name.
    for (String source : new ArrayList<String>(transitions.keySet()))
      transitions.removeValue(source, trans);
    return !transitions.isEmpty();
  }

  /**
   * Sets the controllability of this event for the given agent and posts an
   * undoable edit if it changed.
   *
   * @param hostedBy the automaton receiving the undoable edit
   * @param controllable whether or not it is currently controllable
   * @param on the agent
   */
  @Override
  public void setControllable(AutomatonInterface hostedBy, boolean controllable, final int on) {
    // Posts a possible undo action
    boolean orig = this.controllable.get(on);
    // An unchanged value posts no edit, so undo history only gets real changes.
    if (this.controllable.get(on) != controllable) {
      this.controllable.set(on, controllable);
      hostedBy.postEdit(new AbstractUndoableEdit() {

        @Override
        public void undo() {
          super.undo();
          // Undo and redo keep the captured index, so removing agents later can make them go out
          // of range.
          Event.this.controllable.set(on, orig);
        }

        @Override
        public void redo() {
          super.redo();
          Event.this.controllable.set(on, controllable);
        }

      });
    }
  }

  /**
   * Gets whether or not this event can be controlled by the given agent.
   *
   * @return whether this event can be controlled.
   */
  @Override
  public boolean isControllable(int agent) {
    return controllable.get(agent);
  }

  /**
   * Sets the observability of this event for the given agent and posts an
   * undoable edit if it changed.
   *
   * @param hostedBy the automaton receiving the undoable edit
   * @param observable whether or not it currently observable
   * @param agent the agent
   */
  @Override
  public void setObservable(AutomatonInterface hostedBy, boolean observable, final int agent) {
    // Wrapping the change in begin/end makes it one update on the automaton.
    hostedBy.beginUpdate();
    // Posts a possible undo action
    final boolean orig = this.observable.get(agent);
    try {
      // Any exception inside is swallowed so endUpdate still runs and the update count stays
      // balanced.
      if (this.observable.get(agent) != observable) {
        this.observable.set(agent, observable);
        hostedBy.postEdit(new AbstractUndoableEdit() {

          @Override
          public void undo() {
            super.undo();
            Event.this.observable.set(agent, orig);
          }

          @Override
          public void redo() {
            super.redo();
            Event.this.observable.set(agent, observable);
          }

        });
      }
    } catch (Exception e) {
    }
    hostedBy.endUpdate();
  }

  /**
   * Gets whether or not this event can be observed by the given agent.
   *
   * @return whether this event can be observed.
   */
  @Override
  public boolean isObservable(int agent) {
    return observable.get(agent);
  }

  /**
   * Gets the observables for this Event.
   * @return a list of its observables
   */
  public List<Boolean> getObservables() {
    return Collections.unmodifiableList(observable);
  }

  /**
   * Gets the controllables for this Event.
   * @return a list of its controllables
   */
  public List<Boolean> getControllables() {
    return Collections.unmodifiableList(controllable);
  }

  /**
   * Gets the number of Agents that have knowledge of this Event.
   * @return The number of agents connected to this Event.
   */
  public int numAgents() {
    // The observable list sets the count; it is kept the same length as the controllable list.
    return observable.size();
  }

  /**
   * Adds an agent having a given controllability and observability.
   * @param ob Whether it is observable
   * @param con Whether it is controllable
   */
  public void addAgent(boolean ob, boolean con) {
    // Both lists grow together to keep them the same length.
    observable.add(ob);
    controllable.add(con);
  }

  /**
   * Removes the last agent.
   * @return An ordered pair with the agent's observability and controllability
   */
  public Tuple<Boolean, Boolean> removeAgent() {
    // An event with no agents gives index -1 and throws here.
    int lastItem = observable.size() - 1;
    return new Tuple<Boolean, Boolean>(observable.remove(lastItem), controllable.remove(lastItem));
  }
  
  public void setName(String newName) {
    this.name = newName;
  }

}
