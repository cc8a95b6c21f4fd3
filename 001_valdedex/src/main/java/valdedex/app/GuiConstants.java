package valdedex.app;

import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The GuiConstants class encapsulates the default titles, labels, and paths
 * for the various GUI components.
 * 
 * @see {@link GuiFrame}, {@link GuiMenuBar}, {@link GuiToolBar},
 * {@link GuiWorkArea}
 */
public class GuiConstants {

    //Generically useful constants
    public static final String APPLICATION_TITLE = "DESUMA";
    /**
     * Read once when the class loads; every platform flag below is derived from it.
     */
    public static final String OS_NAME = System.getProperty("os.name");
    /**
     * The three platform flags are mutually exclusive. Windows is tested first, Linux only when
     * not Windows, and Mac only when neither. On any other system all three are false.
     */
    public static final boolean RUNNING_ON_WINDOWS = OS_NAME.contains("Windows");
    public static final boolean RUNNING_ON_LINUX = !RUNNING_ON_WINDOWS && OS_NAME.contains("Linux");
    public static final boolean RUNNING_ON_MAC = !RUNNING_ON_WINDOWS && !RUNNING_ON_LINUX && OS_NAME.contains("Mac OS X");
    /**
     * This is the platform menu shortcut modifier, shared by every accelerator so that shortcuts
     * follow the system: Command on Mac, Ctrl elsewhere.
     */
    public static final int DEFAULT_ACCEL_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

    //state machines
    public static final String NODE_INITIAL = "initial";
    public static final String NODE_MARKED = "marked";
    public static final String TRANS_LEGALITY = "legality";

    //main menu bar labels and constants
    public static final String APP_NEW = "New";
    public static final String APP_LAYOUT = "Refresh layout";
    public static final String APP_BATCH = "Display batch window";
    public static final String APP_OPEN = "Open...";
    public static final String APP_SAVE = "Save";
    public static final String APP_SAVE_AS = "Save as...";
    public static final String APP_EXPORT = "Export";
    public static final String APP_EXPORT_PNG = "To PNG";
    public static final String APP_EXPORT_JPG = "To JPG";
    public static final String APP_EXPORT_BMP = "To BMP";
    public static final String APP_EXPORT_LANTAVAN = "To LANTAVAN .fsm";
    public static final String APP_PRINT = "Print";
    public static final String APP_ZOOM_IN = "Zoom in";
    public static final String APP_ZOOM_OUT = "Zoom out";
    public static final String APP_ZOOM_FIT = "Scale to fit";
    public static final String APP_ZOOM_NORMAL = "Default zoom";
    public static final String APP_EXIT = "Exit";
    public static final String APP_UNDO = "Undo";
    public static final String APP_REDO = "Redo";
    public static final String APP_OPTIONS = "Preferences...";
    public static final String VIEW_GRAPH = "Hide status panel";
    public static final String VIEW_PROP = "Show status panel";
    public static final String APP_HELP = "Help";
    public static final String APP_ABOUT = "About";
    
    //icon path strings
    public static final String SNAIL_CURSOR_PATH = "images/snail.png";
    public static final String ZOOM_IN_CURSOR_PATH = "images/z_in_cursor.png";
    public static final String ZOOM_OUT_CURSOR_PATH = "images/z_out_cursor.png";
    public static final String BATCH_STATUS_PATH = "images/bat_status.png";
    
    //graph work area menu labels
    
    public static final String GRAPH_TAB_CLOSE = "Close";
    public static final String GRAPH_TAB_NAME = "Rename";
    public static final String GRAPH_TAB_LOCK = "Lock tab";
    public static final String GRAPH_TAB_UNLOCK = "Unlock tab";

    public static final String APP_DELETE = "Delete";
    public static String APP_EXPORT_GIF = "To GIF";

    

    /**
     * Load an image descriptor for the application.
     * @param filename The resource name, resolved relative to this class.
     * @return The icon which can be used for buttons, menus, labels, etc.
     */
    static public ImageIcon loadIcon(String filename) {

        //locate the icon image as a class resource
        URL file = GuiConstants.class.getResource(filename);

        //return the icon
        ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(file));
        // The name resolves relative to the valdedex/app package unless it starts with "/", so
        // "images/snail.png" is looked up as valdedex/app/images/snail.png.
        return icon;
    }

    /**
     * Convert an array of uppercase characters/String into title case
     * @param upperCase the string to convert
     * @return The String converted to Title Case
     */
    static public String convertToTitleCase(String upperCase){
        // Upper-cases the first character and lower-cases the rest, e.g. "MARKED" and "mArKeD"
        // both give "Marked". The input must be non-null and non-empty, since substring(0, 1)
        // throws on an empty string.
        String titleCase = upperCase.substring(0, 1).toUpperCase();
        titleCase = titleCase + upperCase.substring(1, upperCase.length()).toLowerCase();
        return titleCase;
    }
}
