package valdedex.app;

import valdedex.VALDEDEX;
import valdedex.VALDEDEXModel;
import valdedex.commands.Command;
import valdedex.commands.commands.changeDisplay.ChangeView;
import valdedex.commands.commands.changeDisplay.Hide;
import valdedex.commands.commands.changeDisplay.Show;
import valdedex.commands.commands.editModel.Delete;
import valdedex.commands.commands.utility.Exit;
import valdedex.commands.commands.utility.New;
import valdedex.commands.commands.utility.Print;
import valdedex.commands.commands.utility.Redo;
import valdedex.commands.commands.utility.Save;
import valdedex.commands.commands.utility.SaveAs;
import valdedex.commands.commands.utility.Undo;
import valdedex.commands.commands.utility.writeProperties.writeCon;
import valdedex.commands.commands.utility.writeProperties.writeEvents;
import valdedex.commands.commands.utility.writeProperties.writeOb;
import valdedex.commands.commands.utility.writeProperties.writeUnCon;
import valdedex.commands.commands.utility.writeProperties.writeUnOb;
import valdedex.commands.commands.windows.About;
import valdedex.commands.commands.windows.Export;
import valdedex.commands.commands.windows.Help;
import valdedex.commands.commands.windows.Open;
import valdedex.commands.commands.windows.Options;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The menu bar that is built for the GUI
 */
@SuppressWarnings("serial")
public class GuiMenuBar extends JMenuBar implements Observer {
	private JMenu export_menu, export_e_menu, view_layout_change, recent_files;
	private JMenuItem app_new, app_open, app_save, app_save_as, png_exp, jpg_exp, tikz_exp,
		bmp_exp, fsm_exp, uo_exp, o_exp, uc_exp, c_exp, e_exp, app_print, app_exit, delete,
		undo, redo, options, view_layout_circle, view_layout_random,
		view_layout_tilt, view_layout_organic, view_layout_fast_organic, view_layout_self_organizing_organic, view_layout_tree, view_layout_compact_tree,view_layout_radial_tree, view_layout_compact, view_layout_hi_tree,
		app_help, app_about, gif_exp, preferences;

	private JCheckBoxMenuItem view_graph;

	private LinkedList<JMenuItem>
		toggleable;
	private int numMenusBeforeHelp;
	private ArrayList<JMenu> pluginMenus = new ArrayList<JMenu>();

	/**
	 * Construct the menu bar
	 */
	public GuiMenuBar() {
		// Must exist before the init_*_menu calls, which register the items that follow the
		// open-file state.
		toggleable = new LinkedList<JMenuItem>();
		add(init_file_menu("File"));
		add(init_edit_menu("Edit"));
		add(init_view_menu("View"));
		add(init_preference_menu("Preferences"));
		// Must equal the number of menus added above; addBeforeHelp and addPluginMenu insert at
		// this index so Help stays last.
		numMenusBeforeHelp = 4;
		add(init_help_menu("Help"));
		// Registered last, since update touches undo, redo, export_menu and the other fields the
		// init methods assign; an earlier notification would hit null fields.
		GuiFrame.getModel().addObserver(this);
	}
	
	public void addBeforeHelp(Component com) {
		if (com != null) {
			// The index is the current count of menus ahead of Help, so each new menu lands just
			// before Help and the count grows to keep Help last.
			add(com, numMenusBeforeHelp++);
		}
		repaint();
	}

	public void addPluginMenu(JMenu newPluginMenu) {
		add(newPluginMenu, numMenusBeforeHelp++);
		pluginMenus.add(newPluginMenu);
		validate();
		repaint();
	}

	public void removePluginMenus() {
		for (JMenu pluginMenu : pluginMenus) {
			remove(pluginMenu);
			// Keeps the insert index in step with the menus actually present; only plugin menus
			// are counted back, so components from addBeforeHelp stay counted.
			numMenusBeforeHelp--;
		}
		// A fresh list so a later removal does not remove the same menus twice or lower the index
		// below the fixed menus.
		pluginMenus = new ArrayList<JMenu>();
		validate();
		repaint();
	}

	/**
	 * Toggle whether the currently selected graph view window is visible (properties/status pane)
	 * @param view_properties	Whether to show the status window
	 */
	public void toggle_graph_view(boolean view_properties) {
		view_graph.setSelected(view_properties);
	}

