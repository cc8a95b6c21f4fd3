package lantavan;

import java.util.Vector;

/** ClusterAutmata is a collection of clusters and definitions required
 *  to calculate if an automaton is observable with respect to
 *  a set of transitions or (conditionally) controllable w.r.t.
 * a set of failure events and an observable event set
 * 
 * ClusterAutomata is a collection of clusters which have are
 * contructed with respect to a set of transitions
 *
 */
public class ClusterAutomata {
	
	/**starting cluster of automata*/
	protected Cluster initial;
	protected Cluster curCluster;
	protected Vector<Cluster> clusters;
	/**set of transitions for each cluster should be equivalent*/
	protected Vector trans;

	/** policy equal to the transitions whose last component
	 * is \cup\{event_observable\} we should always (and this
	 * is enforced by the arguments passed in) have a policy
	 * that includes transitions labeled with every event in
	 *  the \cup\{event_observable\}.
	 */
	protected Vector policy;
	/** only used to pull up the definitions for the automata
	 * Vector of definitions (set of states)
	 */
	protected LantavanAutomaton machine;
	protected Vector failure;
	/**
	 * public auto_id is for representation of the automaton
	 */
	public int auto_id;
	private static int internal_auto_num = 1;
	public boolean isPsuedo;
	/**
	 * Constructor 
	 * 
	 * @param machine_in
	 * @param all_trans  all the transitions of the automata
	 * @param trans_policy possible transitions of the automata (worst case policy)
	 * @param failure_events
	 */
	public ClusterAutomata(LantavanAutomaton machine_in,Vector all_trans,Vector trans_policy, Vector failure_events){
		// Each automaton built this way takes the next number from a shared counter, starting at
		// 1; reset_id sets the counter back to 1.
		auto_id = internal_auto_num;

		internal_auto_num++;
		this.failure = failure_events;
		this.machine = machine_in;
		this.trans = all_trans;
		this.policy = trans_policy;
		isPsuedo = false;
		clusters = new Vector<Cluster>();
		constructAutomata(machine.getInitial());
		curCluster = initial;
	}

	/**
	 * CluserAutomata psuedomita constructor
	 * 
	 * @param clust_auto (A,I,Uo)
	 */
	public ClusterAutomata(Vector clust_auto){
		// On null or empty input every field stays null or zero, so R, equals and hashCode would
		// throw on this object.
		if (clust_auto == null)
			return;
		if(clust_auto.size() == 0){
			return;
		}
		// Pseudo automata share id 0, and R treats id 0 as meaning policy transitions never keep
		// the walk in the current cluster.
		auto_id = 0;

		//define machine_in as A (the original automaton)
		//transitions are taken from the first automaton
		//define policy as the intersection of all the policies
		//failure events = originals
		
		this.trans = ((ClusterAutomata)clust_auto.get(0)).trans;
		// The policy starts as a copy of the first automaton's policy and is cut down to the
		// entries every other automaton's policy also contains, so the first automaton's own
		// policy is left unchanged.
		this.policy = (Vector)((ClusterAutomata)clust_auto.get(0)).policy.clone();
		clusters = new Vector<Cluster>();
		// The loop starts at 1 because the copy already holds automaton 0's policy; with only one
		// automaton the policy stays a full copy.
		for(int i=1;i<clust_auto.size();i++){

			for(int k=0;k<policy.size();k++){
				if(policy.get(k) != null){
					if(!((ClusterAutomata)clust_auto.get(i)).policy.contains(policy.get(k))){
						// Removing shifts the later entries down one place, so k is stepped back
						// to look at the entry that moved into this slot.
						policy.remove(k);
						k--;
					}
				}
			}
		}
		this.isPsuedo = true;
		this.failure = ((ClusterAutomata)clust_auto.get(0)).failure;
		this.machine = ((ClusterAutomata)clust_auto.get(0)).machine;
		constructAutomata(machine.getInitial());
		curCluster = initial;
	}
	
	public ClusterAutomata() {
				
	}

	protected void reset_id(){
		internal_auto_num = 1;
	}
	
