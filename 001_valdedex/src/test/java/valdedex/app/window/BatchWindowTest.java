/*
 * Exercises the batch window. Text in its area runs line by line on Submit, and bsaveas and bopen
 * write the area to a file and read it back through a file chooser. showBatch opens the window
 * with the typed batch command and polls until it shows. area() and choose() find their component
 * by walking the window or dialog. Dialogs raised along the way are answered inside withDialog,
 * and the asserts inspect the texts it returns.
 */
package valdedex.app.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import valdedex.AppTest;
import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The batch window. */
public class BatchWindowTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void batchRunsItsLinesAndHides() throws Exception {
        AutomatonInterface a = fresh();
        GuiBatchWindow batch = showBatch();
        onEdt(() -> {
            area(batch).setText("state p\nstate q\nmark q\n");
            press(batch, "Submit");
            return null;
        });
        // All three lines ran; after a successful run the window hides and the area is emptied.
        assertTrue(a.hasState("p"));
        assertTrue(a.getState("q").isMarked());
        assertFalse(onEdt(batch::isShowing));
        assertEquals("", onEdt(() -> area(batch).getText()));
    }

    @Test
    public void batchStopsAtTheFirstBadLine() throws Exception {
        AutomatonInterface a = fresh();
        GuiBatchWindow batch = showBatch();
        // foo is not a command: state r before it runs and state s after it does not. The area
        // keeps the failing line and the rest, and the window stays open.
        List<String> shown = withDialog(() -> {
            area(batch).setText("state r\nfoo\nstate s\n");
            press(batch, "Submit");
            return null;
        }, d -> press(d, "OK"));
        assertTrue(shown.toString(), shown.get(0).endsWith(" Batch Commands Error"));
        assertTrue(shown.toString(), shown.toString().contains("Unknown command:"));
        assertTrue(a.hasState("r"));
        assertFalse(a.hasState("s"));
        assertEquals("foo\nstate s\n", onEdt(() -> area(batch).getText()));
        assertTrue(onEdt(batch::isShowing));

        // A known command that fails also stops the run; being the first line, it leaves the whole
        // text in the area, and the line after it does not run.
        shown = withDialog(() -> {
            area(batch).setText("switch x\nstate t\n");
            press(batch, "Submit");
            return null;
        }, d -> press(d, "OK"));
        assertTrue(shown.toString(), shown.toString().contains("Error in command:"));
        assertFalse(a.hasState("t"));
        assertEquals("switch x\nstate t\n", onEdt(() -> area(batch).getText()));
        // Cancel hides the window without running anything.
        onEdt(() -> {
            press(batch, "Cancel");
            return null;
        });
        assertFalse(onEdt(batch::isShowing));
    }

    @Test
    public void bsaveasAndBopenRoundTrip() throws Exception {
        GuiBatchWindow batch = GuiFrame.getBatch();
        onEdt(() -> {
            // The trailing spaces and the missing final newline check that bsaveas writes the area
            // text unchanged.
            area(batch).setText("state a  \nstate b");
            return null;
        });
        withDialog(() -> {
            Command.executeCommandLine("bsaveas");
            return null;
        }, d -> choose(d, new File(tmp.getRoot(), "cmds")));
        // The chooser was given cmds, yet the file is cmds.txt, because the save adds the
        // extension.
        File saved = new File(tmp.getRoot(), "cmds.txt");
        assertEquals("state a  \nstate b", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        onEdt(() -> {
            area(batch).setText("old");
            return null;
        });
        withDialog(() -> {
            Command.executeCommandLine("bopen");
            return null;
        }, d -> choose(d, saved));
        // bopen replaces old with the file's lines, each ending in a newline and without trailing
        // spaces.
        assertEquals("state a\nstate b\n", onEdt(() -> area(batch).getText()));
    }

    private static GuiBatchWindow showBatch() throws Exception {
        type("batch");
        GuiBatchWindow batch = GuiFrame.getBatch();
        assertNotNull(batch);
        // Batch shows the window from a thread of its own and shows the current tab again last.
        for (int i = 0; i < 100 && !(onEdt(batch::isShowing) && onEdt(() -> GuiFrame.getCurrentTab().isVisible())); i++)
            Thread.sleep(100);
        assertTrue(onEdt(batch::isShowing));
        return batch;
    }

    private static JTextArea area(GuiBatchWindow batch) {
        for (java.awt.Component c : all(batch))
            if (c instanceof JTextArea)
                return (JTextArea) c;
        throw new AssertionError("no text area in the batch window");
    }

    private static void choose(javax.swing.JDialog d, File f) {
        for (java.awt.Component c : all(d))
            if (c instanceof JFileChooser) {
                ((JFileChooser) c).setSelectedFiles(new File[] { f });
                ((JFileChooser) c).approveSelection();
                return;
            }
        throw new AssertionError("no file chooser in " + texts(d));
    }
}
