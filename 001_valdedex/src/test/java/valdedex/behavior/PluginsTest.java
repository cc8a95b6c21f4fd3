package valdedex.behavior;

import static org.junit.Assert.*;

import valdedex.AppTest;
import valdedex.User;
import valdedex.VALDEDEX;
import valdedex.app.InputSelection.InputWindow;
import valdedex.automata.Event;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.pluginTypes.Plugin;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * External plug-ins: manifests named by the profile keys plugins_Xml1, plugins_Xml2 ... become
 * menus; an item runs its program on the chosen automata and opens the results in new tabs.
 */
public class PluginsTest extends AppTest {
    /** The stand-in manifest, relative to the working folder 001_valdedex. */
    private static final String STUB = new File("../stubs/plugins/lantavan/lantavan.xml").getAbsolutePath();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<File> made = new ArrayList<>();

    @After
    public void dropManifests() throws Exception {
        onEdt(() -> {
            User user = VALDEDEX.getUser();
            for (int n = 1; user.getProperty("plugins_Xml" + n) != null; n++)
                user.remove("plugins_Xml" + n);
            VALDEDEX.unloadPlugins();
            VALDEDEX.loadPlugins();
            return null;
        });
        for (File f : made)
            f.delete();
    }

    @Test
    public void stubPluginOpensTheAccessiblePartInANewTab() throws Exception {
        load(STUB);
        AutomatonInterface a = fresh();
        type("state a");
        type("state b");
        type("state c");
        type("trans a b x");
        type("trans c a y -uo");
        String in = Plugin.getTempDirectory("accessible") + File.separator + a.getName();
        made.add(new File(in));
        made.add(new File(in + "_accessible"));
        made.add(new File(in).getParentFile()); // the runner's folders, if nothing else is in them
        made.add(new File(Plugin.getTempDirectory()));

        InputWindow w = openAccessiblePart();
        assertEquals("Input Selection For Accessible Part", w.getTitle());
        onEdt(() -> {
            for (Component c : all(w.getContentPane()))
                if (c instanceof JCheckBox && a.getName().equals(((JCheckBox) c).getText()))
                    ((JCheckBox) c).doClick();
            return null;
        });
        List<String> shown = withDialog(() -> {
            press(w.getContentPane(), "Submit");
            return null;
        }, d -> press(d, "OK"));

        assertTrue(shown.toString(), shown.contains("Plugin Messages"));
        assertTrue(shown.toString(), shown.contains("Accessible part of " + a.getName() + ": 2 of 3 states kept."));
        AutomatonInterface result = current();
        assertEquals(a.getName() + "_accessible", result.getName());
        assertEquals(set("a", "b"), stateNames(result));
        assertEquals(set("a", "b", "c"), stateNames(a));
        assertTrue(onEdt(() -> VALDEDEX.getFrame().isEnabled()));
    }

    /** Manifests that are missing or not a plug-in library are reported together; the others load. */
    @Test
    public void manifestsThatCannotLoadAreReported() throws Exception {
        File missing = new File(tmp.getRoot(), "missing.xml");
        File wrong = tmp.newFile("wrong.xml");
        Files.write(wrong.toPath(), "<automaton/>".getBytes(StandardCharsets.UTF_8));
        List<String> shown = withDialog(() -> {
            User user = VALDEDEX.getUser();
            user.setProperty("plugins_Xml1", missing.getPath());
            user.setProperty("plugins_Xml2", STUB);
            user.setProperty("plugins_Xml3", wrong.getPath());
            VALDEDEX.unloadPlugins();
            VALDEDEX.loadPlugins();
            return null;
        }, d -> press(d, "OK"));

        assertTrue(shown.toString(), shown.contains("Could not find or load the following plugin (xml) files:"));
        assertTrue(shown.toString(), shown.contains(missing.getPath()));
        assertTrue(shown.toString(), shown.contains(wrong.getPath()));
        assertFalse(shown.toString(), shown.contains(STUB));
        assertNotNull(onEdt(() -> menuItem("Lantavan", "Reachability", "Accessible Part")));
    }

    /** Preferences > Plugins Directory: rows are added with Browse and removed; OK reloads the menus. */
    @Test
    public void preferencesAddAndRemoveManifests() throws Exception {
        File copy = tmp.newFile("copy.xml");
        Files.write(copy.toPath(), new String(Files.readAllBytes(new File(STUB).toPath()), StandardCharsets.UTF_8)
                .replace("Name=\"Lantavan\"", "Name=\"Copy\"").getBytes(StandardCharsets.UTF_8));
        load(STUB, copy.getPath());
        assertNotNull(onEdt(() -> menuItem("Copy")));

        withDialog(() -> {
            menuItem("Preferences", "Preferences...").doClick();
            return null;
        }, d -> {
            // remove both rows, then add the stand-in again
            remove(d, STUB);
            remove(d, copy.getPath());
            withNestedDialog(() -> lastButton(d, "Browse...").doClick(), chooser -> {
                for (Component c : all(chooser))
                    if (c instanceof JFileChooser) {
                        ((JFileChooser) c).setSelectedFiles(new File[] {new File(STUB)});
                        ((JFileChooser) c).approveSelection();
                    }
            });
            press(d, "OK");
        });

        User user = VALDEDEX.getUser();
        assertEquals(STUB, user.getProperty("plugins_Xml1"));
        assertNull(user.getProperty("plugins_Xml2"));
        assertNotNull(onEdt(() -> menuItem("Lantavan", "Reachability", "Accessible Part")));
        assertFalse("the removed manifest's menu is gone", onEdt(() -> texts(VALDEDEX.getFrame().getJMenuBar()).contains("Copy")));
    }

