package valdedex.xml.plugin;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * An argument for a program is required to give the program information.
 * 
 * This argument serves as nothing more than an abstract parent class.
 * 
 * To create an instance of one of its subclasses use the 
 * {@link ObjectFactory}.
 * 
 * Java class for Argument.
 * 
 * This class will, during unmarshalling, actually be an instance of the
 * subclass that the XML identifies it as and NOT this class.
 * 
 * If you have a collection of {@link Argument} you can determine the actual
 * subclass that they are by writing:
 * <pre>{@code
 * for(Argument argument: arguments) {
 * if(argument instanceof <what you're looking for>) {
 *      // do stuff
 * }
 * }</pre>
 * and using a get method from that class.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="Argument">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType></pre>
 * 
 * And it has the following subclasses:<ul>
 * <li> {@link SendByDefault}
 * <li> {@link OutputGraphFix}
 * <li> {@link EventArgument}
 * <li> {@link InputFileType}
 * <li> {@link Options}
 * <li> {@link OutputFileFix}
 * <li> {@link InputGraphsType}</ul>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Argument")
@XmlSeeAlso({valdedex.xml.plugin.SendByDefault.class, valdedex.xml.plugin.OutputGraphFix.class, EventArgument.class, valdedex.xml.plugin.InputFileType.class, valdedex.xml.plugin.Options.class, valdedex.xml.plugin.OutputFileFix.class, valdedex.xml.plugin.InputGraphsType.class})
public abstract class Argument {
}
