/*
 * XML form of an edge: bend points and an optional label position as child elements, plus required
 * name, from and to attributes and an optional legal flag. The from and to values are state names,
 * which the converter resolves against the states it has loaded. The bend-point list is created on
 * first access and returned live, so points are added through the getter. An absent legal flag
 * reads as true.
 */
package valdedex.xml.automaton;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "transition", propOrder = {
    "pathPoint",
    "labelPosition"
})
public class Transition {
	protected List<Position> pathPoint;
	 protected Position labelPosition;
	 @XmlAttribute(required = true)
     protected String name;
     @XmlAttribute(required = true)
     protected String from;
     @XmlAttribute(required = true)
     protected String to;
     @XmlAttribute
     protected Boolean legal;
     
     public List<Position> getPathPoint() {
    	 if (pathPoint == null) {
    		 pathPoint = new ArrayList<Position>();
    	 }
    	 return pathPoint;
     }
     
     public Position getLabelPosition() {
         return labelPosition;
     }

     public void setLabelPosition(Position value) {
         this.labelPosition = value;
     }
     
     public String getName() {
         return name;
     }

     public void setName(String value) {
         this.name = value;
     }
     
     public String getFrom() {
         return from;
     }
     
     public void setFrom(String value) {
         this.from = value;
     }
     
     public String getTo() {
         return to;
     }
     
     public void setTo(String value) {
         this.to = value;
     }
     
     public boolean isLegal() {
         if (legal == null) {
             return true;
         } else {
             return legal;
         }
     }
     
     public void setLegal(Boolean value) {
         this.legal = value;
     }
}
