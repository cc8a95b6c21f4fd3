/*
 * Builds a Swing menu from a plugin menu description, with one clickable item for each plugin
 * entry and a nested menu for each sub-menu entry. Clicking an item runs that plugin through
 * ExecutePlugin.
 */
package valdedex.behavior;

import valdedex.pluginTypes.Plugin;
import valdedex.pluginTypes.PluginMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class BehaviorMenu extends JMenu {

	private File base;

	@SuppressWarnings("unchecked")
	public BehaviorMenu(PluginMenu menu) {
		super(menu.getName());
		List<PluginMenu> list = menu.getSubMenu();
		createMenu(list);
	}
	
	private void createMenu(@SuppressWarnings("rawtypes") List list) {
		// A null sub-menu list is treated as empty, so the menu is created with no items.
		int listSize = list == null ? 0 : list.size();
		for(int i = 0; i < listSize; ++i) {
			if(list.get(i) instanceof Plugin) {
				final Plugin pgItem = (Plugin)list.get(i);
				JMenuItem menuItem = new JMenuItem(pgItem.getName());
				menuItem.addActionListener(new ActionListener() {
	
					@Override
					public void actionPerformed(ActionEvent ae) {
						ExecutePlugin.go(pgItem);
					}
					
				});
				// Any newline in the description, together with the spaces around it, becomes a
				// single space, so the tooltip stays on one line.
				menuItem.setToolTipText(pgItem.getDescription().replaceAll("\\s*\n\\s*", " "));
				add(menuItem);
			} else if(list.get(i) instanceof PluginMenu) {
				// Nested menus are built recursively, so sub-menus can go to any depth.
				add(new BehaviorMenu((PluginMenu)list.get(i)));
			} else {
				System.err.println("Unidentifyable object in behavior menu. Ignoring..");
				System.err.println(list.get(i));
			}
		}
	}
	
	public String getDirectoryPath() {
		return base.getAbsolutePath();
	}

	
}
