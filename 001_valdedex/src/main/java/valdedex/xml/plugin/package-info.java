/**
 * Places every JAXB-mapped type and element in this package under one shared XML namespace.
 */
@XmlSchema(namespace = "http://www.example.org/PluginSchema/")
package valdedex.xml.plugin;

import javax.xml.bind.annotation.XmlSchema;