	/** transition function for cluster
	 * 
	 * @param t  transition whose event is followed
	 * @param cur current cluster state
	 * @return the successor clusters, or null if no transition out of cur carries the event
	 */
	public Vector<Cluster> R(Transition t, Cluster cur){
		Cluster c;
		RegExpr r;
		boolean containsTrans;
		
		r = t.label.getEvent();
		Vector<Cluster> v=new Vector<Cluster>();
		c=cur;
		// A policy transition out of a cluster with a nonzero id keeps the walk in that same
		// cluster, so only that cluster is returned.
		if(policy.contains(t) && cur.id!=0){
			v.add(c);
			return v;
		}
		else{
			containsTrans = false;
			for(int i=0;i<cur.trans_out.size();i++){
				if(cur.trans_out.get(i).label.getEvent().equals(r)){
					containsTrans = true;
					break;
				}
			}
			// Null means the event has no transition out of cur at all; an empty vector means it
			// has some, but none of its targets starts a cluster.
			if(!containsTrans){
				return null;
			}
			
			for(int i=0;i<cur.trans_out.size();i++){
				if(cur.trans_out.get(i).label.getEvent().equals(r)){
					if(this.isPsuedo){
						// In a pseudo automaton the source state picks the copy of the target:
						// from X_fk, or from any cluster whose Nfk is false, go to the Nfk false
						// copy, and from X_Nfk while Nfk is true go to the Nfk true copy.
						if(cur.X_fk.contains(cur.trans_out.get(i).from)|| !cur.Nfk){
							c = findCluster_Nfk(cur.trans_out.get(i).to,false);
							if(c == null){
								continue;
							}
						}
						if(cur.X_Nfk.contains(cur.trans_out.get(i).from)&& cur.Nfk){
							c = findCluster_Nfk(cur.trans_out.get(i).to,true);
							if(c == null){
								continue;
							}
						}
					}
					else{
						c = findCluster(cur.trans_out.get(i).to);
						if(c == null){
							continue;
						}
					}
					v.add(c);
				}
			}
		}
		return v;
	}
	
	/**
	 * Function finds the cluster returns the first instance of a cluster that
	 * is equivalent to the initial state 
	 * @param init  
	 * @return the cluster that is equivalent to the initial state
	 */
	private Cluster findCluster(State init){
		for(int i=0;i<clusters.size();i++){
			if(clusters.get(i).startState.equals(init)){
				return clusters.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Function finds the cluster returns the first instance of a cluster that
	 * is equivalent to the initial state only if the NFK flag in the cluster is
	 * equal to the passed value of nfk
	 * 
	 * @param init
	 * @param nfk
	 * @return the matching cluster, or null if none is found
	 */
	private Cluster findCluster_Nfk(State init,boolean nfk){
		for(int i=0;i<clusters.size();i++){
			if(clusters.get(i).startState.equals(init) && clusters.get(i).Nfk == nfk){
				return clusters.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Function construct CA
	 * 
	 * Every cluster gets the automaton id
	 * @param initial
	 */
	private void constructAutomata(State initial){
		Cluster tmp;
		tmp = new Cluster(initial,machine,policy,failure,this.isPsuedo);
		tmp.isInitial = true;
		tmp.Nfk = true;
		tmp.id = auto_id;
		this.initial = tmp;
		clusters.add(tmp);
		// Breadth-first closure: clusters grows while it is walked, so every state reachable
		// through state_out becomes the start state of exactly one cluster.
		for(int i=0;i<clusters.size();i++){
			for(int j=0;j<clusters.get(i).state_out.size();j++){
				State s=clusters.get(i).state_out.get(j);
				if(!alreadyCluster(s)){
					tmp = new Cluster(clusters.get(i).state_out.get(j),machine,policy,failure,this.isPsuedo);
					tmp.Nfk = true;
					tmp.id = auto_id;
					clusters.add(tmp);
				}
			}
		}
		// The size is read once, so each original cluster gets exactly one copy with Nfk false and
		// the copies are not copied again; a pseudo automaton ends with twice as many clusters.
		if(this.isPsuedo){
			int cluster_size=clusters.size();
			for(int i=0;i<cluster_size;i++){
				try {
					tmp = (Cluster)(clusters.get(i).clone());
				} catch (CloneNotSupportedException e) {
				}
				tmp.Nfk = false;
				clusters.add(tmp);
			}
		}
	}
	
	/**
	 * Function confirms that the given state is not already contained in a cluster
	 * 
	 * @param s state to be examined
	 * @return true if is already a cluster
	 */
	private boolean alreadyCluster(State s){
		for(int i=0;i<clusters.size();i++){
			if(clusters.get(i).startState.equals(s)){
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object o){
		if(o == null)
			return false;
		if(o instanceof ClusterAutomata){
			ClusterAutomata c_tmp=(ClusterAutomata)o;
			// Two automata are equal when they have the same clusters, the same transitions and
			// the same current cluster; the policy and failure events are not compared.
			if(!this.clusters.equals(c_tmp.clusters)){
				return false;
			}
			if(!this.trans.equals(c_tmp.trans)){
				return false;
			}
			if(!this.curCluster.equals(c_tmp.curCluster)){
				return false;
			}
		}
		else{
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode(){
		int hash = 0;
		// hashCode uses only trans and clusters, a subset of what equals compares, so equal
		// objects always get equal hashes.
		hash = trans.hashCode() + clusters.hashCode();
		return hash;
	}
}