	/**
	 * Toggle whether or not the menus controlling an open or selected file may be selected
	 * @param no_file	If false, the options are enabled
	 */
	public void toggle_no_open_file(boolean no_file) {
		for (JMenuItem item : toggleable) {
			// Only items that are an Action or a JMenu change state; a plain JMenuItem, such as
			// the Save, Save as and Print entries added here, is skipped by this loop.
			if (item instanceof Action) {
				((Action) item).setEnabled(!no_file);
			} else if (item instanceof JMenu) {
				((JMenu) item).setEnabled(!no_file);
			}
		}
	}

	/**
	 * Update the enabled state of the menus from the model
	 * @param model	The model to use for state querying
	 * @param arg	Object to use for updating the component
	 */
	public void update(Observable model, Object arg) {
		VALDEDEXModel m = (VALDEDEXModel) model;
		undo.setEnabled(m.canUndo());
		redo.setEnabled(m.canRedo());
		// Save, delete, export, print and layout need at least one automaton; with zero they are
		// disabled regardless of the toggle_no_open_file state.
		boolean empty = (m.getNumAutomaton() == 0);
		app_save.setEnabled(!empty);
		app_save_as.setEnabled(!empty);
		delete.setEnabled(!empty);
		export_menu.setEnabled(!empty);
		app_print.setEnabled(!empty);
		view_layout_change.setEnabled(!empty);
		// Rebuilt on every model change so the list follows the user's recent_files property.
		updateRecentFiles();
	}

	public void updateRecentFiles() {
		// Cleared first so repeated calls do not append duplicates.
		recent_files.removeAll();
		for (String file : VALDEDEX.getUser().getPropertySet("recent_files")) {
			// The label is the path with everything up to the last slash or backslash removed,
			// e.g. "C:\\work\\plant.xml" shows as "plant.xml"; the full path goes in the tool tip.
			JMenuItem recentItem = createMenuItem(file.replaceAll(".*[/\\\\]", ""), true,
					new Open(file), null);
			recentItem.setToolTipText(file);
			recent_files.add(recentItem);
		}
	}

	/**
	 * Create a JMenuItem with special parameters
	 * @param itemName			Name of the item (text displayed)
	 * @param defaultEnabled	Whether or not to enable this item by default
	 * @param itemCommand		The command associated with the action
	 * @param accelerator		The keystroke the user may select instead of using mouse (May be null)
	 * @return JMenuItem		Reference to the created item
	 */
	private static JMenuItem createMenuItem(String itemName,
		boolean defaultEnabled, Command itemCommand, KeyStroke accelerator) {
		JMenuItem item = new JMenuItem(itemName);
		item.setEnabled(defaultEnabled);
		// The command itself is the listener, so the same Command instance handles every click on
		// this item.
		item.addActionListener(itemCommand);

		if (accelerator != null) {
			item.setAccelerator(accelerator);
		}

		return item;
	}