    /**
     * A program file that does not exist, or a language that nothing runs: the error is shown, the
     * input window closes, the editor goes on.
     */
    @Test
    public void programThatCannotStartIsReported() throws Exception {
        File manifest = tmp.newFile("missing.xml");
        List<String> shown = submitCopy(manifest, "FileName=\"accessible\"", "FileName=\"missing\"", "missing");
        String program = new File(manifest.getParentFile(), "exec/linux/missing").getPath();
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.contains(program)));

        shown = submitCopy(tmp.newFile("python.xml"), "Language=\"c\"", "Language=\"python\"", "accessible");
        assertTrue(shown.toString(), shown.contains("Cannot run a plug-in written in python."));
    }

    /** A program that writes more than a pipe holds runs to its end, and its output is shown. */
    @Test
    public void programWithMuchOutputFinishes() throws Exception {
        File program = new File(tmp.newFolder("exec", "linux"), "chatty");
        Files.write(program.toPath(), "#!/bin/sh\ntimeout 10 sh -c \"printf '%70000s' '' >&2; echo Chatty done\"\nexit 1\n".getBytes(StandardCharsets.UTF_8));
        program.setExecutable(true);
        List<String> shown = submitCopy(tmp.newFile("chatty.xml"), "FileName=\"accessible\"", "FileName=\"chatty\"", "chatty");
        assertTrue(shown.toString(), shown.contains("Chatty done"));
    }

    /**
     * Writes the stand-in manifest with one change to the file, loads it, submits its item on a new
     * automaton and returns the texts of the dialog that follows. The input window closes and the
     * editor goes on.
     */
    private List<String> submitCopy(File manifest, String from, String to, String temp) throws Exception {
        Files.write(manifest.toPath(), new String(Files.readAllBytes(new File(STUB).toPath()), StandardCharsets.UTF_8)
                .replace(from, to).getBytes(StandardCharsets.UTF_8));
        load(manifest.getPath());
        AutomatonInterface a = fresh();
        type("state a");
        made.add(new File(Plugin.getTempDirectory(temp), a.getName()));
        made.add(new File(Plugin.getTempDirectory(temp)));
        made.add(new File(Plugin.getTempDirectory()));
        InputWindow w = openAccessiblePart();
        List<String> shown = withDialog(() -> {
            for (Component c : all(w.getContentPane()))
                if (c instanceof JCheckBox && a.getName().equals(((JCheckBox) c).getText()))
                    ((JCheckBox) c).doClick();
            press(w.getContentPane(), "Submit");
            return null;
        }, d -> press(d, "OK"));
        assertFalse(onEdt(() -> w.isShowing()));
        assertTrue(onEdt(() -> VALDEDEX.getFrame().isEnabled()));
        return shown;
    }

    /** Picks Lantavan > Reachability > Accessible Part and returns the input window it opens. */
    private static InputWindow openAccessiblePart() throws Exception {
        onEdt(() -> {
            menuItem("Lantavan", "Reachability", "Accessible Part").doClick();
            return null;
        });
        return onEdt(() -> {
            for (Window x : Window.getWindows())
                if (x instanceof InputWindow && x.isShowing())
                    return (InputWindow) x;
            return null;
        });
    }

    /** Sets the manifests as plugins_Xml1, 2 ... and reloads the plug-in menus, as Preferences' OK does. */
    private static void load(String... manifests) throws Exception {
        onEdt(() -> {
            for (int n = 0; n < manifests.length; n++)
                VALDEDEX.getUser().setProperty("plugins_Xml" + (n + 1), manifests[n]);
            VALDEDEX.unloadPlugins();
            VALDEDEX.loadPlugins();
            return null;
        });
    }

    /** Presses the Remove button of the Plugins Directory row that shows the path. */
    private static void remove(java.awt.Container dialog, String path) {
        for (Component c : all(dialog))
            if (c instanceof JLabel && path.equals(((JLabel) c).getText())) {
                press(c.getParent(), "Remove");
                return;
            }
        throw new AssertionError("no row " + path + " in " + texts(dialog));
    }

    /** The last button with the text: the plug-ins' Browse comes after the default folder's. */
    private static JButton lastButton(java.awt.Container dialog, String text) {
        JButton last = null;
        for (Component c : all(dialog))
            if (c instanceof JButton && text.equals(((JButton) c).getText()))
                last = (JButton) c;
        return last;
    }
}
