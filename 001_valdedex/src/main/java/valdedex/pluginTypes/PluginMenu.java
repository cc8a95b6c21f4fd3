package valdedex.pluginTypes;

import java.util.List;

/**
 * A named menu node. Plugin passes null for items, so every plugin is a leaf.
 */
public class PluginMenu {

    protected List<PluginMenu> items;
    protected String name;

    public PluginMenu(String name, List<PluginMenu> subMenu) {
        this.name = name;
        this.items = subMenu;
    }

    public String getName() {
        return this.name;
    }

    public List<PluginMenu> getSubMenu() {
        // Either plugins or a submenu (or null if its a bottom level item)
        return this.items;
    }


}
