/*
 * XML form of a state: position, size and an optional initial-arrow position as child elements in
 * that order, with name, marked and initial as attributes. An absent marked flag reads as false.
 * The initial flag comes back as a nullable Boolean, so callers must handle null as well as true
 * and false.
 */
package valdedex.xml.automaton;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "state", propOrder = {
    "position",
    "size",
    "initialPosition"
})
public class State {
	protected Position position;
	protected Size size;
	protected Position initialPosition;
	@XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected Boolean marked;
    @XmlAttribute
    protected Boolean initial;
   
    public Position getPosition() {
        return position;
    }

    public void setPosition(Position value) {
        this.position = value;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size value) {
        this.size = value;
    }

    public Position getInitialPosition() {
        return initialPosition;
    }

    
    public void setInitialPosition(Position value) {
        this.initialPosition = value;
    }

    
    public String getName() {
        return name;
    }

    
    public void setName(String value) {
        this.name = value;
    }

    
    public boolean isMarked() {
        if (marked == null) {
            return false;
        } else {
            return marked;
        }
    }

    
    public void setMarked(Boolean value) {
        this.marked = value;
    }

    
    // Returns null when the attribute was absent, unlike isMarked, which maps that case to false.
    public Boolean isInitial() {
        return initial;
    }

    
    public void setInitial(Boolean value) {
        this.initial = value;
    }
}
