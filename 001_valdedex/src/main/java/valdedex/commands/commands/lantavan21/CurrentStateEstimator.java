package valdedex.commands.commands.lantavan21;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Current-state estimator (observer) of an FSM. Each estimate is the set of states the FSM may be
 * in after an observed string, closed under unobservable events, and is named by its member
 * state names in braces, e.g. {s1,s2}. The secret-states file lists the names of the secret
 * states, separated by whitespace.
 */
public class CurrentStateEstimator {
    protected int numberOfStates;
    // estimates by name, in the order they were reached
    protected LinkedHashMap<String, TreeSet<State>> estimates = new LinkedHashMap<>();
    // for each estimate name: observable event name -> name of the next estimate
    protected LinkedHashMap<String, TreeMap<String, String>> transitions = new LinkedHashMap<>();

    public CurrentStateEstimator(FSM fsm, String secretFileName) throws FileNotFoundException {
        HashSet<String> secretNames = new HashSet<String>();
        // Each whitespace-separated token is a state name, and names must match exactly.
        Scanner secret_scanner = new Scanner(new FileInputStream(secretFileName));
        while (secret_scanner.hasNext()) {
            secretNames.add(secret_scanner.next());
        }
        secret_scanner.close();
        // Every state's flag is set, so flags left by an earlier secrets file are cleared.
        for (State state : fsm.state_map.values()) {
            state.set_secret(secretNames.contains(state.get_name()));
        }

        ArrayList<TreeSet<State>> toVisit = new ArrayList<TreeSet<State>>();
        // The initial estimate is all initial states together with what they reach through
        // unobservable events; with no initial states it is named {}.
        TreeSet<State> initial = unobservableReach(fsm, fsm.initialStateList);
        estimates.put(nameOf(initial), initial);
        transitions.put(nameOf(initial), new TreeMap<String, String>());
        toVisit.add(initial);

        // Breadth-first: every estimate reached is added once to toVisit and expanded once.
        for (int i = 0; i < toVisit.size(); i++) {
            TreeSet<State> estimate = toVisit.get(i);
            // Events are taken in name order from a sorted copy, so estimates and their order of
            // discovery come out the same on every run.
            for (Event event : new TreeMap<String, Event>(fsm.obsEventMap).values()) {
                ArrayList<State> next = new ArrayList<State>();
                for (State state : estimate) {
                    ArrayList<State> nextStates = state.getNextStateList(event);
                    if (nextStates != null) {
                        next.addAll(nextStates);
                    }
                }
                // An event that no state in the estimate can take adds no move, so no empty
                // estimate is made after the start.
                if (next.isEmpty()) {
                    continue;
                }
                TreeSet<State> nextEstimate = unobservableReach(fsm, next);
                String nextName = nameOf(nextEstimate);
                // Estimates are matched by name. TreeSet order gives a set of states the same name
                // however it was reached.
                if (!estimates.containsKey(nextName)) {
                    estimates.put(nextName, nextEstimate);
                    transitions.put(nextName, new TreeMap<String, String>());
                    toVisit.add(nextEstimate);
                }
                // The current estimate's name is rebuilt here; its map exists because it was made
                // when the estimate was first found.
                transitions.get(nameOf(estimate)).put(event.get_name(), nextName);
            }
        }
        numberOfStates = estimates.size();
    }

    // the given states with all states reachable from them through unobservable events
    private TreeSet<State> unobservableReach(FSM fsm, List<State> states) {
        // States that the comparator counts as equal are kept only once.
        TreeSet<State> reach = new TreeSet<State>(new State.StateComparator());
        ArrayList<State> toVisit = new ArrayList<State>();
        for (State state : states) {
            if (reach.add(state)) {
                toVisit.add(state);
            }
        }
        for (int i = 0; i < toVisit.size(); i++) {
            for (Event event : fsm.unobsEventMap.values()) {
                ArrayList<State> nextStates = toVisit.get(i).getNextStateList(event);
                if (nextStates == null) {
                    continue;
                }
                for (State next : nextStates) {
                    if (reach.add(next)) {
                        toVisit.add(next);
                    }
                }
            }
        }
        return reach;
    }

    private String nameOf(TreeSet<State> estimate) {
        StringBuilder name = new StringBuilder("{");
        for (State state : estimate) {
            // A length over 1 means a name already follows the brace, e.g. s1 then s2 give
            // {s1,s2}.
            if (name.length() > 1) {
                name.append(",");
            }
            name.append(state.get_name());
        }
        return name.append("}").toString();
    }

    // An estimate violates opacity when it is not empty and all its states are secret.
    private boolean isViolating(TreeSet<State> estimate) {
        if (estimate.isEmpty()) {
            return false;
        }
        for (State state : estimate) {
            if (!state.is_secret()) {
                return false;
            }
        }
        return true;
    }

    public boolean isCurrentStateOpaque() {
        return getViolatingStates().length == 0;
    }

    // names of the estimates that lie wholly inside the secret states
    public String[] getViolatingStates() {
        ArrayList<String> violating = new ArrayList<String>();
        for (Map.Entry<String, TreeSet<State>> entry : estimates.entrySet()) {
            if (isViolating(entry.getValue())) {
                violating.add(entry.getKey());
            }
        }
        return violating.toArray(new String[0]);
    }

    /**
     * For each estimate: a line of name, flag and move count, then one line of event and next
     * estimate per move, in event-name order.
     */
    public void printEstimator() {
        for (Map.Entry<String, TreeSet<State>> entry : estimates.entrySet()) {
            TreeMap<String, String> moves = transitions.get(entry.getKey());

            // Columns are the name, 1 if the estimate is wholly secret else 0, and the transition count.
            System.out.println(entry.getKey() + "\t" + (isViolating(entry.getValue()) ? 1 : 0) + "\t" + moves.size());

            for (Map.Entry<String, String> move : moves.entrySet()) {
                System.out.println(move.getKey() + "\t" + move.getValue());
            }
        }
    }
}
