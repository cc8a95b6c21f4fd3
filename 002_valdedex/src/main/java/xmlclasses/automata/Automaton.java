/*
 * JAXB root element holding an automaton's states, events, transitions and initial state name,
 * serialized in that element order. Each list getter creates its list on first call and returns
 * the live list, so callers add items by changing the result rather than through setters.
 */
package xmlclasses.automata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.AccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(AccessType.FIELD)
@XmlType(name = "", propOrder = {"state","event","transition","initial"})
@XmlRootElement(name = "Automaton")
public class Automaton {
	
    protected List<State> state;
    protected List<Event> event;
	protected List<Transition> transition;
    protected Name initial;
	
    /**
     * Gets the value of the state property.
     * 
     */
	public List<State> getState(){
		if(state == null)
            state = new ArrayList<State>();
		return this.state;
	}
	 
	public List<Event> getEvent(){
		if(event == null)
            event = new ArrayList<Event>();
		return this.event;
	}
	
	public List<Transition> getTransition(){
		if(transition == null)
            transition = new ArrayList<Transition>();
		return this.transition;
	}
	
	 /**
     * Gets the value of the initial property.
     * 
     */
    public Name getInitial() {
        // Null until setInitial is called or the loaded document supplies it.
        return initial;
    }

    /**
     * Sets the value of the initial property.
     * 
     */
    public void setInitial(Name value) {
        this.initial = value;
    }
}
