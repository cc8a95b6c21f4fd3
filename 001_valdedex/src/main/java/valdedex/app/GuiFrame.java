package valdedex.app;

import valdedex.VALDEDEX;
import valdedex.VALDEDEXModel;
import valdedex.User;
import valdedex.app.status.GuiStatusPane;
import valdedex.app.status.GuiSummaryPane;
import valdedex.app.util.FileDrop;
import valdedex.app.window.GuiBatchWindow;
import valdedex.app.workspace.GuiGraphPane;
import valdedex.app.workspace.GuiGraphTab;
import valdedex.app.workspace.GuiStatusBar;
import valdedex.app.workspace.GuiWorkArea;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.commands.utility.Exit;
import valdedex.commands.commands.utility.New;
import valdedex.commands.commands.utility.Save;
import valdedex.commands.commands.windows.Open;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

/**
 * The operating GUI window pane.
 *
 * You shouldn't have to interact with this class. It exists to handle display
 * things. Mouse events are handled elsewhere. See GuiGraphComponent if you want
 * to manipulate the graphics of the Graph. It acts as the container class
 * initializing and holding the GuiMenuBar, GuiToolBar, and GuiSplitMain.
 *
 * <p>Short form: Don't worry about it.</p>
 *
 * @see {@link GuiGraphComponent}, {@link GuiToolBar}, {@link GuiMenuBar},
 *      {@link GuiSplitMain}
 *      
 */
public class GuiFrame extends JFrame{
    private static GuiFrame onlyInstance;
    private static GuiToolBar main_toolbar;
    private static GuiMenuBar main_menubar;
    private static GuiSplitMain main_win;
    private static Cursor SNAIL_WAIT_CURSOR;
    public static Cursor ZOOM_IN_CURSOR;
    public static Cursor ZOOM_OUT_CURSOR;
    private static VALDEDEXModel model;
    private static boolean wasEmpty;
    private static GuiBatchWindow batch;

    public static GuiFrame getOnlyInstance() {
        if (onlyInstance == null)
            onlyInstance = new GuiFrame();
        return onlyInstance;
    }

    public static VALDEDEXModel getModel() {
        return model;
    }

    /**
     * The order matters. The model is stored first because the menu bar constructor reaches it
     * through VALDEDEX.getFrame().getModel(). The cursors and layout are also prepared before any
     * component is built or added.
     */
    public static void setup(VALDEDEXModel model) throws FileNotFoundException {
        GuiFrame.model = model;
        mouseMode = MouseMode.DEFAULT;
        
        getOnlyInstance().setAlwaysOnTop(false);

        initCursors();
        getOnlyInstance().initMainWindow();

        // create the desired menubar, toolbar, and work area
        main_toolbar = new GuiToolBar();
        main_menubar = new GuiMenuBar();
        main_win = new GuiSplitMain();

        //add components to window
        getOnlyInstance().setJMenuBar(main_menubar);

        status_bar = new GuiStatusBar(Color.gray, null, "Ready", APP_STATUS_ICON_PATH);

        // toolbar is a permanently visible object
        getOnlyInstance().getContentPane().add(main_toolbar, BorderLayout.NORTH);
        getOnlyInstance().getContentPane().add(main_win, BorderLayout.CENTER);
        getOnlyInstance().getContentPane().add(status_bar, BorderLayout.SOUTH);

        wasEmpty = true;

        // This casts the split pane's left and right children, so it must run after main_win
        // exists.
        setSelectionListener();

        setUpBatchWindow();
        
        // Each dropped file is opened in turn. An IOException on one is shown, and the remaining
        // files are still tried.
        new FileDrop(getOnlyInstance(), new FileDrop.Listener(){
                public void filesDropped(File[] files){
                    for (int i = 0; i<files.length; i++){
                        try {
                            new Open().executeGraphically(files[i].getCanonicalPath());
                        } catch (IOException e) {
                            VALDEDEX.getFrame().showError(e);
                        }
                    }
                }

            });

        // if necessary, display a workspace
        if (VALDEDEX.getUser().getBoolean("startup_new_workspace", false)) {
            (new New()).executeGraphically();
            VALDEDEX.getFrame().main_win.getGraph_area().select_current_command();
        }
    }

    /**
     * Creates the batch window owned by this frame.
     */
    private static void setUpBatchWindow() {
        batch = new GuiBatchWindow(getOnlyInstance());
    }

    /**
     * Gets the main split pane which holds the graph component and its
     * associated summary pane. Usually used to manipulate the split pane
     * display, for instance the boolean display of the right, summary pane
     * component
     * @return Returns the main split window
     */
    public static GuiSplitMain getSplitMain() {
        return main_win;
    }
    
    private static GuiStatusBar status_bar;
    
    public static GuiStatusBar getStatusBar(){
        return status_bar;
    }

    public static void notifyText(String text) {
//      send status message
        GuiStatusBar statusBar = getStatusBar();
        statusBar.setStatus(text);
    }

