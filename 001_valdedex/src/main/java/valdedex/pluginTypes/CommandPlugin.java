/*
 * Adapts a Command to the plugin interface: the command's help message becomes the description,
 * and perform runs the command, printing any exception and returning null.
 */
package valdedex.pluginTypes;

import valdedex.commands.Command;
import valdedex.xml.pluginDesumaSide.Output;

public class CommandPlugin extends InternalPlugin {

    protected Command plugin;

    public CommandPlugin(String name, Command aCommand) {
        super(name, aCommand.helpMessage());
        this.plugin = aCommand;
    }


    @Override
    public Output perform() {
        try {
            this.plugin.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
