/*
 * Root element of the XML automaton file, holding states, transitions and events in that element
 * order. Each list is created on first access, and the getter returns the live list, so callers
 * fill it by adding to the result; there are no setters.
 */
package valdedex.xml.automaton;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "", propOrder = {
    "state",
    "transition",
    "event"
})
@XmlRootElement(name = "automaton")
public class Automaton {
	 protected List<State> state;
     protected List<Transition> transition;
     protected List<Event> event;
	
     public List<State> getState() {
    	 if (state == null) {
    		 state = new ArrayList<State>();
    	 }
    	 return this.state;
     }

     public List<Transition> getTransition() {
    	 if (transition == null) {
    		 transition = new ArrayList<Transition>();
    	 }
    	 return this.transition;
     }
     
     public List<Event> getEvent() {
    	 if (event == null) {
    		 event = new ArrayList<Event>();
    	 }
    	 return this.event;
     }
}