    /**
     * Returns active tab
     * @return GuiGraphTab object
     * @see GuiWorkArea
     */
    public static GuiGraphTab getCurrentTab(){
        return (GuiGraphTab) getTabs().getSelectedComponent();
    }

    /**
     * closes tab at given index
     * @param index to remove tab at
     * @return true if closing succeeded, false otherwise
     */
    public static boolean closeTab(int index){
        // NO_OPTION by default lets an unchanged automaton close without a prompt. Dismissing the
        // dialog returns CLOSED_OPTION, which is handled like Cancel.
        int option = JOptionPane.NO_OPTION;
        AutomatonInterface automaton = getModel().getAutomatonAt(index);
        if (automaton.isChanged()) {
            option = JOptionPane.showConfirmDialog(getOnlyInstance(),
                    "Do you wish to save your changes to " + getModel().getAutomatonAt(index).getName() + "?");
        }

        if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
            return false;
        } else if (option == JOptionPane.YES_OPTION) {
            boolean saved = false;
            try {
                saved = (new Save()).attemptSave();
            } catch (Exception e) {
                VALDEDEX.getFrame().showError(e);
            }
            // A failed save, including one that threw, keeps the tab open and returns false.
            if (!saved) {
                return false;
            }
        }

        automaton = null;
        getModel().closeAutomatonAt(index);

