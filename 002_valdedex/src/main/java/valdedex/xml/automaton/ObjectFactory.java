/*
 * Registry JAXB uses to create the model objects. Each method returns a new, empty instance, and
 * the file converter builds its XML tree through them.
 */
package valdedex.xml.automaton;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	public ObjectFactory() {
		
	}
	
	public Transition createTransition() {
		return new Transition();
	}
	
	public State createState() {
		return new State();
	}
	
	public Position createPosition() {
		return new Position();
	}
	
	public Automaton createAutomaton() {
		return new Automaton();
	}
	
	public Size createSize() {
		return new Size();
	}
	
	public Event createEvent() {
		return new Event();
	}
}
