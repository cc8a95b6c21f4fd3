package valdedex.xml.automaton;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for state complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="state">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}position" minOccurs="0"/>
 *         &lt;element ref="{}size" minOccurs="0"/>
 *         &lt;element name="initialPosition" type="{}position" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="marked" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="initial" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * @see Automaton
 * @see Position
 * @see XmlState
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state", propOrder = {
        "position",
        "size",
        "initialPosition"
})
@XmlSeeAlso({
        // Naming XmlState lets polymorphic state content bind to the subtype, which adds no fields
        // of its own.
        XmlState.class
})
public class State {
    // Position, size and initialPosition are optional child elements, so each of them can be null
    // after unmarshalling.
    protected Position position;
    protected Size size;
    protected Position initialPosition;

    // The name, marked and initial values are XML attributes, not child elements, so propOrder
    // leaves them out.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "marked")
    protected Boolean marked;
    @XmlAttribute(name = "initial")
    protected Boolean initial;
    // Whether the state passed the last opacity check; shown, not saved.
    @XmlTransient
    protected boolean opacityOk = true;

    /**
     * Gets the value of the position property.
     *
     * @return The position of this state
     */
    public Position getPosition() {
        return position;
    }

    /**
     * Sets the value of the position property.
     *
     * @param value The position of this state
     */
    public void setPosition(Position value) {
        this.position = value;
    }

    /**
     * Gets the value of the size property.
     *
     * @return The size of this state
     */
    public Size getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     *
     * @param value The size of this state
     */
    public void setSize(Size value) {
        this.size = value;
    }

    /**
     * Gets the value of the initialPosition property.
     *
     * @return The position of the initial arrow if this state is the initial state
     */
    public Position getInitialPosition() {
        // This is only meaningful for the initial state, and it stays null when the
        // initialPosition element is absent.
        return initialPosition;
    }

    /**
     * Sets the value of the initialPosition property.
     *
     * @param value The position of the initial arrow if this state is the initial state
     */
    public void setInitialPosition(Position value) {
        this.initialPosition = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return The unique name of this state
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value The unique name of this state
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the marked property.
     * Defaults to false
     *
     * @return Whether the state is marked
     */
    public boolean isMarked() {
        // An absent marked attribute is read as not marked.
        if (marked == null) {
            return false;
        } else {
            return marked;
        }
    }

    /**
     * Sets the value of the marked property.
     *
     * @param value Whether the state is marked
     */
    public void setMarked(Boolean value) {
        this.marked = value;
    }

    /**
     * Gets the value of the initial property.
     *
     * @return Whether the state is the initial state
     */
    public Boolean isInitial() {
        // Unlike isMarked, this hands back the raw Boolean with no default, so it can be null; the
        // initial state name may instead come from Automaton.getInitial.
        return initial;
    }

    /**
     * Sets the value of the initial property.
     *
     * @param value Whether the state is the initial state
     */
    public void setInitial(Boolean value) {
        this.initial = value;
    }

    public boolean isOpacityOk() {
        return opacityOk;
    }

    public void setOpacityOk(boolean value) {
        this.opacityOk = value;
    }
}
