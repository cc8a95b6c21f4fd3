package valdedex.xml.plugin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         A menu type, holding a list of submenus.
 *         
 * <p>Java class for MenuType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="MenuType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.example.org/PluginSchema/}MenuItemType">
 *       &lt;sequence>
 *         &lt;element name="Submenus" type="{http://www.example.org/PluginSchema/}MenuItemType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MenuType", propOrder = {
	"submenus"
})
@XmlSeeAlso({
    // Registers PluginLibrary so that a Submenus entry can be unmarshalled as that subclass when
    // the XML names its type.
    PluginLibrary.class
})
public class MenuType
    extends MenuItemType
{

    // Entries are typed as MenuItemType; the actual objects may be subclasses such as MenuType or
    // PluginLibrary, so a menu tree can nest to any depth.
    @XmlElement(name = "Submenus", required = true)
    protected List<MenuItemType> submenus;

    /**
     * Gets the value of the submenus property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the submenus property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubmenus().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MenuItemType}
     * 
     * 
     */
    public List<MenuItemType> getSubmenus() {
        // Empty list, never null, when no Submenus were read; the schema's one-or-more rule is not
        // enforced here.
        if (submenus == null) {
            submenus = new ArrayList<MenuItemType>();
        }
        return this.submenus;
    }

}
