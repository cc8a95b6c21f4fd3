/*
 * Starts the application. With a leading tik or -tik argument it passes the remaining arguments to
 * XmlToTikz and returns; otherwise it builds the GUI on the Swing event thread. That path creates
 * the shared User, picks a look and feel, creates the model and runs splashScreen. splashScreen
 * sets up the frame, loads the built-in and user-listed plugin menus, then signals SplashThread to
 * hide the splash before showing the frame. The static frame, splash, plugin list and user are
 * shared by all methods, so getFrame returns null until splashScreen has run, and loadPlugins
 * needs both the frame and the user.
 */
package valdedex;

import valdedex.app.GuiConstants;
import valdedex.app.GuiFrame;
import valdedex.app.GuiMenuBar;
import valdedex.app.window.GuiIntro;
import valdedex.behavior.BehaviorMenu;
import valdedex.behavior.PluginManager;
import valdedex.commands.commands.editModel.CatProduct;
import valdedex.commands.commands.editModel.RemoveInactive;
import valdedex.commands.commands.editModel.RenameAll;
import valdedex.io.XmlToTikz;
import valdedex.pluginTypes.CommandPlugin;
import valdedex.pluginTypes.PluginMenu;
import valdedex.xml.plugin.PluginLibrary;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Main application for VALDEDEX. Controls when the splashscreen appears and
 * disappears.
 * 
 */
public class VALDEDEX {

    public final static String VERSION_NUMBER = "Version 3.0 build 0.9.8";

    private static GuiFrame frame;
    private static GuiIntro splash;

    // The plugin libraries that have been loaded.
    private static ArrayList<PluginLibrary> plugins = new ArrayList<PluginLibrary>();

    // The application's model.
    public static VALDEDEXModel gm;
    /**
     * Progress bar maximum; it matches the three updateSplashText calls in splashScreen.
     */
    private static int numLoads = 3;

    /**
     * Created lazily by getUser; volatile so the value written there is visible to other threads.
     */
    private static volatile User currUser;

    /**
     * Main method.
     * 
     * @param args
     *            command line arguments to the program; if args[0] starts with
     *            "tik" or "-tik", the remaining arguments are passed to
     *            XmlToTikz instead of starting the GUI.
     */
    public static void main(String[] args) {
        if (args.length > 0 && (args[0].startsWith("tik") || args[0].startsWith("-tik"))) {
            // Copies args without args[0]; for example "-tikz a.xml b" gives tikArgs {"a.xml",
            // "b"}.
            String[] tikArgs = new String[args.length - 1];
            for (int tikI = 0, argI = 1, tikLen = tikArgs.length; tikI < tikLen; tikI++, argI++)
                tikArgs[tikI] = args[argI];
            XmlToTikz.main(tikArgs);
            return;
        }

        // Build the GUI on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Must run before loadPlugins, which reads the plugin locations from currUser.
                getUser();

                // Set the GUIs look and feel
                if (GuiConstants.RUNNING_ON_MAC)
                    System.setProperty("apple.laf.useScreenMenuBar", "true");

                try {
                    // Evaluate the look and feel to use
                    if (GuiConstants.RUNNING_ON_WINDOWS) {
                        // On Windows Nimbus is used when installed, falling back to the system
                        // look if setting it fails; if Nimbus is not installed the default look
                        // stays, and any failure of the fallback is swallowed by the outer catch.
                        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                            if ("Nimbus".equals(info.getName())) {
                                try {
                                    UIManager.setLookAndFeel(info.getClassName());
                                } catch (Exception e) {
                                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                                }
                                break;
                            }
                        }
                    }
                    else
                        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                }
                catch (Exception ignore) {}

                gm = new VALDEDEXModel();

                String version = VERSION_NUMBER;

