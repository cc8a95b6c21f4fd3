package lantavan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
   T_spec is the set of state pairs (<I>s<sub>i</sub>,s<sub>j</sub></I>)
   that will not be allowed to be occupied simultaneously.
   They defined as <I>(T x T)<sub>spec</sub> &sub; T x T</I> and are contained
   within a <code>HashMap</code>.
*/

public class T_spec{

	/**
	 * addToSpec() keeps the map symmetric: s2 is in the set of s1 exactly when s1 is in the set of
	 * s2. spec_vec lists the same pairs in insertion order.
	 */
	private HashMap<State,Set<State>> spec_map;
	private Vector<StatePair> spec_vec;
	/**
	 * This is true until the first addToSpec(), and only clearSpec() sets it back.
	 */
	private boolean empty;
	/**
	 * The flag is set at the end of extend_spec() and cleared by every new pair, so a repeat call
	 * with no new pairs returns at once.
	 */
	private boolean t_spec_extended = false;

  /**
     This creates an empty T_spec.
  */
	public T_spec(){
		spec_map = new HashMap<State, Set<State>>();
		spec_vec = new Vector<StatePair>();
		empty = true;
	}

	public void clearSpec(){
	  spec_map = new HashMap<State, Set<State>>();
	  spec_vec = new Vector<StatePair>();
	  empty = true;
	}
        /**
	   The following function automatically assumes that
	   the state pair (S2, S1) is forbidden given the state pair
	   (S1,S2), and adds it as well.
	*/

	public void addToSpec(State s1, State s2){
			// A pair already present returns early, which also ends the recursion for the inverse.
			// Adding (a,b) appends (a,b) and then (b,a) right after it, while adding (a,a) stores
			// a single entry.
			Set state_set; 

			empty = false;   
                        if(spec_map.containsKey(s1)){ // if S1 has other specification relations
				state_set = (Set)spec_map.get(s1);
                                if(state_set.contains(s2)){
                                    return;
                                }
				state_set.add(s2);
				spec_map.put(s1,state_set);
			}

			else{ // if first encounter of S1
				state_set = new HashSet<State>();
				state_set.add(s2);
				spec_map.put(s1,state_set);
			}

                        StatePair state = new StatePair(s1,s2);
                        spec_vec.add(state);

                        if(!spec_map.containsKey(s2))
                            addToSpec(s2,s1); // add the inverse relation
                        else
                            if(!((Set)spec_map.get(s2)).contains(s1)) 
                                addToSpec(s2,s1); // add the inverse relation

			
                        t_spec_extended = false;
	}

    /**
       Returns a <code>set</code> of all states that S 
       cannot simultaneously occupy.
    */       
	public Set<State> violate_set(State s){
		Set<State> state_set;
                
		// The stored set itself is returned, not a copy, so changing it alters the spec without
		// updating spec_vec. The result is null when s has no forbidden partner.
		if(spec_map.containsKey(s))
			state_set = (Set)spec_map.get(s);
		else
			return null;

		return state_set;
	}


    /**
       Returns a vector of all statePairs that cannot be simultaneously
       occupied.
    */
        public Vector<StatePair> violate_vector(){
            // The internal vector is returned, not a copy.
            return spec_vec;
        }
   /**
      Returns the <code>string</code> representation of the 
      specification.
   */
	public String toString(){
		// For example, the pairs (a,b) and (b,a) give "{(a,b),(b,a)}".
		String str="{";

		for(int i = 0; i < spec_vec.size(); i++){
			str += "(" + spec_vec.get(i).first.getName() + "," + spec_vec.get(i).second.getName() +")";
                        if(i != spec_vec.size() - 1)
                            str += ",";
                }
		str += "}";

		return str;
	}


