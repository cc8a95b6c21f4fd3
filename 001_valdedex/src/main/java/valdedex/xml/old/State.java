package valdedex.xml.old;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class representing a state of the automaton
 * 
 * @see Automaton
 * @see Transition
 * @see Event
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "State", propOrder = {
        "name"
})
public class State {
    
        // The state name is a required child element, while marked is an optional attribute.
        @XmlElement(required = true)
        protected String name;
        @XmlAttribute(name = "marked")
        protected YesNo marked;

        /**
         * Gets the value of the name property.
         * 
         * @return the unique label for this {@link State}
         */
        public String getName() {
                return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *            the unique label for this {@link State}
         */
        public void setName(String value) {
                this.name = value;
        }

        /**
         * Gets the value of the marked property.
         * 
         * @return whether it is marked or not
         */
        public YesNo getMarked() {
                // An absent marked attribute reads as YesNo.NO, never null.
                if (marked == null) {
                        return YesNo.NO;
                } else {
                        return marked;
                }
        }
        
        /**
         * Sets the value of the marked property.
         * 
         * @param value
         *            whether it is marked or not
         */
        public void setMarked(YesNo value) {
                // Passing null removes the attribute, and the getter then falls back to NO.
                this.marked = value;
        }

}
