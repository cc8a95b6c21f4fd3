package xmlclasses.automata;

import javax.xml.bind.annotation.AccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Marked as controllable and observable unless the attributes say otherwise.
 */
@XmlAccessorType(AccessType.FIELD)
@XmlType(name = "Event", propOrder = { "label" })
public class Event {
	protected String label;
	@XmlAttribute
	protected YesNo controllable;
	@XmlAttribute
	protected YesNo observable;
	
	/**
     * Gets the value of the label property.
     * 
     */
	public String getLabel() {
		return this.label;
	}
	
	/**
     * Sets the value of the label property.
     * 
     */
	public void setLabel(String value) {
		this.label = value;
	}
	
	/**
     * Gets the value of the controllable property.
     * Default is yes
     */
	public YesNo getControllable() {
		if(controllable == null)
			return YesNo.YES;
		else
			return controllable;
	}
	
	/**
     * Sets the value of the controllable property.
     * 
     */
	public void setControllable(YesNo value) {
		this.controllable = value;
	}
	
	/**
     * Gets the value of the observable property.
     * Default is yes
     */
	public YesNo getObservable() {
		if(observable == null)
			return YesNo.YES;
		else
			return observable;
	}
	
	/**
     * Sets the value of the observable property.
     */
	public void setObservable(YesNo value) {
		this.observable = value;
	}
}
