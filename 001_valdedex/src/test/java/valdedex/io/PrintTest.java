package valdedex.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import valdedex.AppTest;
import valdedex.app.GuiFrame;
import valdedex.graph.Graph;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * File > Print and print. There is no printer here: the command asks the one-page question,
 * then the PrinterJob's print dialog finds no print service, says so and prints nothing.
 */
public class PrintTest extends AppTest {

    /**
     * fresh() is called first so the states a and b below are the only states in the tab.
     */
    @Test
    public void printAsksForOnePageThenOpensThePrintDialog() throws Exception {
        fresh();
        type("state x=50,y=50 a -i");
        // b is placed far from a so that, printed at full size, the graph runs past the first
        // page. That is why answering "No" gives a page 1.
        type("state x=1400,y=1600 b");
        type("trans a b t");
        Graph graph = GuiFrame.getCurrentTab().getGraph();
        onEdt(() -> {
            graph.setSelectionCell(current().getState("a"));
            return null;
        });

        List<List<String>> shown = printAnswering("Yes");
        // Two dialogs are expected: the one-page question, then the print dialog or its
        // no-print-service message.
        assertEquals(shown.toString(), 2, shown.size());
        assertTrue(shown.get(0).contains("Do you want a one page print out?"));
        // After "Yes" the whole graph fits on page 0, so page 1 does not exist.
        assertEquals(Printable.PAGE_EXISTS, page(graph, 0));
        assertEquals(Printable.NO_SUCH_PAGE, page(graph, 1));
        assertEquals(current().getState("a"), graph.getSelectionCell());

        assertEquals(2, printAnswering("No").size());
        assertEquals(Printable.PAGE_EXISTS, page(graph, 1));
    }

    /** What the graph prints on the page, as the PrinterJob would ask it. */
    private static int page(Graph graph, int page) throws Exception {
        BufferedImage paper = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
        return onEdt(() -> graph.print(paper.getGraphics(), new PageFormat(), page));
    }

    /**
     * Types print, answers the one-page question and closes every dialog that follows (the print
     * dialog, or its no-print-service message); returns the texts of each dialog.
     */
    private static List<List<String>> printAnswering(String answer) throws Exception {
        List<List<String>> shown = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        // type("print") does not return while a modal dialog is up, so the dialogs must be
        // answered from another thread.
        Thread watcher = new Thread(() -> {
            try {
                while (!done.get()) {
                    Thread.sleep(200);
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                            JDialog d = (JDialog) w;
                            // The dialog's components are read and pressed on the Swing thread.
                            SwingUtilities.invokeAndWait(() -> {
                                List<String> texts = texts(d);
                                shown.add(texts);
                                // The first dialog seen is always the one-page question.
                                if (shown.size() == 1)
                                    press(d, answer);
                                else if (texts.contains("Cancel"))
                                    press(d, "Cancel");
                                else
                                    press(d, "OK");
                            });
                            // After one dialog is handled, the window list is scanned again, since
                            // the next dialog may not exist yet.
                            break;
                        }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        watcher.start();
        try {
            type("print");
        } finally {
            // This is set in finally so the watcher also stops when print throws. The join is
            // bounded so a dialog that never closes cannot hang the test.
            done.set(true);
            watcher.join(10000);
        }
        return shown;
    }
}
