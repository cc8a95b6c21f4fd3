package xmlclasses.automata;

import javax.xml.bind.annotation.AccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(AccessType.FIELD)
@XmlType(name = "State", propOrder = { "name" })
public class State {
	protected String name;
	@XmlAttribute
	protected YesNo marked;

	/**
     * Gets the value of the name property.
     * 
     */	
	public String getName() {
		return this.name;
	}
	
	/**
     * Sets the value of the name property.
     * 
     */
	public void setName(String value) {
		this.name = value;
	}
	
	/**
     * Gets the value of the marked property.
     * Default is no
     */	
	public YesNo getMarked() {
		if(marked == null){
			return YesNo.NO;
		}
		else
			return marked;
	}
	
	/**
     * Sets the value of the marked property.
     */	
	public void setMarked(YesNo value) {
		marked=value;
	}
}
