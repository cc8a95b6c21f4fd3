package valdedex.xml.plugin;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * What events is the listener expecting?
 * 
 * <p>Java class for EventFilter.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="EventFilter">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ALL"/>
 *     &lt;enumeration value="C"/>
 *     &lt;enumeration value="UC"/>
 *     &lt;enumeration value="O"/>
 *     &lt;enumeration value="UO"/>
 *     &lt;enumeration value="CO"/>
 *   &lt;/restriction>
 * &lt;/simpleType></pre>
 * 
 */
@XmlType(name = "EventFilter")
@XmlEnum
public enum EventFilter {

    /**
     * Constant names double as the XML values, because value() and fromValue() go through name()
     * and valueOf().
     */
    ALL,

    C,

    UC,

    O,

    UO,

    CO;

    /**
     * Renaming a constant changes the text written to and expected in the XML.
     */
    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any string that is not exactly a constant name, and
     * NullPointerException for null.
     */
    public static EventFilter fromValue(String v) {
        return valueOf(v);
    }

}
