/*
 * Runs OnlineMinSenAct.main on its own thread against a five-state automaton written to a
 * temporary g.xml, while the test thread plays the user. The answer helper polls for a window by
 * title, collects its texts and handles it on the Swing thread, and smaller helpers find
 * components by walking the window's component tree. A SecurityManager installed before each test
 * turns System.exit into a SecurityException that records the status, so only the tool's thread
 * ends, not the JVM, and the previous manager is restored after each test. Tests check the options
 * each dialog offers, the exit status and the online_min_sen_act.out file.
 */
package lantavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tool run from its main on a small automaton, its dialogs answered by this thread while
 * System.exit is blocked.
 */
public class OnlineMinSenActTest {

    /**
     * Holds g.xml and the files that the tests read back; each test gets a new folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The manager installed before the test, which restore puts back so that other tests run with
     * it.
     */
    private SecurityManager previous;
    /**
     * Written by the tool's thread in checkExit and read by the test thread, hence volatile; null
     * until the tool tries to exit.
     */
    private volatile Integer exitStatus;
    private File xml;

    @Before
    public void blockExitAndWriteAutomaton() throws Exception {
        previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other check, so only exiting is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                // Throwing stops the exit; start catches this exception, so the tool's thread just
                // ends.
                throw new SecurityException("exit " + status);
            }
        });
        // 0-a->1, 0-b->2, 1-u->3, 2-c->4, 3-c->0, 4-a->0; u unobservable
        xml = tmp.newFile("g.xml");
        Files.write(xml.toPath(), ("<automaton>"
                + "<state name=\"0\" initial=\"true\"/><state name=\"1\"/><state name=\"2\"/>"
                + "<state name=\"3\"/><state name=\"4\"/>"
                + "<transition name=\"a\" from=\"0\" to=\"1\"/><transition name=\"b\" from=\"0\" to=\"2\"/>"
                + "<transition name=\"u\" from=\"1\" to=\"3\"/><transition name=\"c\" from=\"2\" to=\"4\"/>"
                + "<transition name=\"c\" from=\"3\" to=\"0\"/><transition name=\"a\" from=\"4\" to=\"0\"/>"
                + "<event name=\"a\"/><event name=\"b\"/><event name=\"c\"/>"
                + "<event name=\"u\" observable=\"false\"/>"
                + "</automaton>").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void restore() {
        System.setSecurityManager(previous);
    }

    @Test
    public void sensorDecisionsForAnObservedEvent() throws Exception {
        Thread tool = start();
        // One pair of states, 1 and 2; the output shows it expanded into both orders, { 1, 2} and
        // { 2, 1}.
        enterSpec("1 2");
        List<String> order = answer("Events", d -> press(d, "Accept"));
        assertTrue(order.toString(), order.containsAll(Arrays.asList("a", "b", "c")));
        answer("Display", d -> press(d, "Yes"));
        // {0, 1, 3} is 0 plus the states reached without a seen event: 0-a->1 with a's sensors
        // off, 1-u->3 with u unobservable, then 3-c->0 with c's sensors off. b is the one event
        // offered without a note, and choosing it leads to 2.
        List<String> offered = answer("Enter next event in input string", d -> choose(d, "(b)"));
        assertTrue(offered.toString(), offered.containsAll(Arrays.asList("current states --> {0, 1, 3}",
                "(a)  (sensors off)", "(b)", "(c)  (sensors off)", "(u)  (unobservable)", "quit")));
        // From 2, only c is left to offer; quit ends the run, which must exit with status 0.
        offered = answer("Enter next event in input string", d -> choose(d, "quit"));
        assertTrue(offered.toString(), offered.containsAll(Arrays.asList("current states --> {2}", "(c)", "quit")));
        // Waits at most 10 seconds for the tool's thread to end.
        tool.join(10000);
        assertEquals(Integer.valueOf(0), exitStatus);

        String out = new String(Files.readAllBytes(new File(tmp.getRoot(), "online_min_sen_act.out").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(out, out.startsWith("t_spec expanded:\n { 1, 2} , { 2, 1}"));
        // Each check is limited to its own section, between INITIAL and EVENT OBSERVED, since the
        // same headings appear in both sections.
        String initial = out.substring(out.indexOf("INITIAL"), out.indexOf("EVENT OBSERVED"));
        assertTrue(out, initial.contains("States-------->  {0}"));
        assertTrue(out, initial.contains("Turned off:  {a, c}"));
        assertTrue(out, initial.contains("Kept on:     {b}"));
        assertTrue(out, initial.contains("Sensors off--->  {0, 1, 3}"));
        // After b, the sensors for a and b go off and only c stays on.
        String observed = out.substring(out.indexOf("EVENT OBSERVED: b"), out.indexOf("INPUT STRING"));
        assertTrue(out, observed.contains("States-------->  {2}"));
        assertTrue(out, observed.contains("Turned off:  {a, b}"));
        assertTrue(out, observed.contains("Kept on:     {c}"));
        assertTrue(out, observed.contains("Sensors off--->  {2}"));
        // With whitespace collapsed, the input string is just b; quit is not part of it.
        assertEquals("INPUT STRING: b", out.substring(out.indexOf("INPUT STRING")).replaceAll("\\s+", " ").trim());
    }

    @Test
    public void badSpecLinesAreRefused() throws Exception {
        // Each row pairs a spec line with the error text it must produce.
        for (String[] line : new String[][] { { "1", "line does not contain two states" },
                { "1 9", "states do not exist" } }) {
            // Reset so that the status checked below comes from this round's exit, not the
            // previous one.
            exitStatus = null;
            Thread tool = start();
            enterSpec(line[0]);
            List<String> shown = answer("Error:", d -> press(d, "OK"));
            assertTrue(shown.toString(), shown.contains(line[1]));
            tool.join(10000);
            assertFalse(tool.isAlive());
            assertEquals(Integer.valueOf(0), exitStatus);
        }
        // A refused spec leaves no output file behind.
        assertFalse(new File(tmp.getRoot(), "online_min_sen_act.out").exists());
    }

    /** The input window's Open, Save and Help buttons, with the tool running on its own. */
    @Test
    public void openSaveAndHelpButtons() throws Exception {
        // The spec holds a line naming a state that does not exist, so the final Submit ends the
        // tool with an error.
        File spec = tmp.newFile("spec.txt"), saved = new File(tmp.getRoot(), "saved.txt");
        Files.write(spec.toPath(), "1 9\n".getBytes(StandardCharsets.UTF_8));
        Thread tool = start();
        InputWindow w = null;
        // Polls for up to 30 seconds, 300 times 100 ms, until the input window is showing.
        for (int i = 0; i < 300 && w == null; i++) {
            Thread.sleep(100);
            for (Window x : Window.getWindows())
                if (x instanceof InputWindow && x.isShowing())
                    w = (InputWindow) x;
        }
        InputWindow input = w;
        // invokeLater rather than invokeAndWait, because the click opens a file dialog that this
        // thread must then answer.
        SwingUtilities.invokeLater(() -> tip(input, "Open...").doClick());
        answer("Open", d -> pick(d, spec));
        // The window's text is read on the Swing thread and must equal the opened file's contents.
        SwingUtilities.invokeAndWait(() -> assertEquals("1 9\n", input.getText()));
        SwingUtilities.invokeLater(() -> tip(input, "Save").doClick());
        answer("Save", d -> pick(d, saved));
        // An empty task is queued and awaited, so the Swing events queued before it have run
        // before the file is read.
        SwingUtilities.invokeAndWait(() -> {});
        assertEquals("1 9\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        SwingUtilities.invokeLater(() -> tip(input, "Help").doClick());
        // The help window is closed by disposing it.
        answer("VALDEDEX Help", Window::dispose);
        SwingUtilities.invokeAndWait(() -> {});
        // Open, Save and Help must not have left any error dialog showing.
        for (Window x : Window.getWindows())
            assertFalse("no error dialog", x instanceof Dialog && x != input && x.isShowing());
        // the loaded text is the spec Submit reads
        SwingUtilities.invokeLater(() -> press(input, "Submit"));
        // The bad line from spec.txt brings up the same error as in badSpecLinesAreRefused, and
        // pressing its OK lets the tool end.
        assertTrue(answer("Error:", d -> press(d, "OK")).contains("states do not exist"));
        tool.join(10000);
    }

    /** Chooses the file in a file chooser's dialog. */
    private static void pick(Container d, File f) {
        // approveSelection accepts the selected file as if the user had confirmed it, which closes
        // the chooser's dialog.
        for (java.awt.Component c : all(d))
            if (c instanceof JFileChooser) {
                ((JFileChooser) c).setSelectedFiles(new File[] { f });
                ((JFileChooser) c).approveSelection();
            }
    }

    /** The button with the tooltip. */
    private static AbstractButton tip(Container c, String tooltip) {
        for (java.awt.Component comp : all(c))
            if (comp instanceof AbstractButton && tooltip.equals(((AbstractButton) comp).getToolTipText()))
                return (AbstractButton) comp;
        // Fails the test at once if no button carries that tooltip.
        throw new AssertionError("no button " + tooltip);
    }

    private Thread start() {
        Thread tool = new Thread(() -> {
            try {
                // The XML path is the tool's single argument.
                OnlineMinSenAct.main(new String[] { xml.getPath() });
            } catch (SecurityException e) {
                // System.exit, blocked
            }
        });
        tool.start();
        return tool;
    }

    private static void enterSpec(String spec) throws Exception {
        // Matches any title ending in this text, leading space included; every editable text
        // component gets the spec before Submit is pressed.
        answer(" Input Window", d -> {
            for (java.awt.Component c : all(d))
                if (c instanceof JTextComponent && ((JTextComponent) c).isEditable())
                    ((JTextComponent) c).setText(spec);
            press(d, "Submit");
        });
    }

    /** Selects the option of a JOptionPane input dialog and presses OK. */
    private static void choose(Container d, String option) {
        // If no item equals the option, the selection is left as it was and OK is pressed anyway.
        for (java.awt.Component c : all(d))
            if (c instanceof JComboBox) {
                JComboBox<?> box = (JComboBox<?>) c;
                for (int i = 0; i < box.getItemCount(); i++)
                    if (option.equals(box.getItemAt(i)))
                        box.setSelectedIndex(i);
            }
        press(d, "OK");
    }

    /**
     * Waits for the window whose title ends with the given text, hands it to the handler on the
     * Swing thread (which must close it) and returns the texts it showed.
     */
    private static List<String> answer(String title, Consumer<Window> handler) throws Exception {
        // Up to 300 rounds of 100 ms, about 30 seconds, before the test fails.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                // Only dialogs and frames have titles; other windows give null and are skipped.
                String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
                if (w.isShowing() && t != null && t.endsWith(title)) {
                    Thread.sleep(200);
                    List<String> shown = new ArrayList<>();
                    // The texts are collected before the handler runs, so they are what the window
                    // showed before it closed.
                    SwingUtilities.invokeAndWait(() -> {
                        shown.addAll(texts(w));
                        handler.accept(w);
                    });
                    // Waits up to 5 seconds, 100 times 50 ms, for the window to close, but returns
                    // its texts either way.
                    for (int j = 0; j < 100 && w.isShowing(); j++)
                        Thread.sleep(50);
                    return shown;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    private static void press(Container c, String text) {
        // Clicks only the first matching button in depth-first order.
        for (java.awt.Component comp : all(c))
            if (comp instanceof AbstractButton && text.equals(((AbstractButton) comp).getText())) {
                ((AbstractButton) comp).doClick();
                return;
            }
        throw new AssertionError("no button " + text + " in " + texts(c));
    }

    private static List<java.awt.Component> all(Container c) {
        List<java.awt.Component> found = new ArrayList<>();
        // Depth first: each component comes before its own children.
        for (java.awt.Component comp : c.getComponents()) {
            found.add(comp);
            if (comp instanceof Container)
                found.addAll(all((Container) comp));
        }
        return found;
    }

    /** The texts of the labels, buttons, text fields, lists and combo boxes of a window. */
    private static List<String> texts(Container c) {
        List<String> texts = new ArrayList<>();
        for (java.awt.Component comp : all(c)) {
            // Lists and combo boxes give one entry per item, converted with String.valueOf.
            if (comp instanceof JLabel)
                texts.add(((JLabel) comp).getText());
            else if (comp instanceof AbstractButton)
                texts.add(((AbstractButton) comp).getText());
            else if (comp instanceof JTextComponent)
                texts.add(((JTextComponent) comp).getText());
            else if (comp instanceof JList)
                for (int i = 0; i < ((JList<?>) comp).getModel().getSize(); i++)
                    texts.add(String.valueOf(((JList<?>) comp).getModel().getElementAt(i)));
            else if (comp instanceof JComboBox)
                for (int i = 0; i < ((JComboBox<?>) comp).getItemCount(); i++)
                    texts.add(String.valueOf(((JComboBox<?>) comp).getItemAt(i)));
        }
        return texts;
    }
}
