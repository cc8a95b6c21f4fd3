/*
 * Tests exit in two ways. Inside the test JVM, a SecurityManager turns System.exit into a recorded
 * status and a SecurityException, so the test can close the window, answer the save prompt and
 * then read the profile file named by the valdedex.profile property. In a child JVM, main of this
 * same class starts the editor against a profile written to a temporary folder and clicks File ▸
 * Exit. The test then checks the exit status, that the temp folder was removed, and that the
 * window bounds were stored back.
 */
package valdedex.commands.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import valdedex.AppTest;
import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Exit, and the main window's geometry from the profile. */
public class ExitTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Written by whichever thread calls System.exit and read by the test thread, hence volatile;
     * null means exit was not called.
     */
    private static volatile Integer exitStatus;

    @Test
    public void exitAsksPerChangedTabAndStoresTheWindow() throws Exception {
        GuiFrame frame = VALDEDEX.getFrame();
        // Exit closes every tab: the other tests' tabs close without a prompt.
        onEdt(() -> {
            // Clearing each changed flag means only the tab made below prompts; the bounds set
            // here are the values the profile must hold afterwards.
            for (int i = 0; i < GuiFrame.getModel().getNumAutomaton(); i++)
                GuiFrame.getModel().getAutomatonAt(i).setChanged(false);
            frame.setBounds(30, 40, 720, 520);
            return null;
        });
        String deleteTemp = VALDEDEX.getUser().getProperty("delete_Temp_Directory");
        // false keeps this exit from removing the temporary folder, which the second test shows
        // happens when the value is true; the finally block puts back the old value or removes the
        // key.
        VALDEDEX.getUser().setProperty("delete_Temp_Directory", "false");
        AutomatonInterface a = fresh();
        type("state x");
        assertTrue(a.isChanged());

        SecurityManager previous = System.getSecurityManager();
        exitStatus = null;
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission grants every other permission, so only exit is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Recording the status and then throwing stops System.exit from ending the test
                // JVM; the exception comes out of the exit command and is caught below.
                exitStatus = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Closing the window asks; Cancel keeps the editor running with the tab open.
            List<String> shown = withDialog(() -> {
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                return null;
            }, d -> press(d, "Cancel"));
            assertTrue(shown.toString(), shown.contains("Do you wish to save your changes to " + a.getName() + "?"));
            assertNull(exitStatus);
            assertTrue(onEdt(frame::isVisible));
            assertEquals(a, GuiFrame.getModel().getAutomaton());

            // No closes the tab unsaved, then the geometry is stored and the program exits with 0.
            try {
                withDialog(() -> {
                    Command.executeCommandLine("q");
                    return null;
                }, d -> press(d, "No"));
                // Reaching this line means q returned instead of calling System.exit.
                fail("exit did not end the program");
            } catch (SecurityException e) {
                assertEquals(Integer.valueOf(0), exitStatus);
            }
        } finally {
            System.setSecurityManager(previous);
            if (deleteTemp == null)
                VALDEDEX.getUser().remove("delete_Temp_Directory");
            else
                VALDEDEX.getUser().setProperty("delete_Temp_Directory", deleteTemp);
        }
        assertEquals(0, GuiFrame.getModel().getNumAutomaton());
        Properties stored = load(new File(System.getProperty("valdedex.profile")));
        assertEquals("720", stored.getProperty("application_display_width"));
        assertEquals("520", stored.getProperty("application_display_height"));
        assertEquals("30", stored.getProperty("application_display_x"));
        assertEquals("40", stored.getProperty("application_display_y"));
        // The divider location is compared with what the split pane reports rather than a fixed
        // number.
        assertEquals("" + GuiFrame.getSplitMain().getActualDividerLocation(),
                stored.getProperty("application_divider_location"));
    }

    /**
     * In a program of its own: the window opens where the profile says, File ▸ Exit stores it
     * there again, removes the temporary folder as the profile asks and ends with status 0.
     */
    @Test
    public void fileExitInAProgramOfItsOwn() throws Exception {
        File dir = tmp.getRoot();
        File temp = new File(dir, "temp/lantavan");
        assertTrue(temp.mkdirs());
        // A file inside temp shows that the folder is deleted with its contents, not only when it
        // is empty.
        Files.write(new File(temp, "in.xml").toPath(), new byte[] { 1 });
        File profile = new File(dir, "p.properties");
        Properties p = new Properties();
        p.setProperty("application_display_width", "700");
        p.setProperty("application_display_height", "500");
        p.setProperty("application_display_x", "40");
        p.setProperty("application_display_y", "50");
        p.setProperty("delete_Temp_Directory", "true");
        try (OutputStream out = new FileOutputStream(profile)) {
            p.store(out, null);
        }
        File log = new File(dir, "log.txt");
        // The child runs this class's main with the running JVM's java and the same class path;
        // stderr is merged into the log so a failure can show it.
        Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dvaldedex.profile=" + profile.getPath(), "-cp", System.getProperty("java.class.path"),
                ExitTest.class.getName()).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
        // 90 seconds covers main's wait of up to about 30 seconds for the window; a child still
        // running after that is killed, and the test fails with its log.
        if (!child.waitFor(90, TimeUnit.SECONDS)) {
            child.destroyForcibly();
            fail("the program did not exit: " + new String(Files.readAllBytes(log.toPath())));
        }
        String output = new String(Files.readAllBytes(log.toPath()));
        // Status 0 can only come from File ▸ Exit here, since main's own fallback exits with 3.
        assertEquals(output, 0, child.exitValue());
        assertFalse(output, new File(dir, "temp").exists());
        Properties stored = load(profile);
        // The bounds read back equal those written, so the window opened at the profile's geometry
        // and Exit stored it again.
        assertEquals(output, "700", stored.getProperty("application_display_width"));
        assertEquals("500", stored.getProperty("application_display_height"));
        assertEquals("40", stored.getProperty("application_display_x"));
        assertEquals("50", stored.getProperty("application_display_y"));
    }

    /** The program of the test above: starts the editor and clicks File ▸ Exit. */
    public static void main(String[] args) throws Exception {
        VALDEDEX.main(new String[0]);
        // Polls up to 300 times at 100 ms each, about 30 seconds, for the frame to show, then
        // waits 500 ms more before clicking.
        for (int i = 0; i < 300 && (VALDEDEX.getFrame() == null || !VALDEDEX.getFrame().isShowing()); i++)
            Thread.sleep(100);
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> {
            // Menu 0 is taken as File, and Exit is found by comparing each item's text rather than
            // by a fixed index.
            JMenu file = VALDEDEX.getFrame().getJMenuBar().getMenu(0);
            for (int i = 0; i < file.getItemCount(); i++) {
                JMenuItem item = file.getItem(i);
                if (item != null && "Exit".equals(item.getText()))
                    item.doClick();
            }
        });
        // Reached only if the click returned without exiting; the message goes to the log, and
        // status 3 fails the test.
        System.out.println("File > Exit did not exit");
        System.exit(3);
    }

    private static Properties load(File f) throws Exception {
        Properties p = new Properties();
        // The stream is closed even if load throws.
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        return p;
    }
}