	/**
	 * Create a special file menu
	 * @param menu_name	Name of the menu
	 * @see valdedex.app.GuiMenuBar#createMenuItem(java.lang.String, boolean, valdedex.commands.Command, javax.swing.KeyStroke)	 
	 * @return JMenu			The reference to the file menu*/
	private JMenu init_file_menu(String menu_name) {
		JMenu new_menu = new JMenu(menu_name);
		app_new = createMenuItem("New", true, new New(), KeyStroke.getKeyStroke(KeyEvent.VK_N,
					GuiConstants.DEFAULT_ACCEL_MASK));
		new_menu.add(app_new);
		new_menu.addSeparator();
		app_open = createMenuItem("Open...", true, new Open(),
			KeyStroke.getKeyStroke(KeyEvent.VK_O, GuiConstants.DEFAULT_ACCEL_MASK));
		new_menu.add(app_open);

		recent_files = new JMenu("Open Recent");
		new_menu.add(recent_files);
		// Called here rather than after construction because update only runs once the model
		// notifies, and the menu would be empty until then.
		updateRecentFiles();

		// Starts disabled; update enables it once the model holds an automaton.
		app_save = createMenuItem("Save", false, new Save(),
				KeyStroke.getKeyStroke(KeyEvent.VK_S, GuiConstants.DEFAULT_ACCEL_MASK));
		new_menu.add(app_save);
		toggleable.add(app_save);

		app_save_as = createMenuItem("Save as...", false, new SaveAs(),
				KeyStroke.getKeyStroke(KeyEvent.VK_S, GuiConstants.DEFAULT_ACCEL_MASK |
			InputEvent.SHIFT_MASK));
		new_menu.add(app_save_as);
		toggleable.add(app_save_as);
		new_menu.addSeparator();

		export_menu = new JMenu("Export");
		// Disabled until update sees an automaton, like the other model-dependent entries.
		export_menu.setEnabled(false);
		tikz_exp = createMenuItem("To TIKS", true, new Export("tik"), null);
		png_exp = createMenuItem("To PNG", true, new Export("png"), null);
		jpg_exp = createMenuItem("To JPG", true, new Export("jpg"), null);
		bmp_exp = createMenuItem("To BMP", true, new Export("bmp"), null);
		fsm_exp = createMenuItem("To LANTAVAN .fsm", true, new Export("fsm"), null);
		gif_exp = createMenuItem(GuiConstants.APP_EXPORT_GIF, true,
				new Export("gif"), null);
		export_menu.add(fsm_exp);
		export_menu.add(tikz_exp);
		export_menu.add(png_exp);
		export_menu.add(jpg_exp);
		export_menu.add(bmp_exp);
		export_menu.add(gif_exp);
		new_menu.add(export_menu);

		export_e_menu = new JMenu("Export Events");
		e_exp = createMenuItem("Events file", true, new writeEvents(), null);
		uc_exp = createMenuItem("Uncontrollable file", true, new writeUnCon(), null);
		c_exp = createMenuItem("Controllable file", true, new writeCon(), null);
		uo_exp = createMenuItem("Unobservable file", true, new writeUnOb(), null);
		o_exp = createMenuItem("Observable file", true, new writeOb(), null);
		export_e_menu.add(e_exp);
		export_e_menu.add(uc_exp);
		export_e_menu.add(c_exp);
		export_e_menu.add(uo_exp);
		export_e_menu.add(o_exp);
		new_menu.add(export_e_menu);

		new_menu.addSeparator();
		app_print = createMenuItem("Print", false, new Print(),
				KeyStroke.getKeyStroke(KeyEvent.VK_P, GuiConstants.DEFAULT_ACCEL_MASK));
		new_menu.add(app_print);
		toggleable.add(app_print);

		// Exit is left out on a Mac, where the platform supplies its own quit entry; app_exit then
		// stays null.
		if (!GuiConstants.RUNNING_ON_MAC) {
			new_menu.addSeparator();
			app_exit = createMenuItem("Exit", true, new Exit(),
					KeyStroke.getKeyStroke(KeyEvent.VK_Q, GuiConstants.DEFAULT_ACCEL_MASK));
			new_menu.add(app_exit);
		}

		return new_menu;
	}
	
	private JMenu init_preference_menu(String menu_name) {
		JMenu new_menu = new JMenu(menu_name);
		preferences = createMenuItem("Preferences...", true, new Options(), null);
		new_menu.add(preferences);
		return new_menu;
	}

	/**
	 * Create an edit menu
	 * @see valdedex.app.GuiMenuBar#createMenuItem(java.lang.String, boolean, valdedex.commands.Command, javax.swing.KeyStroke)
	 * @param menu_name	Name of the menu
	 * @return JMenu	Reference to the edit menu
	 */
	private JMenu init_edit_menu(String menu_name) {
		JMenu new_menu = new JMenu(menu_name);
		delete = createMenuItem("Delete", false, new Delete(), null);
		new_menu.add(delete);
		undo = createMenuItem("Undo", false, new Undo(),
			KeyStroke.getKeyStroke(KeyEvent.VK_Z, GuiConstants.DEFAULT_ACCEL_MASK));
		new_menu.add(undo);
		redo = createMenuItem("Redo", false, new Redo(), KeyStroke.getKeyStroke(KeyEvent.VK_Y,
					GuiConstants.DEFAULT_ACCEL_MASK));
		new_menu.add(redo);
		// On a Mac the Preferences entry is left out here, leaving options null; the separate
		// Preferences menu still offers it.
		if (!GuiConstants.RUNNING_ON_MAC) {
			new_menu.addSeparator();
			options = createMenuItem("Preferences...", true, new Options(), null);
			new_menu.add(options);
		}
		return new_menu;
	}

