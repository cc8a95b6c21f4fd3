package valdedex.xml.automaton;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transition complex type.
 * <p/>
 * <pre>
 * &lt;complexType name="transition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pathPoint" type="{}Position" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="labelPosition" type="{}Position" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="from" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="to" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="legal" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transition", propOrder = {"pathPoint", "labelPosition"})
@XmlSeeAlso(XmlTransition.class)
public class Transition {

    // A null list stands for no pathPoint elements; getPathPoint creates an empty list on first
    // access.
    protected List<Position> pathPoint;
    protected Position labelPosition;
    // Name, from and to are required; from and to hold state names as strings, not references.
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute(required = true)
    protected String from;
    @XmlAttribute(required = true)
    protected String to;
    @XmlAttribute
    protected Boolean legal;

    /**
     * Gets the value of the pathPoint property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the pathPoint property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPathPoint().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list {@link Position }
     */
    public List<Position> getPathPoint() {
        // The list is created lazily, so the getter never returns null and callers add points
        // through the returned list.
        if (pathPoint == null) {
            pathPoint = new ArrayList<>();
        }
        return this.pathPoint;
    }

    /**
     * Gets the value of the labelPosition property.
     * <p/>
     * possible object is {@link Position }
     * <p/>
     */
    public Position getLabelPosition() {
        return labelPosition;
    }

    /**
     * Sets the value of the labelPosition property.
     * <p/>
     * allowed object is {@link Position }
     * <p/>
     */
    public void setLabelPosition(Position value) {
        this.labelPosition = value;
    }

    /**
     * Gets the value of the name property.
     * <p/>
     * possible object is {@link String }
     * <p/>
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * <p/>
     * allowed object is {@link String }
     * <p/>
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the from property.
     * <p/>
     * possible object is {@link String }
     * <p/>
     */
    public String getFrom() {
        return from;
    }

    /**
     * Sets the value of the from property.
     * <p/>
     * allowed object is {@link String }
     * <p/>
     */
    public void setFrom(String value) {
        this.from = value;
    }

    /**
     * Gets the value of the to property.
     * <p/>
     * possible object is {@link String }
     * <p/>
     */
    public String getTo() {
        return to;
    }

    /**
     * Sets the value of the to property.
     * <p/>
     * allowed object is {@link String }
     * <p/>
     */
    public void setTo(String value) {
        this.to = value;
    }

    /**
     * Gets the value of the legal property.
     * <p/>
     * possible object is {@link Boolean }
     * <p/>
     */
    public boolean isLegal() {
        // A missing legal attribute counts as legal.
        if (legal == null) {
            return true;
        }
        return legal;
    }

    /**
     * Sets the value of the legal property.
     * <p/>
     * allowed object is {@link Boolean }
     * <p/>
     */
    public void setLegal(Boolean value) {
        this.legal = value;
    }

}
