package xmlclasses.automata;

import javax.xml.bind.annotation.AccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(AccessType.FIELD)
@XmlType(name = "Name", propOrder = { "name" })
public class Name {
	protected String name;
	
	/**
     * Gets the value of the name property.
     * 
     */
	public String getName(){
		return this.name;
	}
	
	/**
     * Sets the value of the name property.
     * 
     */
	public void setName(String value) {
		this.name=value;
	}
}