                splashScreen(version, gm);

            }
        });

    }

    // Shows the splash screen while the application loads.
    private static void splashScreen(String version, VALDEDEXModel gm) {
        // The splash is shown before setup so that each step's text can be painted as it starts.
        SplashThread st = splashIntro(numLoads, version);
        updateSplashText("Application frame");

        // Setup everything
        frame = GuiFrame.getOnlyInstance();

        try {
            // A FileNotFoundException here ends the program after an error dialog.
            GuiFrame.setup(gm);
        } catch (FileNotFoundException e1) {
            JOptionPane.showMessageDialog(null, "Could not set up the application frame: " + e1.getMessage(), "Error",
                    JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        updateSplashText("DESUMA plugins");

        // Needs the frame's menu bar, which GuiFrame.setup has just prepared.
        loadPlugins();

        updateSplashText("Starting application");

        // finished is set under the same lock that SplashThread checks before waiting, so the
        // signal is not lost even if the thread has not yet started waiting.
        synchronized (st) {
            st.finished = true;
            st.notify();
        }

        frame.setVisible(true);
    }

    public static void loadPlugins() {
        ArrayList<String> errors = new ArrayList<String>();

        // Only the library list is cleared; menus already added stay, and unloadPlugins calls
        // removePluginMenus for that.
        plugins.clear();
        loadBuiltIns();

        // Load plugin manifests specified by the user.
        int counter = 1;
        // Default manifest: plugins/lantavan/lantavan.xml under the working directory.
        String defLantavan = new File(new File("").getAbsolutePath() + "" + File.separator + "plugins" + "" + File.separator + "lantavan"
                + "" + File.separator + "lantavan.xml").getAbsolutePath();
        boolean lantavanEncountered = false;

        // Reads plugins_Xml1, plugins_Xml2 and so on until the first missing number, so a gap ends
        // the scan; a failed location is recorded and counter still advances.
        for (String aPluginLocation = currUser.getProperty("plugins_Xml" + counter); aPluginLocation != null; aPluginLocation = currUser
                .getProperty("plugins_Xml" + counter)) {

            try {
                // Any listed path containing lantavan.xml suppresses the default, even if that path
                // then fails to load.
                if (aPluginLocation.contains("lantavan.xml"))
                    lantavanEncountered = true;

                // The manifest is registered first, and its parent directory then roots the
                // PluginManager that builds the menu.
                PluginLibrary library = PluginManager.registerLocation(aPluginLocation);
                plugins.add(library);

                // Build the plugin menu from the manifest's directory
                PluginManager curManager = new PluginManager(new File(aPluginLocation).getParentFile().getAbsolutePath());

                ((GuiMenuBar) getFrame().getJMenuBar()).addPluginMenu(curManager.generateMenu(library));
            } catch (Exception e) {
                // Failing paths are gathered and reported together after the loop.
                errors.add(aPluginLocation);
            }

            counter++;
        }

        // Try to load a default lantavan.xml plugin if one wasn't specified.
        if (!lantavanEncountered && (new File(defLantavan).exists())) {
            try {
                PluginLibrary library = PluginManager.registerLocation(defLantavan);
                plugins.add(library);

                // Build the plugin menu from the manifest's directory
                PluginManager curManager = new PluginManager(new File(defLantavan).getParentFile().getAbsolutePath());

                ((GuiMenuBar) getFrame().getJMenuBar()).addPluginMenu(curManager.generateMenu(library));

                // counter is now the first unused number, so the default is stored as the next
                // entry and is found by the loop on later runs.
                currUser.setProperty("plugins_Xml" + counter, defLantavan);
            } catch (Exception e) {}
        }

        if (errors.size() > 0) {
            String message = "Could not find or load the following plugin (xml) files:";
            for (String anError : errors)
                message += System.getProperty("line.separator") + anError;

            // One dialog lists every failed path, each on its own line.
            GuiFrame.showError(message);
        }
    }

    private static void loadBuiltIns() {

        List<PluginMenu> ls = new LinkedList<PluginMenu>();
        // Builds a Built-In Functions menu holding a Rename States submenu with two entries, plus
        // Clear inactive and Categorical Product, wrapped in a BehaviorMenu.
        ls.add(new CommandPlugin("Rename States, 1", new RenameAll(1, new String[0])));
        ls.add(new CommandPlugin("Rename States, 0", new RenameAll(0, new String[0])));

        PluginMenu rename = new PluginMenu("Rename States", ls);

        ls = new LinkedList<PluginMenu>();
        ls.add(rename);
        ls.add(new CommandPlugin("Clear inactive", new RemoveInactive()));
        ls.add(new CommandPlugin("Categorical Product", new CatProduct()));

        PluginMenu builtIn = new PluginMenu("Built-In Functions", ls);

        ((GuiMenuBar) getFrame().getJMenuBar()).addPluginMenu(new BehaviorMenu(builtIn));
    }

    public static void unloadPlugins() {
        GuiMenuBar menu = (GuiMenuBar) getFrame().getJMenuBar();

        menu.removePluginMenus();
    }

    // Update the splash screen's text and progress bar
    private static void updateSplashText(String text) {
        splash.setTextAndUpdateBar(text);
        // Setup runs on the Swing thread, so the splash is painted now, not after setup.
        splash.getRootPane().paintImmediately(splash.getRootPane().getBounds());
    }

    private static SplashThread splashIntro(int progBarMaxValue, String version) {
        splash = new GuiIntro(progBarMaxValue, version);
        splash.show_splash_window();

        SplashThread st = new SplashThread();
        st.start();

        return st;
    }

    /**
     * Waits on its own monitor until finished is set, then hides the splash; the loop re-checks
     * after each wakeup, and an interrupt also ends the wait and hides the splash.
     */
    static class SplashThread extends Thread {

        private boolean finished = false;

        @Override
        public void run() {
            try {
                synchronized (this) {
                    while (!finished)
                        wait();
                }
            } catch (InterruptedException e) {}
            splash.hide_splash_window();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one User.
     */
    public static synchronized User getUser() {
        if (currUser == null)
            currUser = new User();
        return currUser;
    }

    /**
     * Null until splashScreen has called GuiFrame.getOnlyInstance.
     */
    public static GuiFrame getFrame() {
        return frame;
    }
}
