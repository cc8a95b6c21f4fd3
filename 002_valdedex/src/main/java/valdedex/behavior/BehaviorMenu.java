package valdedex.behavior;

import valdedex.xml.plugin.Menu;
import valdedex.xml.plugin.MenuFunction;

import java.io.File;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu to hold a list of plugins. In order
 * to provide recursive submenu creation, this class
 * handles two cases; one where a submenu is sought
 * and one where an entry is sought.
 */
@SuppressWarnings("serial")
public class BehaviorMenu extends JMenu {
    private File base;

    public BehaviorMenu(Menu menu, File baseDir, Plugin p) {
        super(menu.getName());
        this.base = baseDir;
        // menu entries and submenus
        List<Object> list = menu.getMenufunctionOrSubmenu();
        createMenu(list, p);
    }

    /**Handles each case for loading menu items from the plugin XML
     * file. This method will create a submenu or an entry. <br>
     * <i>NOTE</i> This method will work for any number of menu items
     * since we utilize recursion to load sub-menu items (hence the use
     * of the argument list).
     * @param list  the list of menu objects
     * @param p     the plugin in use
     */
    @SuppressWarnings("unchecked")
    private void createMenu(List<Object> list, Plugin p) {
        JMenuItem menuitem;
        Object item;
        for(int i=0;i<list.size();i++) {
            item=list.get(i);
            // in the case that we run into a sub menu
            // utilize recursion
            if(item instanceof Menu) {add(new BehaviorMenu((Menu)item, base, p));}
            // in the case we have a regular plugin
            else if(item instanceof MenuFunction) {
                menuitem = new JMenuItem(new BehaviorAction((MenuFunction)item, base, p));
                // Line breaks and the spaces around them in the description become single spaces,
                // so the tooltip shows on one line.
                menuitem.setToolTipText( ((MenuFunction) item).getDescription().replaceAll("\\s*\n\\s*", " "));
                add(menuitem);
            }
            // return error if we don't know the type of menu
            // we encountered.
            else {
                System.err.println("Unidentifyable object in behavior menu. Ignoring..");
                System.err.println( list.get(i) );
           }
        }
    }

    /**Retrieve the directory that the plugin is located.
     * @return the directory of the plugin
     */
    public String getDirectoryPath() {return base.getAbsolutePath();}
}
