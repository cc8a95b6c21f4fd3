/*
 * Single-method contract for anything that can run and report its result as an Output.
 */
package valdedex.pluginTypes;

import valdedex.xml.pluginDesumaSide.Output;

public interface PluginPerformer {
    public Output perform();
}
