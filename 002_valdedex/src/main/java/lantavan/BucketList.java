package lantavan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The transitions of an automaton, indexed by state: each state has a bucket holding the
 * transitions that leave it. Buckets keep the order in which their states were added.
 */
public class BucketList
{
    /**
     * LinkedHashMap keeps the order in which states were added.
     */
    private LinkedHashMap<State, Vector<Transition>> buckets;

    public BucketList()
    {
        buckets = new LinkedHashMap<State, Vector<Transition>>();
    }

    /**
     * Each bucket is copied, so adding or removing transitions in the copy leaves b unchanged.
     */
    public BucketList(BucketList b)
    {
        // Only the vectors are new. The states and transitions in them are the same objects as in
        // b.
        buckets = new LinkedHashMap<State, Vector<Transition>>();
        for (Map.Entry<State, Vector<Transition>> e : b.buckets.entrySet())
            buckets.put(e.getKey(), new Vector<Transition>(e.getValue()));
    }

    /**
     * Adds an empty bucket for s; a state that already has one keeps its transitions.
     */
    public void addBucket(State s)
    {
        if (!buckets.containsKey(s))
            buckets.put(s, new Vector<Transition>());
    }

    /**
     * Removes the bucket of s, and with it every transition into s.
     */
    public void removeBucket(State s)
    {
        buckets.remove(s);
        // The loop walks backwards so that removing an entry does not skip the one after it.
        for (Vector<Transition> bucket : buckets.values())
            for (int i = bucket.size() - 1; i >= 0; i--)
                if (bucket.get(i).goesToState(s))
                    bucket.remove(i);
    }

    /**
     * Files t under its from state, making that state's bucket if it has none.
     * @return false if the transition was already there
     */
    public boolean addTransition(Transition t)
    {
        addBucket(t.from);
        Vector<Transition> bucket = buckets.get(t.from);
        // Duplicates are found with Transition.equals.
        if (bucket.contains(t))
            return false;
        bucket.add(t);
        return true;
    }

    public void removeTransition(Transition t)
    {
        // Removing a transition from a state with no bucket does nothing.
        Vector<Transition> bucket = buckets.get(t.from);
        if (bucket != null)
            bucket.remove(t);
    }

    /**
     * True if any transition of any state carries the event r.
     */
    public boolean hasTransition(RegExpr r)
    {
        for (Vector<Transition> bucket : buckets.values())
            for (Transition t : bucket)
                if (t.label.getEvent().equals(r))
                    return true;
        return false;
    }

    public boolean hasTransition(State s, RegExpr r)
    {
        // False both when s has no bucket and when s has no transition on r.
        Vector<Transition> v = getTransition(s, r);
        return v != null && !v.isEmpty();
    }

    /**
     * @return the transitions out of s on r, possibly several; null if s has no bucket
     */
    public Vector<Transition> getTransition(State s, RegExpr r)
    {
        // null means s has no bucket. An empty vector means the bucket has no transition on r.
        Vector<Transition> bucket = buckets.get(s);
        if (bucket == null)
            return null;
        Vector<Transition> v = new Vector<Transition>();
        for (Transition t : bucket)
            if (t.transitionExist(s, r))
                v.add(t);
        return v;
    }

    /**
     * @return a copy of the transitions out of s
     * @throws Exception if s has no bucket
     */
    public Vector<Transition> getTransitions(State s) throws Exception
    {
        Vector<Transition> bucket = buckets.get(s);
        if (bucket == null)
            throw new Exception("State does not exist");
        // The caller gets its own vector and may change it without touching the bucket.
        return new Vector<Transition>(bucket);
    }

    /**
     * @return every transition, from any state, that goes to s
     */
    public Vector<Transition> getAllTransitionsTo(State s)
    {
        Vector<Transition> v = new Vector<Transition>();
        for (Vector<Transition> bucket : buckets.values())
            for (Transition t : bucket)
                if (t.goesToState(s))
                    v.add(t);
        return v;
    }
}
