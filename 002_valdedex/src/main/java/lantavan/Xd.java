package lantavan;

import java.util.Vector;

public class Xd implements Cloneable
{

	private Cluster curPsuedo;
	private Vector<Cluster> startState;
	private Vector<Cluster> curState;
	private Vector<ClusterAutomata> automatas;
	private ClusterAutomata Psuedo;

	private Vector<Transition> trans_out;


	public Xd(Vector<ClusterAutomata> automatas_in)
	{
		setTrans_out(new Vector<Transition>());
		startState = new Vector<Cluster>();
		setCurState(new Vector<Cluster>());

		setAutomatas(automatas_in);

		for (int i = 0; i < getAutomatas().size(); i++)
		{
			startState.add((getAutomatas().get(i)).initial);
		}

		// The start vector is cloned so later changes to curState do not alter startState, which
		// equals and hashCode compare.
		setCurState(startState.clone());
		setPsuedo(findPsuedo(getAutomatas()));
		// Requires an automaton flagged isPsuedo among the inputs; findPsuedo returns null
		// otherwise and this line would throw.
		this.curPsuedo = this.getPsuedo().initial;

	}

	private Xd(Vector<Cluster> auto_clusters, Xd cur)
	{
		setTrans_out(new Vector<Transition>());
		setCurState(auto_clusters);
		setAutomatas(cur.getAutomatas());
		// Child nodes share the parent's startState and automata vectors rather than copying them.
		startState = cur.startState;
		setPsuedo(cur.getPsuedo());
		for (int i = 0; i < getCurState().size(); i++)
		{
			// Cluster id 0 marks the pseudo cluster; if several are present the last one wins, and
			// if none is, curPsuedo stays null.
			if ((getCurState().get(i)).id == 0)
			{
				curPsuedo = getCurState().get(i);
			}
		}


	}

    /**
     *
     * @return a clone of the current pseudo cluster
     */
    public Cluster getCurPsuedo()
	{
		Cluster c;
		try
		{
			c = (Cluster) curPsuedo.clone();

		} catch (CloneNotSupportedException e)
		{

			// A failed clone is reported as null, so callers must handle a null result.
			c = null;
		}

		return c;
	}

    /**
     *
     * goes through the array and finds which ClusterAutomata is assumed as the psuedo.
     * @param clust_auto
     * @return  psuedo in clust_auto
     */
    private ClusterAutomata findPsuedo(Vector<ClusterAutomata> clust_auto)
	{
		for (int i = 0; i < clust_auto.size(); i++)
		{
			if (clust_auto.get(i).isPsuedo)
			{
				return clust_auto.get(i);
			}
		}
		return null; // No psuedo automata
	}

    /**
     * a possible output of a xd node is a combination of several initial/clusters
     * this method gives all possible combinations for a given event.
     * @param output_states the possible output clusters of each automaton
     * @param r the event leading to the outputs
     * @return the distinct Xd nodes reachable from this one
     */
    public Vector<Xd> getXdOut(Vector<Vector<Cluster>> output_states, RegExpr r) {
        Vector<Xd> output = new Vector<Xd>();
        int numOutput = 1;
        for (int i = 0; i < output_states.size(); i++) {
            // find the total number of possibilities
            if (output_states.get(i).size() > 1) {
                // Each automaton offering n > 1 clusters multiplies the count by 2^(n-1), not n;
                // with two automata of 3 and 2 options this gives 4*2 = 8 rounds, and repeats are
                // dropped by the contains check below.
                numOutput = numOutput * (int) Math.pow(2, output_states.get(i).size() - 1);
            }
        }

        int[] curPositionInVec = new int[output_states.size()];
        for (int i = 0; i < curPositionInVec.length; i++) {
            // indicate that the certain automata isn't affected.
            if (output_states.get(i).size() == 0 || output_states.get(i).size() == 1) {
                // -1 marks an automaton whose cluster is fixed this round, so updatePos skips it;
                // with no options it keeps its current cluster, with one it takes that cluster.
                curPositionInVec[i] = -1;
            } else {
                curPositionInVec[i] = 0;
            }

        }

        // we have a total of numOutput combinations to find
        for (int numCalculated = 0; numCalculated < numOutput; numCalculated++) {
            // find one Xd out and add it to output
            Vector<Cluster> automatas_in = new Vector<Cluster>();
            for (int i = 0; i < output_states.size(); i++) {
                if (output_states.get(i).size() == 0) {
                    automatas_in.add(getCurState().get(i));

                }
                if (output_states.get(i).size() == 1) {
                    automatas_in.add(output_states.get(i).get(0));
                }
                if (output_states.get(i).size() > 1) {
                    automatas_in.add(output_states.get(i).get(curPositionInVec[i]));
                }
            }
            // Positions advance before the Xd is built, so the combination just collected is
            // unaffected; the last round's advance is never used.
            curPositionInVec = updatePos(output_states, curPositionInVec);
            // time to make the Xd
            Xd tmp_xd = new Xd(automatas_in, this);
            // Duplicates are detected through Xd.equals, so identical cluster vectors yield one
            // node and one transition.
            if (!output.contains(tmp_xd)) {
                // Transition endpoints are named by toString, so two nodes with equal text share a
                // State name.
                Transition t = new Transition(new State(this.toString()), new State(tmp_xd.toString()), r);
                if (!this.getTrans_out().contains(t)) {
                    this.getTrans_out().add(t);
                }
                output.add(tmp_xd);
            }
        }
        return output;
    }