	/**
	 * Create a menu for viewing options
	 * @param menu_name	Name of the menu
	 * @see valdedex.app.GuiMenuBar#createMenuItem(java.lang.String, boolean, valdedex.commands.Command, javax.swing.KeyStroke)
	 * @see valdedex.commands.commands.changeDisplay.ChangeView
	 * @return JMenu	The created menu
	 */
	private JMenu init_view_menu(String menu_name) {
		JMenu new_menu = new JMenu(menu_name);
		view_graph = new JCheckBoxMenuItem("Show status panel");
		// One listener picks Show or Hide from the checkbox state after the click, so the panel
		// follows the tick mark.
		view_graph.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					(view_graph.isSelected() ? (Command) new Show() : new Hide()).actionPerformed(
						e);
				}
			});
		new_menu.add(view_graph);
		view_layout_change = new JMenu("Change Layout");
		// Disabled until the model holds an automaton; update then enables it.
		view_layout_change.setEnabled(false);
		view_layout_circle = createMenuItem("Circle", true,
			new ChangeView("circle"), null);
		view_layout_change.add(view_layout_circle);
		view_layout_random = createMenuItem("Random", true,
			new ChangeView("random"), null);
		view_layout_change.add(view_layout_random);
		view_layout_tilt = createMenuItem("Tilt", true,
			new ChangeView("tilt"), null);
		view_layout_change.add(view_layout_tilt);
		view_layout_organic = createMenuItem("Organic", true,
			new ChangeView("organic"), null);
		view_layout_change.add(view_layout_organic);
		view_layout_fast_organic = createMenuItem("Fast Organic", true,
			new ChangeView("fast_organic"), null);
		view_layout_change.add(view_layout_fast_organic);
		view_layout_self_organizing_organic = createMenuItem("Self Organizing Organic", true,
			new ChangeView("self_organizing_organic"), null);
		view_layout_change.add(view_layout_self_organizing_organic);
		view_layout_tree = createMenuItem("Tree", true,
			new ChangeView("tree"), null);
		view_layout_change.add(view_layout_tree);
		view_layout_compact_tree = createMenuItem("Compact Tree", true,
				new ChangeView("compact_tree"), null);
		view_layout_change.add(view_layout_compact_tree);
		view_layout_compact = createMenuItem("Compact", true,
				new ChangeView("compact"), null);
		view_layout_change.add(view_layout_compact);
		view_layout_radial_tree = createMenuItem("Radial Tree", true,
				new ChangeView("radial_tree"), null);
		view_layout_change.add(view_layout_radial_tree);
		view_layout_hi_tree = createMenuItem("Hierachical Tree", true,
				new ChangeView("hi_tree"), null);
		view_layout_change.add(view_layout_hi_tree);
		new_menu.add(view_layout_change);
		return new_menu;
	}

	/**
	 * Create help menu
	 * @param menu_name	Name of the menu
	 * @see valdedex.app.GuiMenuBar#createMenuItem(java.lang.String, boolean, valdedex.commands.Command, javax.swing.KeyStroke)
	 * @see valdedex.commands.commands.windows.Help**/
	private JMenu init_help_menu(String menu_name) {
		JMenu new_menu = new JMenu(menu_name);
		// Shift with the slash key, the usual way to type a question mark.
		app_help = createMenuItem("Help", true, new Help(), KeyStroke.getKeyStroke(
					KeyEvent.VK_SLASH, GuiConstants.DEFAULT_ACCEL_MASK |
					InputEvent.SHIFT_MASK));
		new_menu.add(app_help);
		new_menu.addSeparator();

		app_about = createMenuItem("About", true, new About(), null);
		new_menu.add(app_about);

		return new_menu;
	}

	/**
	 * Add a listener to the GuiMenuBar
	 * @param l 	The listener to add
	 */
	public void addGuiListener(GuiListener l) {
		// Uses the listener list inherited from JComponent, keyed by GuiListener so these
		// listeners stay apart from other listener types.
		listenerList.add(GuiListener.class, l);
	}

	/**
	 * Remove a GuiListener from this GuiMenuBar
	 * @param l	The listener to remove
	 */
	public void removeGuiListener(GuiListener l) {
		listenerList.remove(GuiListener.class, l);
	}
}
