package lantavan;

import java.util.Vector;

/**
 * A cluster is a start state together with every state reachable from it by moves its owner does
 * not see: unobservable events and the transitions of the policy (the transitions whose sensors
 * are off). The seen transitions leaving those states are the cluster's way out; each state they
 * lead to starts a cluster of its own.
 *
 * A local view (isPsuedo false) follows only fault-free behaviour, so it never takes a failure
 * event. The pseudo automaton's clusters do, and record which states are reached after a failure
 * inside the cluster and whether the unseen moves can cycle.
 */
public class Cluster implements Cloneable
{
    public State startState;
    /** startState first, then the states reached by unseen moves */
    public Vector<State> states;
    /** the unseen transitions between the states of the cluster */
    public Vector<Transition> trans;
    /** the seen transitions out of the states of the cluster, and the states they lead to */
    public Vector<Transition> trans_out;
    public Vector<State> state_out;
    /** states reached inside the cluster after a failure event, and without one */
    public Vector<State> X_fk;
    public Vector<State> X_Nfk;
    /** the unseen transitions form a cycle; Cp_fcycle: one among the states of X_fk */
    public boolean Cp_cycle;
    public boolean Cp_fcycle;

    /** set by ClusterAutomata: its auto_id (0 for the pseudo automaton) */
    public int id;
    public boolean isInitial;
    /** false on the pseudo automaton's copy of the cluster entered after a failure */
    public boolean Nfk;

    public Cluster(State start, LantavanAutomaton machine, Vector<Transition> policy,
                   Vector<RegExpr> failure, boolean isPsuedo)
    {
        startState = start;
        states = new Vector<State>();
        trans = new Vector<Transition>();
        trans_out = new Vector<Transition>();
        state_out = new Vector<State>();
        X_fk = new Vector<State>();
        X_Nfk = new Vector<State>();
        states.add(start);
        // The start state counts as reached without a failure.
        X_Nfk.add(start);

        // Both vectors grow while they are walked. X_Nfk is walked first, since its states can
        // lead into X_fk but not the other way round.
        for (int pass = 0; pass < 2; pass++)
        {
            Vector<State> from = (pass == 0) ? X_Nfk : X_fk;
            // The index loop re-reads size() on every step, so states added during the walk are
            // visited too. An iterator would throw ConcurrentModificationException here.
            for (int i = 0; i < from.size(); i++)
            {
                Vector<Transition> out;
                try
                {
                    out = machine.getStatesTransitions(from.get(i));
                } catch (Exception e)
                {
                    // A state with no transitions list simply has no moves.
                    continue;
                }
                for (Transition t : out)
                {
                    RegExpr r = t.label.getEvent();
                    boolean fail = failure.contains(r);
                    if (fail && !isPsuedo)
                        continue;
                    if (machine.isUnobserv(r) || policy.contains(t))
                    {
                        if (!trans.contains(t))
                            trans.add(t);
                        // While X_fk is walked, every successor goes to X_fk. While X_Nfk is
                        // walked, only a failure event leads into X_fk. For example, with s -f-> p
                        // -u-> q, p joins X_fk in pass 0 and q joins it in pass 1. One state can
                        // end up in both vectors.
                        Vector<State> to = (pass == 1 || fail) ? X_fk : X_Nfk;
                        if (!to.contains(t.to))
                            to.add(t.to);
                        if (!states.contains(t.to))
                            states.add(t.to);
                    } else
                    {
                        // A seen transition leads out of the cluster, so its target is not added
                        // to states.
                        if (!trans_out.contains(t))
                            trans_out.add(t);
                        if (!state_out.contains(t.to))
                            state_out.add(t.to);
                    }
                }
            }
        }
        // A self-loop such as c-w->c already counts as a cycle.
        Cp_cycle = hasCycle(states, trans);
        // Every unseen successor of an X_fk state is in X_fk too, so the transitions among X_fk
        // are exactly the moves after a failure.
        Cp_fcycle = hasCycle(X_fk, trans);
    }

    /**
     * True if the transitions among the given states form a cycle: states no transition enters
     * are dropped until none is left to drop.
     */
    private static boolean hasCycle(Vector<State> nodes, Vector<Transition> edges)
    {
        Vector<State> left = new Vector<State>(nodes);
        Vector<Transition> arcs = new Vector<Transition>();
        // Only arcs with both ends among the nodes are considered.
        for (Transition t : edges)
            if (left.contains(t.from) && left.contains(t.to))
                arcs.add(t);

        boolean dropped = true;
        while (dropped)
        {
            dropped = false;
            for (int i = 0; i < left.size(); i++)
            {
                boolean entered = false;
                for (Transition t : arcs)
                    if (t.to.equals(left.get(i)))
                    {
                        entered = true;
                        break;
                    }
                // Example: with a->b, b->a and b->c, every state is entered, so nothing is dropped
                // and there is a cycle. With a->b alone, a is dropped, then b, and nothing is
                // left.
                if (!entered)
                {
                    // i-- keeps the index on the element that moved into the freed slot.
                    State s = left.remove(i--);
                    for (int j = arcs.size() - 1; j >= 0; j--)
                        if (arcs.get(j).from.equals(s))
                            arcs.remove(j);
                    dropped = true;
                }
            }
        }
        // Every remaining state is entered from another remaining state, which is only possible if
        // a cycle exists.
        return !left.isEmpty();
    }

    /**
     * The copy shares the vectors, which are not changed after construction, so only the flags
     * can be set apart.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // This is a shallow copy, so both clusters share the same vectors.
        return super.clone();
    }
}
