package valdedex.xml.plugin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         The arguments a plugin expects, in the order they are handed to it.
 *         
 * <p>Java class for ExpectedInsOuts.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="ExpectedInsOuts">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Arguments" type="{http://www.example.org/PluginSchema/}Argument" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpectedInsOuts", propOrder = {
	"arguments"
})
public class ExpectedInsOuts {

    // Each argument is its own repeated "Arguments" element, kept in document order, which is the
    // order the plugin receives them.
    @XmlElement(name = "Arguments")
    protected List<Argument> arguments;

    /**
     * Gets the value of the arguments property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the arguments property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArguments().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Argument}
     * 
     * 
     */
    public List<Argument> getArguments() {
        // Created on first read, so callers never see null. An absent element and an empty list
        // look the same from outside.
        if (arguments == null) {
            arguments = new ArrayList<Argument>();
        }
        return this.arguments;
    }

}
