/*
 * Checks that automata survive saving and reopening, that older XML and the plain-text fsm/fsa
 * formats load, that bad files report exact errors without opening anything, and that large files
 * ask how to load. Tests write their inputs into a JUnit temporary folder and open them by typed
 * commands, the File menu, or a simulated drag and drop. They compare each loaded automaton
 * through describe() against an expected string or against the automaton before saving. Paths that
 * raise dialogs run through withDialog with a handler that presses buttons or picks a file; the
 * handler returns the dialog texts. choose is public so other tests can reuse it as a file-chooser
 * handler.
 */
package valdedex.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import valdedex.AppTest;
import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.automata.text.TextAutomaton;
import valdedex.commands.Command;
import valdedex.commands.commands.windows.Open;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Opening and saving files in every format the editor reads. */
public class OpenSaveTest extends AppTest {

    /**
     * Gives each test its own empty directory, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void saveAsThenOpenKeepsTheAutomaton() throws Exception {
        AutomatonInterface<?, ?> plant = fresh();
        type("addagent");
        type("state x=100,y=80 a");
        type("state x=300,y=80 b -m");
        type("state x=200,y=250 c -i -m");
        type("event e1 2 uc");
        type("event e2 uo");
        type("trans a b e1");
        type("trans b c e2 -i");
        type("trans c a e3");
        // Changes bounds and edge geometry that the typed commands cannot set, so the save has to
        // carry them.
        onEdt(() -> {
            plant.getState("b").setBounds(new Rectangle2D.Double(420, 160, 40, 40));
            // bend a -e1-> b and move its label, as dragging them does
            TransitionInterface<?, ?, ?> e1 = plant.getState("a").getOutgoingTransitions().iterator().next();
            AttributeMap moved = new AttributeMap();
            // Copies the point list so the new control point goes into the new map and not into
            // the transition's current attributes; index 1 places it between the two end points.
            List<Object> points = new ArrayList<>(GraphConstants.getPoints(e1.getAttributes()));
            points.add(1, new Point2D.Double(200, 300));
            GraphConstants.setPoints(moved, points);
            GraphConstants.setLabelPosition(moved, new Point2D.Double(400, 20));
            // Applies the change through the layout cache, the same path a drag takes.
            GuiFrame.getCurrentTab().getGraph().getGraphLayoutCache().edit(Collections.singletonMap(e1, moved));
            return null;
        });
        // Captured before saving so the reopened automaton can be compared text for text.
        String before = describe(plant);
        File file = new File(tmp.getRoot(), "plant.xml");

        type("saveas " + file.getPath());
        // Save-as names the automaton after the file without its extension (plant.xml gives
        // "plant") and clears the changed flag.
        assertEquals("plant", current().getName());
        assertFalse(current().isChanged());
        type("close");
        type("open " + file.getPath());

        AutomatonInterface<?, ?> back = current();
        assertEquals("plant", back.getName());
        assertEquals(2, back.getNumberOfAgents());
        assertEquals(before, describe(back));
        assertEquals(new Rectangle2D.Double(420, 160, 40, 40), back.getState("b").getBounds());
        assertEquals(100, (int) back.getState("a").getBounds().getX());
        assertEquals(250, (int) back.getState("c").getBounds().getY());
        AttributeMap e1 = back.getState("a").getOutgoingTransitions().iterator().next().getAttributes();
        // The inserted bend point and the moved label position are read back from the reopened
        // transition's attributes.
        assertEquals(new Point2D.Double(200, 300), GraphConstants.getPoints(e1).get(1));
        assertEquals(new Point2D.Double(400, 20), GraphConstants.getLabelPosition(e1));

        // save writes the same file again without asking
        type("mark a");
        type("save");
        type("close");
        type("open " + file.getPath());
        assertTrue(current().getState("a").isMarked());
    }

    @Test
    public void oldFormatAndFsmFilesOpen() throws Exception {
        File old = write("old.xml", "<?xml version=\"1.0\"?>\n<Automaton>\n"
                + " <state marked=\"yes\"><name>s0</name></state>\n"
                + " <state><name>s1</name></state>\n"
                + " <event observable=\"no\" controllable=\"yes\"><label>a</label></event>\n"
                + " <event controllable=\"no\"><label>b</label></event>\n"
                + " <transition legal=\"no\"><label>a</label><from>s0</from><to>s1</to></transition>\n"
                + " <transition><label>b</label><from>s1</from><to>s0</to></transition>\n"
                + " <initial><name>s1</name></initial>\n</Automaton>\n");
        type("open " + old.getPath());
        // Reading the expected text against this input: * follows the marked state, ^ the initial
        // one and ! the illegal transition. Each event shows o and c for observable and
        // controllable, or - where that flag is off.
        assertEquals("s0* s1^ | s0-a!->s1 s1-b->s0 | a[-c] b[o-]", describe(current()));

        File fsm = write("plant.fsm", "2\n\nx\t1\t2\na\ty\tuc\ni\tx\tc\to\ti\n\n"
                + "y\t0\t1\nb\tx\tuo\n\nEVENTS\nz uc uo\nw c o\n");
        type("open " + fsm.getPath());
        // The name comes from the file name, plant.fsm giving "plant".
        assertEquals("plant", current().getName());
        // Events listed under EVENTS, such as z and w, appear even though no transition uses them.
        assertEquals("x*^ y | x-a->y x-i!->x y-b->x | a[o-] b[-c] i[oc] w[oc] z[--]", describe(current()));

        File fsa = write("one.fsa", "1\nq\t1\t1\nt\tq\n");
        // read loads an fsa file the same way open does.
        type("read " + fsa.getPath());
        assertEquals("q*^ | q-t->q | t[oc]", describe(current()));
    }

    @Test
    public void malformedFilesReportTheirError() throws Exception {
        // Counted first so the final check proves no failed open added an automaton.
        int open = GuiFrame.getModel().getNumAutomaton();
        // Each row holds a file name, its contents and the exact exception message expected.
        String[][] cases = {
                { "cut.xml", "<XmlAutomaton><state name=", "Unable to unmarshall xml file, file may be malformed." },
                { "lost.xml", "<XmlAutomaton><state name=\"a\"/><transition name=\"e\" from=\"a\" to=\"zz\"/></XmlAutomaton>",
                        "Malformed XML file: Transition created with unspecified state: a -> zz by e" },
                { "agents.xml", "<XmlAutomaton numberOfAgents=\"2\"><state name=\"a\"/><event name=\"e\"/></XmlAutomaton>",
                        "Malformed XML file: e does not have enough agent properties, only has 1 not 2" },
                { "twice.xml", "<XmlAutomaton><state name=\"a\"/><event name=\"e\"/><event name=\"e\"/></XmlAutomaton>",
                        "Malformed XML file, the label e appears multiple times in events declaration" },
                { "count.fsm", "two\n", "For input string: \"two\"" } };
        for (String[] c : cases) {
            File f = write(c[0], c[1]);
            try {
                type("open " + f.getPath());
                fail(c[0] + " opened");
            } catch (Exception e) {
                // The file name serves as the assertion message so a mismatch names its case.
                assertEquals(c[0], c[2], e.getMessage());
            }
        }
        // A missing file propagates as a FileNotFoundException rather than being wrapped.
        try {
            type("open " + new File(tmp.getRoot(), "none.xml").getPath());
            fail();
        } catch (FileNotFoundException e) {
            // reported as it is
        }
        assertEquals(open, GuiFrame.getModel().getNumAutomaton());

        // From the menu or a button the error is shown in a dialog.
        File cut = new File(tmp.getRoot(), "cut.xml");
        // Running the Open action directly, as the menu does, shows the error in a dialog instead
        // of throwing; the handler presses OK and the dialog texts come back.
        List<String> shown = withDialog(() -> {
            new Open(cut.getPath()).actionPerformed(null);
            return null;
        }, d -> press(d, "OK"));
        assertTrue(shown.toString(), shown.contains("Unable to unmarshall xml file, file may be malformed."));
        assertEquals(open, GuiFrame.getModel().getNumAutomaton());
    }

    @Test
    public void largeFileAsksHowToLoad() throws Exception {
        // Writes 2000 states, each with one transition x to the next; (i + 1) % 2000 wraps the
        // last one, so s1999 leads back to s0.
        StringBuilder text = new StringBuilder("2000\n");
        for (int i = 0; i < 2000; i++)
            text.append("s" + i + "\t0\t1\nx\ts" + (i + 1) % 2000 + "\n");
        StringBuilder old = new StringBuilder("<Automaton>");
        for (int i = 0; i < 2000; i++)
            old.append("<state><name>s" + i + "</name></state>");
        File big = write("big.fsm", text.toString());
        File[] cancelled = { write("big2.fsm", text.toString()),
                write("old.xml", old.append("<initial><name>s0</name></initial></Automaton>").toString()) };
        int open = GuiFrame.getModel().getNumAutomaton();
        // The tab count is read on the event thread through a method reference.
        int tabs = onEdt(GuiFrame.getTabs()::getTabCount);

        List<String> shown = withDialog(() -> {
            Command.executeCommandLine("open " + big.getPath());
            return null;
        }, d -> {
            // Choosing "Non-Graphical" is what makes the result a TextAutomaton.
            for (Component c : all(d))
                if (c instanceof JComboBox)
                    ((JComboBox<?>) c).setSelectedItem("Non-Graphical");
            press(d, "OK");
        });
        assertEquals("Automaton Type To Load", shown.get(0));
        assertTrue(current() instanceof TextAutomaton);
        assertEquals("big", current().getName());
        assertEquals(2000, current().getStates().size());
        assertEquals("s0", current().getInitial().getName());
        assertEquals(open + 1, GuiFrame.getModel().getNumAutomaton());

        // Cancelling the question opens nothing and leaves the editor working.
        for (File f : cancelled)
            withDialog(() -> {
                Command.executeCommandLine("open " + f.getPath());
                return null;
            }, d -> press(d, "Cancel"));
        // After both cancels, only the automaton and tab from big.fsm have been added.
        assertEquals(open + 1, GuiFrame.getModel().getNumAutomaton());
        assertEquals(tabs + 1, (int) onEdt(GuiFrame.getTabs()::getTabCount));
        // A new automaton still opens after the cancels, showing the editor kept working.
        type("new");
        assertEquals(open + 2, GuiFrame.getModel().getNumAutomaton());
    }

    @Test
    public void menuOpenAndDropOpenFiles() throws Exception {
        fresh();
        type("state s");
        File file = new File(tmp.getRoot(), "recent.xml");
        type("saveas " + file.getPath());
        type("close");

        // File > Open... and its file chooser
        withDialog(() -> {
            // File > Open... shows a file chooser, which choose(file) fills in and approves.
            menuItem("File", "Open...").doClick();
            return null;
        }, choose(file));
        assertEquals("recent", current().getName());
        type("close");

        // Files dropped on the graph and on the window
        File fsm = write("dropped.fsm", "1\nd\t0\t0\n");
        fresh();
        // Dropping two files opens both in order. The last one becomes current, and the earlier
        // one is second from the end of the model.
        drop(GuiFrame.getCurrentTab().getGraph(), file, fsm);
        assertEquals("dropped", current().getName());
        assertEquals("recent", GuiFrame.getModel().getAutomatonAt(GuiFrame.getModel().getNumAutomaton() - 2).getName());
        type("close");
        // The main window has a drop target of its own that also opens files.
        drop(VALDEDEX.getFrame(), fsm);
        assertEquals("dropped", current().getName());
    }

    /** A dialog handler that picks the file in the dialog's file chooser. */
    public static Consumer<JDialog> choose(File file) {
        // Sets the chooser's selection and approves it, as the Open button would; if the dialog
        // has no chooser it fails and lists the dialog's texts.
        return d -> {
            for (Component c : all(d))
                if (c instanceof JFileChooser) {
                    ((JFileChooser) c).setSelectedFiles(new File[] { file });
                    ((JFileChooser) c).approveSelection();
                    return;
                }
            throw new AssertionError("no file chooser in " + texts(d));
        };
    }

    private File write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // Overwrites any existing file of that name, with the text encoded as UTF-8.
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Drops the files on the component's drop target as a drag from the desktop would. */
    private static void drop(Component target, File... files) throws Exception {
        // Offers only the Java file-list flavor and returns the files whatever flavor is asked
        // for.
        Transferable list = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { DataFlavor.javaFileListFlavor };
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return Arrays.asList(files);
            }
        };
        onEdt(() -> {
            DropTarget dt = target.getDropTarget();
            // The event subclass hands out the prepared transferable and does nothing for the
            // accept and complete calls, so the target's drop handling can run without a real drag
            // session. The event is a copy action at (5,5).
            dt.drop(new DropTargetDropEvent(dt.getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY,
                    DnDConstants.ACTION_COPY) {
                public Transferable getTransferable() {
                    return list;
                }

                public boolean isDataFlavorSupported(DataFlavor flavor) {
                    return list.isDataFlavorSupported(flavor);
                }

                public void acceptDrop(int action) {
                }

                public void dropComplete(boolean success) {
                }
            });
            return null;
        });
    }
}