        /*
          This function extends the specification so that if
          (A,B) is forbidden and there exists as transition from
          A' -> A and B' -> B by event e, then (A',B') is forbidden
          by the same spec.
        */
        public void extend_spec(LantavanAutomaton fsa){
            if(t_spec_extended){
                return; // t_spec has already been extended since last change
            }

            Vector<Transition> trans_s1 = new Vector<Transition>();
            Vector<Transition> trans_s2 = new Vector<Transition>();
            StatePair state;
            State S1;
            State S2;
            State tmp = new State("");
            // This holds the pair handled last. A pair that reverses it is skipped, because
            // addToSpec() appends each pair right after its reverse and the spec is symmetric.
            StatePair pair_temp = new StatePair(tmp,tmp);
            //skip a pair that is the reverse of the previous one
            for(int current = 0; current < spec_vec.size(); current++){

                // spec_vec.size() is read on every pass, so pairs added below are extended in the
                // same call. The loop runs until no new pair appears.
                S1 = spec_vec.get(current).first;
                S2 = spec_vec.get(current).second;
                if(pair_temp.first.equals(S2)){
                    if(pair_temp.second.equals(S1)){
                        continue;
                    }
                }
                pair_temp = new StatePair(S1,S2);
                trans_s1 = fsa.getEvents().getAllTransitionsTo(S1);
                trans_s2 = fsa.getEvents().getAllTransitionsTo(S2);
                //go through both transitions to find general case
                for(int i = 0; i < trans_s1.size(); i++){
                    for(int j = 0; j < trans_s2.size(); j++){
                        // When the same label leads into S1 and S2, the two source states are
                        // forbidden together.
                        if(trans_s1.get(i).label.equals(trans_s2.get(j).label)){
                            //The cases are broken down into any "" (unobservable)
                            //and the exact case where both transitions are "" (Also done above if "" equal others)
                            state = new StatePair(trans_s1.get(i).from,trans_s2.get(j).from);
                            if(!spec_map.containsKey(state.first)){
                                addToSpec(state.first,state.second);
                            }
                            else if(!((Set)spec_map.get(state.first)).contains(state.second)){
                                addToSpec(state.first,state.second);
                            }
                        }
                        // An unobservable step into S1 makes its source state forbidden together
                        // with S2. The next block mirrors this for S2.
                        if(fsa.isUnobserv(trans_s1.get(i).label.getEvent())){
                            state = new StatePair(trans_s1.get(i).from,S2);
                            if(!spec_map.containsKey(state.first)){
                                addToSpec(state.first,state.second);
                            }
                            else if(!((Set)spec_map.get(state.first)).contains(state.second)){
                                addToSpec(state.first,state.second);
                            }

                        }
                        if(fsa.isUnobserv(trans_s2.get(j).label.getEvent())){
                            state = new StatePair(S1,trans_s2.get(j).from);
                            if(!spec_map.containsKey(state.first)){
                                addToSpec(state.first,state.second);
                            }
                            else if(!((Set)spec_map.get(state.first)).contains(state.second)){
                                addToSpec(state.first,state.second);
                            }
                        }
                        // When both steps are unobservable, their sources are forbidden together
                        // even if the labels differ.
                        if(fsa.isUnobserv(trans_s1.get(i).label.getEvent()) && fsa.isUnobserv(trans_s2.get(j).label.getEvent())){
                            state = new StatePair(trans_s1.get(i).from,trans_s2.get(j).from);
                            if(!spec_map.containsKey(state.first)){
                                addToSpec(state.first,state.second);
                            }
                            else if(!((Set)spec_map.get(state.first)).contains(state.second)){
                                addToSpec(state.first,state.second);
                            }
                        }

                    }
                }
                //in case one state does not have a transition to act
                if(trans_s2 == null || trans_s2.size() == 0){
                    for(int i = 0; i < trans_s1.size(); i++){
                        if(fsa.isUnobserv(trans_s1.get(i).label.getEvent())){
                            state = new StatePair(trans_s1.get(i).from,S2);
                            if(!spec_map.containsKey(state.first)){
                                addToSpec(state.first,state.second);
                            }
                            else if(!((Set)spec_map.get(state.first)).contains(state.second)){
                                addToSpec(state.first,state.second);
                            }

                        }
                    }
                }
                //in case one state does not have a transition to act
                if(trans_s1 == null || trans_s1.size() == 0){
                    for(int j = 0; j < trans_s2.size(); j++){
                        if(fsa.isUnobserv(trans_s2.get(j).label.getEvent())){
                            state = new StatePair(S1,trans_s2.get(j).from);
                            if(!spec_map.containsKey(state.first)){
                                addToSpec(state.first,state.second);
                            }
                            else if(!((Set)spec_map.get(state.first)).contains(state.second)){
                                addToSpec(state.first,state.second);
                            }
                        }
                    }
                }
            }
            // The flag is set last, since every addToSpec() call above cleared it.
            t_spec_extended = true;
        }


	public boolean isEmpty(){
	    return empty;
	}
}
