/*
 * A named machine state with secret, marked and initial flags, plus a transition table mapping
 * each Event to its list of target states. Targets are held by reference, so the states form a
 * graph shared with the FSM that built them. StateComparator orders states by name.
 */
package valdedex.commands.commands.lantavan21;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class State {
    protected String name;
    protected boolean flagged = false;

    protected boolean secret = false;
    protected boolean marked = false;
    protected boolean initial = false;

    protected int num_transitions = 0;
    /**
     * Event does not override equals or hashCode, so keys match by object identity. Two Event
     * objects with the same name are separate keys, which is why FSM reuses one Event per name.
     */
    protected HashMap<Event, ArrayList<State>> transitions;

    public State(){
        name = "state";
        secret = false;
        marked = false;
        initial = false;
        num_transitions = 0;
        transitions = new HashMap<Event, ArrayList<State>>();
    }

    public State(String state_name, boolean is_initial, boolean is_secret, boolean is_marked){
        name = state_name;
        initial = is_initial;
        secret = is_secret;
        marked = is_marked;
        num_transitions = 0;
        transitions = new HashMap<>();
    }

    // constructor 1 - name 
    public State(String state_name){
        name = state_name;
        secret = false;
        marked = false;
        initial = false;
        num_transitions = 0;
        transitions = new HashMap<Event, ArrayList<State>>();
    }

    /**
     * This method increments num_transitions once per target, and adding the same target twice
     * stores it twice.
     */
    public void create_transition(Event event, State next_state){
        if(!transitions.containsKey(event)){
            transitions.put(event, new ArrayList<State>());
        }
        transitions.get(event).add(next_state);
        num_transitions++;
    }

    /**
     * Unlike create_transition, this leaves num_transitions alone, so the caller is expected to
     * set the count, as FSM does from the file.
     */
    public void add_transition(Event event, State next_state){
        if(!transitions.containsKey(event)){
            transitions.put(event, new ArrayList<State>());
        }
        transitions.get(event).add(next_state);
    }

    /**
     * The live list is returned, so changes made by the caller alter this state's transitions. It
     * returns null when the event has no edge from this state.
     */
    public ArrayList<State> getNextStateList(Event event) {
        if (transitions.containsKey(event)) {
            return transitions.get(event);
        }

        return null;
    }

    public String get_name(){
        return name;
    }
    public void set_name(String newName){
        name = newName;
    }

    public boolean is_secret(){
        return secret;
    }
    public void set_secret(boolean new_secret){
        secret = new_secret;
    }

    public boolean is_marked(){
        return marked;
    }
    public void set_marked(boolean new_marked){
        marked = new_marked;
    }

    public boolean is_initial(){
        return initial;
    }
    public void set_initial(boolean new_initial){
        initial = new_initial;
    }

    // Comparator interface requires defining compare method.
    public static class StateComparator implements Comparator<State> {
        @Override
        public int compare(State s1, State s2) {
            // Names compare with String.compareTo, so "s10" sorts before "s2". A null name throws
            // NullPointerException.
            return s1.get_name().compareTo(s2.get_name());
        }
    }
}
