/*
 * Abstract base shared by internal plugins; adds nothing to Plugin.
 */
package valdedex.pluginTypes;

public abstract class InternalPlugin extends Plugin {

    public InternalPlugin(String name, String description) {
        super(name, description);
    }
}