    /**
     * Advances the per-automaton position counters to the next combination.
     * @param output_states the possible output clusters of each automaton
     * @param initPos the current positions; -1 marks an unaffected automaton
     * @return the updated positions
     */
    private int[] updatePos(Vector<Vector<Cluster>> output_states, int[] initPos) {
        // figure out how to update the counters
        // carrying means we carry a number over to the next column.
        // when not carrying and there is room to increment -- do it.

        boolean carrying = false;
        // Walks from the rightmost position leftward like an odometer: the last automaton changes
        // fastest. With sizes 3 and 2, positions go 0,0 then 0,1 then 1,0.
        for (int i = initPos.length - 1; i >= 0; i--) {
            if (initPos[i] == -1) {
                continue;
            }

            // not carrying stuff and we can increment
            if (initPos[i] + 1 <= output_states.get(i).size() - 1 && !carrying) {
                initPos[i] = initPos[i] + 1;
                break;
            // no room to increment here, carry over to the next column
            } else if (initPos[i] + 1 > output_states.get(i).size() - 1) {
                // A full column leaves its value in place; it is only reset to 0 once a column
                // further left takes the carry.
                carrying = true;
            // we're carrying and there is room to increment
            } else if (initPos[i] + 1 <= output_states.get(i).size() - 1 && carrying) {
                initPos[i] = initPos[i] + 1;
                // this is the automata which we should get out of the
                // carry mode.  We should increment this spot, but reset
                // all the spots after it to 0
                if (!(i + 1 > initPos.length)) {
                    // Resets every tracked position right of the incremented one, skipping -1
                    // entries so unaffected automata stay marked.
                    for (int j = i + 1; j < initPos.length; j++) {
                        if (initPos[j] == -1) {
                            continue;
                        }
                        initPos[j] = 0;
                    }
                }
                break;
            }
        }
        return initPos;
    }

    @Override
	protected Object clone() throws CloneNotSupportedException
	{
		Xd clone = (Xd) super.clone();
		// The raw Vector cast selects the Object overload, which keeps the copy only when its
		// first element is a Cluster; an empty vector would throw on get(0).
		clone.setCurState((Vector) this.getCurState().clone());
		clone.curPsuedo = (Cluster) this.curPsuedo.clone();

		return clone;
	}

    @Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}

		if (obj instanceof Xd)
		{
			Xd other = (Xd) obj;

			if (!this.getPsuedo().equals(other.getPsuedo()))
			{
				return false;
			}

			if (!this.startState.equals(other.startState))
			{
				return false;
			}

			if (!this.getCurState().equals(other.getCurState()))
			{
				return false;
			}

			if (!this.getAutomatas().equals(other.getAutomatas()))
			{
				return false;
			}

			return true;
		}
		// Only the equal case will be taken -- no subset relation implied.
		else
		{
			return false;
		}
	}

    @Override
	public int hashCode()
	{
		int hash = 0;
		// Sums the same four parts equals compares, keeping equal nodes at equal hashes; trans_out
		// and curPsuedo are left out of both.
		hash = getPsuedo().hashCode() + startState.hashCode() + getCurState().hashCode() +
										getAutomatas().hashCode();
		return hash;
	}

    @Override
	public String toString()
	{
		String result = "[";

		for (int i = 0; i < getCurState().size(); i++)
		{
			Cluster c = getCurState().get(i);
			if (c.id != 0)
			{
				result += "C" + c.id + "(" + c.startState + "),";
			} else
			{
				// The pseudo cluster is printed as Cp with its start state, followed by Nf or f
				// from its Nfk flag.
				result += "(Cp(" + c.startState + "),";
				if (c.Nfk)
				{
					result += "Nf)";
				} else
				{
					result += "f)";
				}
			}
		}

		result += "]";

		return result;
	}

	public void setAutomatas(Vector<ClusterAutomata> automatas) {
		this.automatas = automatas;
	}

	public Vector<ClusterAutomata> getAutomatas() {
		return automatas;
	}

	public void setCurState(Vector<Cluster> curState) {
		this.curState = curState;
	}

	public void setCurState(Object obj) {
		if (obj instanceof Vector && obj != null) {
			
			if (((Vector) obj).get(0) instanceof Cluster) {
				this.curState = (Vector<Cluster>) obj;
			}
		}
	}

	public Vector<Cluster> getCurState() {
		return curState;
	}

	public void setPsuedo(ClusterAutomata Psuedo) {
		this.Psuedo = Psuedo;
	}

	public ClusterAutomata getPsuedo() {
		return Psuedo;
	}

	public void setTrans_out(Vector<Transition> trans_out) {
		this.trans_out = trans_out;
	}

	public Vector<Transition> getTrans_out() {
		return trans_out;
	}
}
