package valdedex.app;

import valdedex.VALDEDEX;
import valdedex.VALDEDEXModel;
import valdedex.commands.Command;
import valdedex.commands.commands.About;
import valdedex.commands.commands.ChangeView;
import valdedex.commands.commands.Delete;
import valdedex.commands.commands.Exit;
import valdedex.commands.commands.Export;
import valdedex.commands.commands.Help;
import valdedex.commands.commands.Hide;
import valdedex.commands.commands.New;
import valdedex.commands.commands.Open;
import valdedex.commands.commands.Options;
import valdedex.commands.commands.Print;
import valdedex.commands.commands.Redo;
import valdedex.commands.commands.Save;
import valdedex.commands.commands.SaveAs;
import valdedex.commands.commands.Show;
import valdedex.commands.commands.Undo;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Observes the model so that enabled states and the recent files list follow model changes.
 */
public class GuiMenuBar extends javax.swing.JMenuBar
        implements
        java.util.Observer {

    //the view menu structure
    private javax.swing.JMenu export_menu;
    private javax.swing.JMenu view_layout_change;

    //recently used files menu
    private javax.swing.JMenu recent_files;
    
    //Variables declaration - do not modify
    private javax.swing.JMenuItem app_new;
    private javax.swing.JMenuItem app_open;
    private javax.swing.JMenuItem app_save;
    private javax.swing.JMenuItem app_save_as;
    private javax.swing.JMenuItem png_exp;
    private javax.swing.JMenuItem jpg_exp;
    private javax.swing.JMenuItem bmp_exp;
    private javax.swing.JMenuItem fsm_exp;
    private javax.swing.JMenuItem app_print;
    private javax.swing.JMenuItem app_exit;
    private javax.swing.JMenuItem delete;
    private javax.swing.JMenuItem undo;
    private javax.swing.JMenuItem redo;
    private javax.swing.JMenuItem options;
    private javax.swing.JMenuItem view_layout_circle;
    private javax.swing.JMenuItem view_layout_random;
    private javax.swing.JMenuItem view_layout_tilt;
    private javax.swing.JMenuItem view_layout_organic;
    private javax.swing.JMenuItem view_layout_fast_organic;
    private javax.swing.JMenuItem view_layout_self_organizing_organic;
    private javax.swing.JMenuItem view_layout_tree;
    private javax.swing.JMenuItem view_layout_compact_tree;
    private javax.swing.JMenuItem view_layout_radial_tree;
    private javax.swing.JMenuItem app_help;
    private javax.swing.JMenuItem app_about;
    private javax.swing.JMenuItem gif_exp;
    private javax.swing.JCheckBoxMenuItem view_graph;
    private java.util.LinkedList<JMenuItem> toggleable;
    private int numMenusBeforeHelp;
    private ArrayList<JMenu> pluginMenus = new ArrayList<javax.swing.JMenu>();
    // End of variables declaration
    
    /**
     * Constructs the main menu bar and sets up all the listeners and action
     * managers to perform functions when a menu item is selected.
     */
    public GuiMenuBar() {
        toggleable = new LinkedList<JMenuItem>();

        //menu properties
        add(init_file_menu("File"));
        add(init_edit_menu("Edit"));
        add(init_view_menu("View"));
        
        // This is the index at which Help sits and where later menus are inserted. File, Edit and
        // View take indexes 0 to 2, so it starts at 3. Each insertion increments it, keeping Help
        // last; after one plugin menu, Help is at 4.
        numMenusBeforeHelp = 3;
        add(init_help_menu("Help"));

        // add a listener on an open file
        VALDEDEX.getFrame().getModel().addObserver(this);
    }

    public void addBeforeHelp(java.awt.Component com) {
        // A null component is ignored and leaves the index unchanged.
        if (com != null) {
            add(com, numMenusBeforeHelp++);
        }
        repaint();
    }

    
    /**
     * Plugin menus are tracked separately so removePluginMenus can take them out again.
     */
    public void addPluginMenu(JMenu newPluginMenu){
        add(newPluginMenu, numMenusBeforeHelp++);
        pluginMenus.add(newPluginMenu);
        validate();
        repaint();
    }

    /**
     * Decrements once per tracked plugin menu to restore Help's index. Menus added through
     * addBeforeHelp are not tracked and remain.
     */
    public void removePluginMenus() {
        for (JMenu pluginMenu : pluginMenus) {
            remove(pluginMenu);
            numMenusBeforeHelp--;
        }
        pluginMenus = new ArrayList<JMenu>();
        validate();
        repaint();
    }

    /**
     * Syncs the status panel checkbox menu item setting to the same state as the
     * toolbar button
     * @param view_properties If true, select the checkbox; false otherwise
     *
     */
    public void toggle_graph_view(boolean view_properties) {
        // This only sets the checkbox state. setSelected fires no action event, so Show or Hide is
        // not run again.
        view_graph.setSelected(view_properties);
    }

    /**
     * Enables associated menu items if the file is newly saved or opened
     * @param no_file If false, allows the saving of the file
     *
     */
    public void toggle_no_open_file(boolean no_file) {
        for (JMenuItem item:toggleable) {
            //apply the boolean argument
            if (item instanceof Action) {
                ((Action) item).setEnabled(!no_file);
            } else if (item instanceof JMenu) {
                ((JMenu) item).setEnabled(!no_file);
            }
        }
    }
    
    
    /**
     * Updates the menu items whenever the observed model changes.
     * 
     * @param model The observed VALDEDEXModel
     * @param arg 
     */
    @Override
        public void update(java.util.Observable model, Object arg) {
        // Only a VALDEDEXModel is expected as the observed object.
        VALDEDEXModel m = (VALDEDEXModel)model;

        // update the redo/undo menu items
        undo.setEnabled(m.canUndo());
        // update the redo/undo menu items.
        redo.setEnabled(m.canRedo());
        // With no automaton open, every item that acts on one is disabled. Undo and redo follow
        // the model's own history instead.
        boolean empty = m.getNumAutomaton() == 0;
        app_save.setEnabled(!empty);
        app_save_as.setEnabled(!empty);
        delete.setEnabled(!empty);
        export_menu.setEnabled(!empty);
        app_print.setEnabled(!empty);
        view_layout_change.setEnabled(!empty);
        updateRecentFiles();
    }
    
    public void updateRecentFiles() {
        // The list is cleared first so repeated model notifications do not duplicate entries.
        recent_files.removeAll();
        for (String file: VALDEDEX.getUser().getPropertySet("recent_files")) {
            // The greedy pattern strips everything up to the last / or \, so
            // "/tmp/models/plant.fsm" is shown as "plant.fsm". The full path stays in the tooltip,
            // which is the only way to tell apart files with the same name in different folders.
            JMenuItem recentItem = createMenuItem(file.replaceAll(".*[/\\\\]",""), true, new Open(file), null);
            recentItem.setToolTipText(file);
            recent_files.add(recentItem);
        }
    }

    //method that can create a menu item given it's name, enable status, function
    //and accelerator (if any)
    private static JMenuItem createMenuItem(String itemName,
                                    boolean defaultEnabled,
                                    Command itemCommand,
                                    KeyStroke accelerator) {
        // The Command is attached as the action listener. A null accelerator leaves the item
        // without a shortcut.
        JMenuItem item = new JMenuItem(itemName);
        item.setEnabled(defaultEnabled);
        item.addActionListener(itemCommand);
        if (accelerator != null) {
            item.setAccelerator(accelerator);
        }
        return item;
    }

    /**
     * Fills in the menu when the file menu is selected.
     * Adds action listeners to perform required actions when each menu item
     * is selected.
     *
     * @param menu_name The name of the menu to be opened in the menubar specified
     *                  simply as "File"
     * @see GuiMenuBar#init_edit_menu(java.lang.String)
     * @see GuiMenuBar#init_view_menu(java.lang.String)
     * @return javax.swing.JMenu containing all File choices
     *
     */
    private javax.swing.JMenu init_file_menu(
            String menu_name) {
        //set up the file menu
        javax.swing.JMenu new_menu = new javax.swing.JMenu(menu_name);

        app_new = createMenuItem(GuiConstants.APP_NEW, true,
                new New(), KeyStroke.getKeyStroke(KeyEvent.VK_N, GuiConstants.DEFAULT_ACCEL_MASK));
        new_menu.add(app_new);

        // add a separator
        new_menu.addSeparator();
        // add the open item
        app_open = createMenuItem(GuiConstants.APP_OPEN, true,
                new Open(), KeyStroke.getKeyStroke(KeyEvent.VK_O, GuiConstants.DEFAULT_ACCEL_MASK));
        new_menu.add(app_open);
        
        //recent files should appear in an 'open recent' type of menu
        recent_files = new JMenu("Open Recent");
        new_menu.add(recent_files);
        
        // recent_files must be created before this call. Later rebuilds happen from update.
        updateRecentFiles();
        
        // add the save function with a default disabled value
        app_save = createMenuItem(GuiConstants.APP_SAVE, false,
                new Save(), KeyStroke.getKeyStroke(KeyEvent.VK_S, GuiConstants.DEFAULT_ACCEL_MASK));
        new_menu.add(app_save);
        toggleable.add(app_save);

        // add a save as function with default disabled
        app_save_as = createMenuItem(GuiConstants.APP_SAVE_AS, false,
                new SaveAs(), KeyStroke.getKeyStroke(KeyEvent.VK_S, GuiConstants.DEFAULT_ACCEL_MASK | InputEvent.SHIFT_MASK));
        new_menu.add(app_save_as);
        toggleable.add(app_save_as);


         // add a separator
        new_menu.addSeparator();
        
        // add a sub menu for export types
        export_menu = new javax.swing.JMenu(GuiConstants.APP_EXPORT);
        // The submenu is disabled as a whole while its items stay enabled, so enabling the submenu
        // in update is enough.
        export_menu.setEnabled(false);

        // add export menu items
        png_exp = createMenuItem(GuiConstants.APP_EXPORT_PNG,true,
                new Export("png"), null);
        jpg_exp = createMenuItem(GuiConstants.APP_EXPORT_JPG,true,
                new Export("jpg"), null);
        bmp_exp = createMenuItem(GuiConstants.APP_EXPORT_BMP,true,
                new Export("bmp"), null);
        fsm_exp = createMenuItem(GuiConstants.APP_EXPORT_LANTAVAN,true,
                new Export("fsm"), null);
        gif_exp = createMenuItem(GuiConstants.APP_EXPORT_GIF, true, 
                new Export("gif"), null);

        export_menu.add(png_exp);
        export_menu.add(jpg_exp);
        export_menu.add(bmp_exp);
        export_menu.add(fsm_exp);
        export_menu.add(gif_exp);
        new_menu.add(export_menu);
        
         // add a separator
        new_menu.addSeparator();

        app_print = createMenuItem(GuiConstants.APP_PRINT, false,
                new Print(), KeyStroke.getKeyStroke(KeyEvent.VK_P, GuiConstants.DEFAULT_ACCEL_MASK));
        new_menu.add(app_print);
        toggleable.add(app_print);

        // On Mac, the Exit item and its separator are left out.
        if (!GuiConstants.RUNNING_ON_MAC) {

        // add a separator
        new_menu.addSeparator();
            // add the exit
            app_exit = createMenuItem(GuiConstants.APP_EXIT, true,
                    new Exit(), KeyStroke.getKeyStroke(KeyEvent.VK_Q, GuiConstants.DEFAULT_ACCEL_MASK));
            new_menu.add(app_exit);
        }
        return new_menu;
    }

    /**
     * Fills in the menu when the edit menu is selected.
     * Adds required listeners to each edit choice.
     * Called from GuiMenuBar's constructor.
     *
     * @param menu_name The name of the menu to be opened in the menubar specified
     *                  simply as "Edit"
     * @see GuiMenuBar#init_file_menu(java.lang.String)
     * @see GuiMenuBar#init_view_menu(java.lang.String)
     * @return javax.swing.JMenu containing all Edit choices
     *
     */
    private javax.swing.JMenu init_edit_menu(
            String menu_name) {
        //populate edit menu
        javax.swing.JMenu new_menu = new javax.swing.JMenu(menu_name);

        //add a delete edit option with default disabled state
        delete = createMenuItem(GuiConstants.APP_DELETE, false,
                new Delete(), null);
        // Stays disabled until update sees an open automaton.
        new_menu.add(delete);

        // add the undo with a default disabled value
        undo = createMenuItem(GuiConstants.APP_UNDO, false,
                new Undo(), KeyStroke.getKeyStroke(KeyEvent.VK_Z, GuiConstants.DEFAULT_ACCEL_MASK));
        new_menu.add(undo);

        // add the redo with a default disabled value
        redo = createMenuItem(GuiConstants.APP_REDO, false,
                new Redo(), KeyStroke.getKeyStroke(KeyEvent.VK_Y, GuiConstants.DEFAULT_ACCEL_MASK));
        new_menu.add(redo);

        // Preferences and its separator are added only when not running on Mac.
        if (!GuiConstants.RUNNING_ON_MAC) {
        // add a separator
        new_menu.addSeparator();
            //add the options edit menu item
            options = createMenuItem(GuiConstants.APP_OPTIONS, true,
                    new Options(), null);
            new_menu.add(options);
        }
        return new_menu;
    }

    /**
     * Fills in the menu when the view menu is selected.
     * Adds action listeners to perform a specific task when each of the options
     * is selected.
     * Called from GuiMenuBar's constructor.
     *
     * @param menu_name The name of the menu to be opened in the menubar specified
     *                  simply as "View"
     * @see GuiMenuBar#init_file_menu(java.lang.String)
     * @see GuiMenuBar#init_edit_menu(java.lang.String)
     * @return javax.swing.JMenu containing all the View choices
     *
     */
    private javax.swing.JMenu init_view_menu(
            String menu_name) {
        //add the view menu
        javax.swing.JMenu new_menu = new javax.swing.JMenu(menu_name);

        view_graph = new javax.swing.JCheckBoxMenuItem(GuiConstants.VIEW_PROP);
        // The checkbox state after the click picks Show or Hide, and that command runs directly
        // with the same event.
        view_graph.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                ((view_graph.isSelected()) ? (new Show()) : (new Hide())).actionPerformed(e);
            }
        });
        new_menu.add(view_graph);

        // add a submenu for change layout
        view_layout_change = new javax.swing.JMenu("Change Layout");
        // Enabled by update once an automaton is open; its items are always enabled.
        view_layout_change.setEnabled(false);

        // The ChangeView argument is the layout key, paired with each label below.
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
        
        view_layout_radial_tree = createMenuItem("Radial Tree", true,
                new ChangeView("radial_tree"), null);
        view_layout_change.add(view_layout_radial_tree);

        new_menu.add(view_layout_change);

        return new_menu;
    }

    /**
     * Adds the help/about menu group
     *
     * @param menu_name The name of the menu to be opened in the menubar specified
     *                  in this case "Help"
     * @return javax.swing.JMenu containing all the Help/About choices
     *
     */
    private javax.swing.JMenu init_help_menu(String menu_name) {
        // add the help menu
        javax.swing.JMenu new_menu = new javax.swing.JMenu(menu_name);

        app_help = createMenuItem(GuiConstants.APP_HELP, true,
                new Help(), KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, GuiConstants.DEFAULT_ACCEL_MASK | InputEvent.SHIFT_MASK));
        new_menu.add(app_help);

        // About and its separator are added only when not running on Mac.
        if (!GuiConstants.RUNNING_ON_MAC) {
        // add a separator
        new_menu.addSeparator();

            // add the about
            app_about = createMenuItem(GuiConstants.APP_ABOUT, true,
                    new About(), null);
            new_menu.add(app_about);
        }
        return new_menu;
    }

    public void addGuiListener(GuiListener l) {
        // listenerList is the EventListenerList inherited from JComponent, with listeners keyed by
        // GuiListener.class.
        listenerList.add(GuiListener.class, l);
        }

    public void removeGuiListener(GuiListener l) {
        listenerList.remove(GuiListener.class, l);
    }

}
