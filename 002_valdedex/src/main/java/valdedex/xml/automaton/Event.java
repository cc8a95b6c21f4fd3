/*
 * XML form of an event: a required name attribute plus optional observable and controllable flags.
 * When a flag is absent or set to null, its getter reports true, so a file that omits both loads
 * the event as observable and controllable.
 */
package valdedex.xml.automaton;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "event")
public class Event {
	 @XmlAttribute(required = true)
     protected String name;
     @XmlAttribute
     protected Boolean observable;
     @XmlAttribute
     protected Boolean controllable;
	 
     public String getName() {
         return name;
     }

    
     public void setName(String value) {
         this.name = value;
     }
     
     public boolean isObservable() {
         if (this.observable == null) {
             return true;
         }
         return this.observable;
     }
     
     public void setObservable(Boolean value) {
         this.observable = value;
     }
     
     public boolean isControllable() {
         if (this.controllable == null) {
             return true;
         }
         return this.controllable;
     }

     
     public void setControllable(Boolean value) {
         this.controllable = value;
     }
}
