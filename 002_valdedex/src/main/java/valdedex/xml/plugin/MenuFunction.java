package valdedex.xml.plugin;

import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MenuFunction complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MenuFunction">
 *   &lt;complexContent>
 *     &lt;extension base="{}Function">
 *       &lt;sequence>
 *         &lt;element name="menuname" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "MenuFunction", propOrder = {
    "menuname",
    "description"
})
public class MenuFunction
    extends Function
{

    // These fields follow the inherited file and argument content, as the schema extension
    // requires.
    protected String menuname;
    // This description belongs to the menu entry and is separate from any description field in
    // other classes.
    protected String description;

    /**
     * Gets the value of the menuname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMenuname() {
        return menuname;
    }

    /**
     * Sets the value of the menuname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMenuname(String value) {
        this.menuname = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

}
