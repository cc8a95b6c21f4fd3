/*
 * Holds a finite-state machine as named State objects in state_map and named Event objects in
 * event_map. Each event is also filed in obsEventMap or unobsEventMap according to its
 * observability. A machine can be built empty, parsed from a text file, or copied from another
 * FSM. addState and addEvent return the existing object for a known name, so each name resolves to
 * one shared instance. Transitions live on the State objects, keyed by Event, and print_FSM writes
 * them to standard output.
 */
package valdedex.commands.commands.lantavan21;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class FSM {
    // input FSM
    protected String file = new String("");
    /**
     * Taken from the file header or copied from another machine. addState never updates it, so it
     * can differ from state_map.size().
     */
    protected int num_states;
    protected HashMap<String, State> state_map;
    protected HashMap<String, Event> event_map;
    /**
     * The file constructor adds only the first state it lists. The four-argument addState adds any
     * new state created with isInitial true.
     */
    protected ArrayList<State> initialStateList;
    // Observable and Unobservable Events
    protected HashMap<String, Event> obsEventMap;
    protected HashMap<String, Event> unobsEventMap;

    /**
     * Constructors
     */

    // default constructor
    public FSM() {
        num_states = 0;
        state_map = new HashMap<>();
        event_map = new HashMap<>();
        obsEventMap = new HashMap<>();
        unobsEventMap = new HashMap<>();
        initialStateList = new ArrayList<State>();
    }

    // copy constructor: states and transitions are copied, events are shared
    public FSM(FSM fsm) {
        num_states = fsm.num_states;
        initialStateList = new ArrayList<State>();

        // The map is rebuilt before the loop because addState reads it. The states are new
        // objects, but the transitions point at the same Event objects as the source machine.
        state_map = new HashMap<>(fsm.state_map.size());

        for (Map.Entry<String, State> stateEntry : fsm.state_map.entrySet()) {
            State state = addState(stateEntry.getValue().get_name(), stateEntry.getValue().is_initial(), stateEntry.getValue().is_secret(), stateEntry.getValue().is_marked());

            for (Map.Entry<Event, ArrayList<State>> transitionEntry : stateEntry.getValue().transitions.entrySet()) {
                Event event = transitionEntry.getKey();
                ArrayList<State> nextStates = transitionEntry.getValue();

                for (int i = 0; i < nextStates.size(); i++) {
                    // Targets also go through addState. A target reached before its own map entry
                    // is therefore created once here, with its flags, and reused when the loop
                    // gets to it. create_transition counts each stored target, so a copied
                    // num_transitions equals the number of stored targets.
                    State nextState = addState(nextStates.get(i).get_name(), nextStates.get(i).is_initial(), nextStates.get(i).is_secret(), nextStates.get(i).is_marked());
                    state.create_transition(event, nextState);
                }
            }
        }

        // this is a shallow copy. But if user wants they can create new Events
        event_map = (HashMap<String, Event>) fsm.event_map.clone();
        obsEventMap = (HashMap<String, Event>) fsm.obsEventMap.clone();
        unobsEventMap = (HashMap<String, Event>) fsm.unobsEventMap.clone();
    }

    // constructor with filename
    public FSM(String filename) throws FileNotFoundException {
        this.file = filename;
        this.event_map = new HashMap<String, Event>();
        this.obsEventMap = new HashMap<String, Event>();
        this.unobsEventMap = new HashMap<String, Event>();
        this.initialStateList = new ArrayList<State>();

        // The file is read as a state count, then for each state: its name, a marked flag, a
        // transition count, and that many transition lines. Each transition line holds an event
        // name, a target name, one skipped token and an observability token.
        Scanner file_scanner = new Scanner(new FileInputStream(filename));

        this.num_states = file_scanner.nextInt();
        this.state_map = new HashMap<String, State>(this.num_states);
        for (int i = 0; i < this.num_states; i++) {
            String state_name = file_scanner.next();
            State state = addState(state_name);

            // The first state listed is the only state marked initial.
            if (i == 0) {
                this.initialStateList.add(state);
                state.set_initial(true);
            }
            // Any value other than 1 leaves the state unmarked.
            state.set_marked(file_scanner.nextInt() == 1 ? true : false);

            // The count from the file bounds the loop, and add_transition below does not change
            // it.
            state.num_transitions = file_scanner.nextInt();

            for (int j = 0; j < state.num_transitions; j++) {
                // Insert the event into our maps.
                String event_name = file_scanner.next();
                String next_state_name = file_scanner.next();
                // A target is created with default flags on its first mention, so it can be named
                // before its own block. If it never gets a block, it still ends up in state_map.
                State next_state = addState(next_state_name);
                file_scanner.next();
                String obsv = file_scanner.next();
                file_scanner.findInLine(".*"); // any later flag, such as i for illegal, is skipped

                // Any token other than exactly "o" makes the event unobservable.
                Event event = addEvent(event_name, obsv.compareTo("o") == 0 ? true : false);
                state.add_transition(event, next_state);
            }
        }
        file_scanner.close();
    }

    public void print_FSM() {
        for (Map.Entry<String, State> entry : state_map.entrySet()) {
            State state = entry.getValue();

            // The columns are name, secret flag as 1 or 0, and the stored transition count.
            // Because the maps are hash maps, states and events print in no fixed order.
            System.out.println(state.get_name() + "\t" + (state.is_secret() ? 1 : 0) + "\t" + state.num_transitions);

            for (Map.Entry<Event, ArrayList<State>> transitionEntry : state.transitions.entrySet()) {
                Event event = transitionEntry.getKey();
                ArrayList<State> nextStateList = transitionEntry.getValue();

                for (int j = 0; j < nextStateList.size(); j++) {
                    System.out.println(event.get_name() + "\t" + nextStateList.get(j).get_name() + "\t" + (event.is_observable() ? "o" : "uo"));
                }
            }
        }
    }

    /**
     * For a known name the existing state is returned unchanged.
     */
    public State addState(String state_name){

    if (!state_map.containsKey(state_name)) {
        state_map.put(state_name, new State(state_name));
    }

    State state = state_map.get(state_name);

    return state;
    }

    /**
     * The flags and the initial-list entry apply only when the name is new. For an existing name
     * the three flags are ignored.
     */
    public State addState(String stateName, boolean isInitial, boolean isSecret, boolean isMarked) {
        if (!state_map.containsKey(stateName)) {
            State state = new State(stateName, isInitial, isSecret, isMarked);
            if (isInitial) {
                initialStateList.add(state);
            }
            state_map.put(stateName, state);
        }

        State state = state_map.get(stateName);

        return state;
    }

    /**
     * The first call for a name fixes its observability. For example, addEvent("a", true) followed
     * by addEvent("a", false) returns the same observable event and leaves unobsEventMap
     * untouched.
     */
    public Event addEvent(String event_name, boolean obsv) {
        Event event;
        if (!event_map.containsKey(event_name)) {
            event_map.put(event_name, new Event(event_name, obsv));
            event = event_map.get(event_name);
            addObsUnobsEvent(event);
        } else {
            event = event_map.get(event_name);
        }

        return event;
    }

    /**
     * The event is filed by its current is_observable value. This method only adds entries and
     * never removes the event from the other map.
     */
    public void addObsUnobsEvent(Event event) {
        if (event.is_observable()) {
            obsEventMap.put(event.get_name(), event);
        } else {
            unobsEventMap.put(event.get_name(), event);
        }

    }

}