        return true;
    }

    /**
     * Initializes the cursor image from a filepath.
     * @throws FileNotFoundException
     */
    private static void initCursors() throws FileNotFoundException {
        //make cursor
        SNAIL_WAIT_CURSOR = Toolkit.getDefaultToolkit().
                createCustomCursor((GuiConstants.loadIcon(GuiConstants.SNAIL_CURSOR_PATH)).getImage(),
                        new Point(0, 0), "VALDEDEX Snail");
        // All three cursors use the image's top-left corner as the hotspot.
        ZOOM_IN_CURSOR = Toolkit.getDefaultToolkit().
                createCustomCursor(((GuiConstants.loadIcon(GuiConstants.ZOOM_IN_CURSOR_PATH))).getImage(),
                        new Point(0, 0), "Zoom In");
        ZOOM_OUT_CURSOR = Toolkit.getDefaultToolkit().
                createCustomCursor(((GuiConstants.loadIcon(GuiConstants.ZOOM_OUT_CURSOR_PATH))).getImage(),
                        new Point(0, 0), "Zoom Out");
    }

    /**
     * Initializes the window's default settings: title, size, location,
     * layout, close behaviour and icon.
     *
     * @throws java.io.FileNotFoundException If the icon image cannot be found
     */
    private void initMainWindow() throws FileNotFoundException {
        // set the window title
        setTitle(GuiConstants.APPLICATION_TITLE);

        //get user profile
        User user = VALDEDEX.getUser();

        // set the desired size of the window
        setSize(user.getInt("application_display_width", 640),
                user.getInt("application_display_height", 480));

        // set the minimum size of the window
        setMinimumSize(new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT));

        // position window using saved data, if any
        int xLocation = user.getInt("application_display_x", -1);
        int yLocation = user.getInt("application_display_y", -1);
        // The saved position is used only when both coordinates are non-negative, and the -1
        // default means none was stored. A negative saved coordinate, as on a monitor left of the
        // primary one, also falls back to platform placement.
        if (xLocation >= 0 && yLocation >= 0){
            setLocation(xLocation, yLocation);
        } else {
            setLocationByPlatform(true);
        }

        // fill the main window pane
        getContentPane().setLayout(new BorderLayout());

        // set the behavior to perform when the window is closed
        registerWindowListener();

        setIconImage(GuiConstants.loadIcon("images/logo.jpg").getImage());
    }
    public enum MouseMode{
        ZOOM_IN, ZOOM_OUT, DEFAULT, WAIT};
    /**
     * This field is static, so the mode is shared by every frame instance.
     */
    private static MouseMode mouseMode;
    /**
     * Register actions to be taken when the user closes the window pane.
     */
    private void registerWindowListener() {
        this.addWindowListener(new WindowAdapter(){

            public void windowClosing(WindowEvent event){
                (new Exit()).executeGraphically();
            }

        });
        // Closing is left entirely to the Exit command. Without this, the default HIDE_ON_CLOSE
        // would hide the window whatever Exit decides.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    /**
     * Add a menu to the menubar just before the Help menu.
     * @param menu The menu to add just before Help.
     * @see javax.swing.JMenu
     */
    public void addMenu(JMenu menu) {
        main_menubar.addBeforeHelp(menu);
    }

    /**
     * Allows a plugin to insert its own menu into the menu bar
     * @param menu The plugin menu to add
     */
    public void setPluginMenu(JMenu menu) {
        main_menubar.addPluginMenu(menu);
    }
    
    /**
     * This overloads Component.setCursor(Cursor), and the call at the end goes to that inherited
     * version. Zoom cursors go only to the toolbar and the selected graph, so the rest of the
     * frame keeps the normal pointer while zooming. The wait and default cursors apply to the
     * whole frame.
     */
    public void setCursor(MouseMode cursor){
        this.mouseMode = cursor;
        
        Cursor curs;
        switch(cursor){
            case ZOOM_IN: curs = ZOOM_IN_CURSOR;break;
            case ZOOM_OUT: curs = ZOOM_OUT_CURSOR;break;
            case WAIT: curs = SNAIL_WAIT_CURSOR;break;
            // DEFAULT and any unlisted mode fall back to the platform default cursor.
            case DEFAULT:
            default: curs = Cursor.getDefaultCursor();
        }
        
        // The next line assumes the selected tab is a GuiGraphTab.
        main_toolbar.toggle_zoom_buttons(curs);
        ((GuiGraphTab)getTabs().getSelectedComponent()).getGraph().setCursor(curs);
        if(this.mouseMode==MouseMode.WAIT||this.mouseMode==MouseMode.DEFAULT) {
            setCursor(curs);
        }
    }

    public void toggleSnailCursor(boolean toggle) {
        if (toggle) {
            setCursor(MouseMode.WAIT);
        } else {
            setCursor(MouseMode.DEFAULT);
        }
    }

    /**
     * Keeps the split pane, the toolbar button and the menu checkbox in the same state.
     */
    public static void toggleStatus(boolean toggle) {
        main_win.toggle_status_window(toggle);
        main_toolbar.toggle_graph_view(toggle);
        main_menubar.toggle_graph_view(toggle);

    }

    /**
     * Applies the saved status panel visibility before showing or hiding the frame.
     * @param visible Whether the frame should be visible.
     */
    public void setVisible(boolean visible){
        // The saved status panel preference (default true) is reapplied on every call, including
        // setVisible(false).
        toggleStatus(VALDEDEX.getUser().getBoolean("status_panel_visible",true));
        super.setVisible(visible);
    }

    /**
     * Gets the workspace tabs.
     * @return the tab pane of the work area
     */
    public static GuiGraphPane getTabs() {
        return ((GuiWorkArea) getSplitMain().getLeftComponent()).getTabPane();
    }

    /**
     * The right pane's first child must be the GuiSummaryPane, which then follows tab selection
     * changes.
     */
    public static void setSelectionListener() {
        Component source = getSplitMain().getLeftComponent();
        source = ((GuiWorkArea) source).getTabPane();
        Component target = getSplitMain().getRightComponent();
        target = ((GuiStatusPane) target).getComponentAt(0);
        ((GuiGraphPane) source).addSelectionChangedListener(((GuiSummaryPane) target).generateSelectionChangedListener());
    }
    public static final int MINIMUM_WIDTH = 600;
    public static final int MINIMUM_HEIGHT = 400;
    private static final String APP_WIN_ICON_PATH = "images/logo.jpg";
    private static final String APP_STATUS_ICON_PATH = "images/status.png";

    public static GuiBatchWindow getBatch() {
        return batch;
    }
    /**
     * Shows a pop up dialog allowing the user to see error and what file it occured in
     * @param errMessage error message
     */
    public static void showError(String errMessage){
        JOptionPane.showMessageDialog(getOnlyInstance(),
            errMessage, GuiConstants.APPLICATION_TITLE + " Error",
            JOptionPane.ERROR_MESSAGE);
    }

    /**
     *
     * @param e an exception that must be displayed
     */
    public static void showError(Exception e) {
        String errMessage = e.getMessage();
        // Null or short messages are replaced by the exception's toString. For example, an
        // IOException with message "x" shows "An exception has occurred: java.io.IOException: x".
        if (errMessage == null || errMessage.length() < 10) { // arbitrary say any error less than ten char is not a valid error
            errMessage = "An exception has occurred: "+e;
        }
        showError(errMessage);
    }

    /**
     * Shows a pop up dialog with an information message.
     * @param message the message to show
     * @param title the title of the dialog
     */
    public static void showMessage(String message, String title) {
        JOptionPane.showMessageDialog(getOnlyInstance(), message, title,
            JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Keeps the toolbar's auto-layout button in step with the auto_layout setting.
     */
    public static void updateAutoLayoutButton(boolean autoLayout) {
        main_toolbar.update_autolayoutbutton(autoLayout);
    }

    /**
     * Enabling one zoom mode replaces the other. Disabling returns to DEFAULT even if the other
     * mode was active, so setZoomingOut(false) while zooming in also ends zooming in.
     */
    public static void setZoomingOut(boolean zoomOut) {
        mouseMode = zoomOut?MouseMode.ZOOM_OUT:MouseMode.DEFAULT;
        getOnlyInstance().setCursor(mouseMode);
    }
    public static boolean isZoomingOut(){
        return mouseMode == MouseMode.ZOOM_OUT;
    }
    public static void setZoomingIn(boolean zoomIn) {
        mouseMode = zoomIn?MouseMode.ZOOM_IN:MouseMode.DEFAULT;
        getOnlyInstance().setCursor(mouseMode);
    }
    public static boolean isZoomingIn(){
        return mouseMode == MouseMode.ZOOM_IN;
    
}
}
