/*
 * Groups plant states into one controller node. Two state lists set its identity, three event sets
 * hold expression labels, and destStates maps an event expression to the next node. equals and
 * hashCode read only the two state lists, so events and transitions can change without moving a Qc
 * inside a hash set or map. The output methods render the lists and event sets as brace-delimited
 * text.
 */
package lantavan;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/** A class for controllers

 */
public class Qc{
  
  public Vector<State> states = new Vector<State>();
  public Vector<State> states_unchanged = new Vector<State>();
  public Set<RegExpr> E_a = new HashSet<RegExpr>();
  public Set<RegExpr> E_ua = new HashSet<RegExpr>();
  public Set<RegExpr> E_uo = new HashSet<RegExpr>();
  /**
   * Transition table keyed by event expression; it takes no part in equals, hashCode or either
   * clear method.
   */
  public HashMap<RegExpr, Qc> destStates = new HashMap<RegExpr, Qc>(); 
  public boolean isInitial = false;
  
  public boolean equals(Object o){
    if(o == null){
      return false;
    }
    else if(o instanceof Qc){
      Qc other = (Qc)o;
      // Both lists are compared without regard to order: the sizes must match and each element
      // must be found in the other list, so [a,b] equals [b,a].
      if(states_unchanged.size() != other.states_unchanged.size())
        return false;
      
      for(int i =0; i < states_unchanged.size(); i++)
        if(!other.states_unchanged.contains(states_unchanged.get(i)))
          return false;
      
      if(states.size() != other.states.size())
        return false;
      
      for(int i =0; i < states.size(); i++)
        if(!other.states.contains(states.get(i)))
          return false;
      
      return true;
    }
    else{
      return false;
    }
  }

  /**
   * Summing the element hashes makes the result independent of order, which keeps it consistent
   * with equals.
   */
  public int hashCode(){
    int hash = 0;
    
    for(int i =0; i < states_unchanged.size(); i++)
      hash += states_unchanged.get(i).hashCode();
    
    for(int i =0; i < states.size(); i++)
      hash += states.get(i).hashCode();
    
    return hash;
  }
  
  public void clearAll(){
    states.clear();
    states_unchanged.clear();
    E_a.clear();
    E_ua.clear();
    E_uo.clear();
  }
  
  /**
   * The state lists are kept, so equality and the hash code stay the same after the events are
   * cleared.
   */
  public void clearEvents(){
    E_a.clear();
    E_ua.clear();
    E_uo.clear();
  }
  
  public String outputStates(){
    String tmp = "{";
    // The loop stops one short so the last name gets no separator, and an empty list gives "{}".
    for(int i = 0; i < states.size()-1; i++)
      tmp = tmp + states.get(i).name + ", ";
    if(states.size() != 0)
      tmp+= states.get(states.size()-1).name+"";
    tmp+= "}";
    
    return tmp;
  }
  
  public String outputStatesUnchanged(){
    String tmp = "{";
    for(int i = 0; i < states_unchanged.size()-1; i++)
      tmp = tmp + states_unchanged.get(i).name + ", ";
    if(states_unchanged.size() != 0)
      tmp+= states_unchanged.get(states_unchanged.size()-1).name+"";
    tmp+= "}";
    
    return tmp;
  }
  
  /**
   * An empty set yields "", otherwise the names come in HashSet order with a trailing space, e.g.
   * "{a, b} ".
   */
  public String policyEA(){
    String tmp = "";
    
    Iterator<RegExpr> it = E_a.iterator();
    
    if(it.hasNext()){
      tmp+="{";
    }
    
    while(it.hasNext()){
      tmp += it.next().getExpression();
      if(it.hasNext()){
        tmp +=", ";
      }
      else{
        tmp += "} ";
      }
    }
    
    return tmp;
  }
  
  public String policyEUA(){
    String tmp = "";
    Vector<String> sortEvents = new Vector<String>();
    
    Iterator<RegExpr> it = E_ua.iterator();
    
    if(it.hasNext()){
      tmp+="{";
    }
    
    while(it.hasNext()){
      sortEvents.add(it.next().getExpression());
    }
    
    // Sorting makes the text independent of hash order, so events b and a print as "{a, b} ".
    Collections.sort(sortEvents);
    
    for(int i = 0; i < sortEvents.size()-1; i++)
      tmp += sortEvents.get(i) + ", ";
    if (sortEvents.size() > 0)
      tmp+= sortEvents.get(sortEvents.size()-1) + "} ";
    
    return tmp;
  }
  
  public String policyEUO(){
    String tmp = "";
    
    Iterator<RegExpr> it = E_uo.iterator();
    
    if(it.hasNext()){
      tmp+="{";
    }
    
    while(it.hasNext()){
      tmp += it.next().getExpression();
      if(it.hasNext()){
        tmp +=", ";
      }
      else{
        tmp += "} ";
      }
    }
    return tmp;
  }
}
