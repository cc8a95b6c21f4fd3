package xmlclasses.automata;

import javax.xml.bind.annotation.AccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(AccessType.FIELD)
@XmlType(name = "Transition", propOrder = { "label","from","to"})
public class Transition {
	protected String label;
	protected String from;
	protected String to;
	@XmlAttribute
	protected YesNo legal;
	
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
	public void setLabel(String value){
		this.label = value;
	}
	
	/**
     * Gets the value of the from property.
     * 
     */
	public String getFrom() {
		return this.from;
	}
	
	/**
     * Sets the value of the from property.
     * 
     */
	public void setFrom(String value) {
		this.from = value;
	}
	
	/**
     * Gets the value of the to property.
     * 
     */
	public String getTo() {
		return this.to;
	}
	
	/**
     * Sets the value of the to property.
     * 
     */
	public void setTo(String value) {
		this.to = value;
	}
	
	/**
     * Gets the value of the legal property.
     * Default is yes
     */
	public YesNo getLegal() {
		if(legal == null) {
			return YesNo.YES;
		}
		else
			return legal;
	}
	
	/**
     * Sets the value of the legal property.
     */
	public void setLegal(YesNo value) {
		this.legal = value;
	}
}
