package valdedex.xml.automaton;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Size complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Size">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="width" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="height" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * @see State
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Size")
public class Size {

    /**
     * A missing width attribute leaves the field at 0. Nothing in this class rejects zero or
     * negative sizes, so callers must check them.
     */
    @XmlAttribute(name = "width", required = true)
    protected int width;
    /**
     * Same as width: a missing height reads as 0 rather than failing.
     */
    @XmlAttribute(name = "height", required = true)
    protected int height;

    /**
     * Gets the value of the width property.
     * 
     * @return The width of the state
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value The width of the state
     */
    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets the value of the height property.
     * 
     * @return The height of the state
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the value of the height property.
     * 
     * @param value The height of the state
     */
    public void setHeight(int value) {
        this.height = value;
    }

}
