/*
 * Checks undo and redo from the Edit menu and by typed commands, locking through the popup menu of
 * the selected tab's header, and the save prompt that close shows for a changed automaton. tabMenu
 * and lockIndicator read the header of whichever tab is selected when they run, so they follow the
 * current automaton. The last test shows that a refused or deleted transition leaves the undo
 * history whole.
 */
package valdedex.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import valdedex.AppTest;
import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;

/** Undo and redo, locking from the tab header's menu, and the save prompt on closing. */
public class UndoLockTest extends AppTest {

    @Test
    public void undoRedoLockAndCloseFromTheMenus() throws Exception {
        AutomatonInterface<?, ?> fa = fresh();
        type("s a");
        type("trans a a x");
        // Undo is enabled after the two commands and Redo is not, since nothing has been undone
        // yet.
        JMenuItem undo = menuItem("Edit", "Undo"), redo = menuItem("Edit", "Redo");
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        // One undo takes back the whole trans command: the transition and its event x both go,
        // leaving only a^.
        assertEquals("a^ |  | ", describe(fa));
        assertTrue(redo.isEnabled());
        onEdt(() -> {
            redo.doClick();
            return null;
        });
        assertEquals("a^ | a-x->a | x[oc]", describe(fa));

        tabMenu("Lock tab");
        assertFalse(fa.isEditable());
        assertTrue(onEdt(() -> lockIndicator().isVisible()));
        try {
            type("s b");
            fail();
        } catch (LockedGraphException e) {
            // refused
        }
        // Undo from the menu reports the lock in a dialog and changes nothing, while typed undo
        // throws LockedGraphException, as EditCommandsTest shows.
        List<String> shown = withDialog(() -> {
            undo.doClick();
            return null;
        }, d -> press(d, "OK"));
        assertTrue(shown.toString(), shown.contains("Graph is locked, and can't be edited."));
        assertEquals("a^ | a-x->a | x[oc]", describe(fa));
        tabMenu("Unlock tab");
        assertTrue(fa.isEditable());
        assertFalse(onEdt(() -> lockIndicator().isVisible()));
        type("s b");

        // a changed automaton asks before closing; Cancel or the close box keeps it, No closes it
        // unsaved
        shown = withDialog(() -> {
            Command.executeCommandLine("close");
            return null;
        }, d -> press(d, "Cancel"));
        assertTrue(shown.toString(), shown.contains("Do you wish to save your changes to " + fa.getName() + "?"));
        assertSame(fa, current());
        // A WINDOW_CLOSING event on the prompt acts as its close box, and the tab stays open.
        withDialog(() -> {
            Command.executeCommandLine("close");
            return null;
        }, d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        assertSame(fa, current());
        withDialog(() -> {
            Command.executeCommandLine("close");
            return null;
        }, d -> press(d, "No"));
        // fa must no longer be the automaton of any open tab.
        for (int i = 0; i < GuiFrame.getModel().getNumAutomaton(); i++)
            assertTrue(GuiFrame.getModel().getAutomatonAt(i) != fa);

        // closing a tab before the current one leaves the same automaton current
        fresh();
        AutomatonInterface<?, ?> second = fresh();
        fresh();
        int count = GuiFrame.getModel().getNumAutomaton();
        // With count tabs, count - 1 is the tab of second, since fresh added it second to last,
        // and count - 2 is the tab before it.
        type("switch " + (count - 1));
        type("close " + (count - 2));
        assertSame(second, current());
    }

    /** Each typed command is one undo step; undoing all and redoing all gives back each stage. */
    @Test
    public void eachCommandIsOneUndoStep() throws Exception {
        AutomatonInterface<?, ?> fa = fresh();
        String[] lines = {"ms 3 s", "trans s s1 a", "trans s1 s2 b -uc", "event e", "mark s2", "initial s1",
            "illegal s s1 a", "renametrans s1 b c", "renamestate s2 end", "addagent", "rnall 1", "delete 2", "rmi"};
        // stages.get(0) is the empty automaton and stages.get(i) is the result after lines[i - 1].
        List<String> stages = new ArrayList<>();
        stages.add(describe(fa));
        for (String line : lines) {
            type(line);
            stages.add(describe(fa));
        }
        // rnall 1 maps end, s and s1 to 1, 2 and 3, so delete 2 removes the former s together with
        // its transition a, and rmi drops the unused e.
        assertEquals("1* 3^ | 3-c->1 | c[o-,oc]", stages.get(lines.length));
        // Undo runs in reverse, and each step must give back the stage before that line; redo then
        // walks forward through the same stages.
        for (int i = lines.length - 1; i >= 0; i--) {
            type("undo");
            assertEquals("undo of " + lines[i], stages.get(i), describe(fa));
        }
        // With every line undone nothing remains to undo, so each command made exactly one step.
        assertFalse(fa.canUndo());
        for (int i = 1; i <= lines.length; i++) {
            type("redo");
            assertEquals("redo of " + lines[i - 1], stages.get(i), describe(fa));
        }
        assertFalse(fa.canRedo());
    }

    /** Deleting a transition by name, or refusing a duplicate one, leaves the later edits undoable. */
    @Test
    public void undoStaysWholeAfterDeletedOrRefusedTransitions() throws Exception {
        AutomatonInterface<?, ?> fa = fresh();
        type("s a");
        type("s b");
        type("trans a b x");
        type("trans a b y");
        // With three names, only the transition x from a to b is removed.
        type("delete a b x");
        type("mark a");
        type("undo");
        assertEquals("a^ b | a-y->b | y[oc]", describe(fa));

        // withDialogs answers the type-change prompt with No and then the refusal message with OK.
        // The two undos below must remove mark b and then restore the deleted x, which shows the
        // refused command added no step.
        List<String> shown = withDialogs(() -> {
            Command.executeCommandLine("trans a b y");
            return null;
        }, "No", "OK");
        assertTrue(shown.toString(), shown.contains("Change Automaton Type")
                && shown.contains("State a already has an outgoing transition named y in this automaton."));
        type("mark b");
        type("undo");
        assertEquals("a^ b | a-y->b | y[oc]", describe(fa));
        type("undo");
        assertEquals("a^ b | a-x->b a-y->b | x[oc] y[oc]", describe(fa));
    }

    /** Right-clicks the current tab's header and clicks the item of the menu that opens. */
    private static void tabMenu(String item) throws Exception {
        // A MOUSE_CLICKED with button 3 and the popup-trigger flag at (5, 5) inside the header
        // opens its menu. The menu is then found by scanning the frame's components for a showing
        // JPopupMenu, the last one found winning, and it is hidden after the press.
        onEdt(() -> {
            int index = GuiFrame.getTabs().getSelectedIndex();
            Component header = GuiFrame.getTabs().getTabComponentAt(index);
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            JPopupMenu menu = null;
            for (Component c : all(VALDEDEX.getFrame()))
                if (c instanceof JPopupMenu && c.isShowing())
                    menu = (JPopupMenu) c;
            assertNotNull("the tab menu opens", menu);
            press(menu, item);
            menu.setVisible(false);
            return null;
        });
    }

    /**
     * Finds the lock icon by its tooltip in the selected tab's header; a header without one fails
     * with an AssertionError.
     */
    private static JComponent lockIndicator() {
        Component header = GuiFrame.getTabs().getTabComponentAt(GuiFrame.getTabs().getSelectedIndex());
        for (Component c : all((java.awt.Container) header))
            if (c instanceof JComponent && "The automata is locked".equals(((JComponent) c).getToolTipText()))
                return (JComponent) c;
        throw new AssertionError("no lock indicator");
    }
}
