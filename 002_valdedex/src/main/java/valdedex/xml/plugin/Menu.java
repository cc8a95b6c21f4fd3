package valdedex.xml.plugin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Menu complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Menu">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;choice maxOccurs="unbounded">
 *           &lt;element ref="{}menufunction"/>
 *           &lt;element name="submenu" type="{}Menu"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "Menu", propOrder = {
    "name",
    "menufunctionOrSubmenu"
})
public class Menu {

    protected String name;
    // The element name decides the Java type: menufunction becomes a MenuFunction and submenu
    // becomes a nested Menu, so menus can nest to any depth.
    @XmlElements({
        // A MenuFunction is also a Function, so code that checks instanceof Function matches both
        // kinds of function entry.
        @XmlElement(name = "menufunction", type = MenuFunction.class),
        @XmlElement(name = "submenu", type = Menu.class)
    })
    protected List<Object> menufunctionOrSubmenu;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the menufunctionOrSubmenu property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the menufunctionOrSubmenu property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMenufunctionOrSubmenu().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MenuFunction }
     * {@link Menu }
     * 
     * 
     */
    public List<Object> getMenufunctionOrSubmenu() {
        // A list typed as Object holds both kinds of entry in document order; callers must check
        // each entry's type. The schema asks for at least one entry, but an empty list is not
        // rejected here.
        if (menufunctionOrSubmenu == null) {
            menufunctionOrSubmenu = new ArrayList<Object>();
        }
        return this.menufunctionOrSubmenu;
    }

}
