/*
 * Edits automata through the graph component rather than through commands: synthetic right-clicks
 * open its popup menu, synthetic key presses act on the selection, and the transition dialog is
 * filled in and confirmed. Helpers locate cells by their bounds, choose menu items by text and
 * fill the first text field of a dialog, running Swing work on the event dispatch thread through
 * onEdt. Each test builds a fresh automaton with typed commands, then checks states and
 * transitions through the automaton interfaces.
 */
package valdedex.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import valdedex.AppTest;
import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.commands.Command;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

/** Editing on the graph with the right-click menu, the keys and the transition dialog. */
public class GraphEditTest extends AppTest {

    private static Graph graph() {
        // Read anew on each call, so the helpers act on the tab that is current at that moment.
        return GuiFrame.getCurrentTab().getGraph();
    }

    /** Right-clicks the graph at (x, y) as a user would and returns the menu that opens. */
    private static JPopupMenu rightClick(double x, double y) throws Exception {
        return onEdt(() -> {
            Graph g = graph();
            // A MOUSE_PRESSED with the popup-trigger flag set makes the graph open its menu, which
            // is then taken as the first element of the menu selection path.
            g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, (int) x, (int) y, 1, true, MouseEvent.BUTTON3));
            return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        });
    }

    private static JPopupMenu rightClickOn(Object cell) throws Exception {
        // Clicking the centre of the cell's bounds hits that cell rather than empty ground.
        Rectangle2D b = onEdt(() -> graph().getCellBounds(cell));
        return rightClick(b.getCenterX(), b.getCenterY());
    }

    /**
     * Collects each JMenuItem's text in menu order and skips separators and other components, so
     * the tests can compare against plain lists.
     */
    private static List<String> items(JPopupMenu menu) {
        List<String> items = new ArrayList<>();
        for (Component c : menu.getComponents())
            if (c instanceof JMenuItem)
                items.add(((JMenuItem) c).getText());
        return items;
    }

    /** Chooses the menu item and closes the menu. */
    private static Void choose(JPopupMenu menu, String item) {
        for (Component c : menu.getComponents())
            if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                // Clearing the selection path closes the popup before the click, so the next
                // rightClick reads the path of a newly opened menu.
                MenuSelectionManager.defaultManager().clearSelectedPath();
                ((JMenuItem) c).doClick();
                return null;
            }
        // The error lists the menu's items to show what was offered instead.
        throw new AssertionError("no item " + item + " in " + items(menu));
    }

    /** Right-clicks the cell and chooses the item of the menu that opens. */
    private static void chooseOn(Object cell, String item) throws Exception {
        JPopupMenu menu = rightClickOn(cell);
        onEdt(() -> choose(menu, item));
    }

    /** Types the text into the dialog's (first) text field. */
    private static void fill(JDialog d, String text) {
        // Only the first JTextField in component order is filled; any later fields are left as
        // they are.
        for (Component c : all(d))
            if (c instanceof JTextField) {
                ((JTextField) c).setText(text);
                return;
            }
    }

    /** Types the text into the dialog's (first) text field and presses OK. */
    private static void answer(JDialog d, String text) {
        fill(d, text);
        press(d, "OK");
    }

    private static void key(int code) throws Exception {
        onEdt(() -> {
            Graph g = graph();
            // No modifiers and an undefined character, so the graph can react to the key code
            // alone.
            g.dispatchEvent(new KeyEvent(g, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
                    KeyEvent.CHAR_UNDEFINED));
            return null;
        });
    }

    private static void select(Object... cells) throws Exception {
        onEdt(() -> {
            // Called with no cells it clears the selection, which the tests do before
            // right-clicking a single cell.
            graph().setSelectionCells(cells);
            return null;
        });
    }

    private static TransitionInterface only(StateInterface from) {
        // Fails unless there is exactly one outgoing transition, then returns it.
        assertEquals(1, from.getOutgoingTransitions().size());
        return (TransitionInterface) from.getOutgoingTransitions().iterator().next();
    }

    @Test
    public void popupMenuEditsTheAutomaton() throws Exception {
        AutomatonInterface fa = fresh();
        // x= and y= place the state on the graph, so a and b sit apart and can be right-clicked
        // separately.
        type("state x=50,y=50 a -i");
        type("state x=250,y=50 b");

        // On empty ground the menu offers a new state where the user clicked.
        JPopupMenu menu = rightClick(300, 300);
        assertEquals(List.of("Add state..."), items(menu));
        withDialog(() -> choose(menu, "Add state..."), d -> answer(d, "c"));
        // The new state c must sit where the click was: its x bound within 1 of 300.
        assertEquals(300, fa.getState("c").getBounds().getX(), 1);

        // Two selected states: a transition between them, named in the transition dialog.
        select(fa.getState("a"), fa.getState("b"));
        // With a then b selected, Add transition makes one from a to b, as the checks below show.
        JPopupMenu two = rightClickOn(fa.getState("b"));
        assertEquals(List.of("Add transition...", "Delete states", "Mark states"), items(two));
        withDialog(() -> choose(two, "Add transition..."), d -> answer(d, "go"));
        TransitionInterface go = only(fa.getState("a"));
        assertEquals("go", go.getName());
        assertEquals(fa.getState("b"), go.getTargetState());

        // A right-click on one state selects it alone and offers its actions.
        select();
        // After select() cleared the selection, a right-click on b offers the single-state
        // actions; once the state is marked, the same menu offers Unmark state instead.
        JPopupMenu one = rightClickOn(fa.getState("b"));
        assertEquals(List.of("Rename state...", "Delete state", "Mark state", "Set initial state",
                "Add self-referencing transition..."), items(one));
        withDialog(() -> choose(one, "Rename state..."), d -> answer(d, "bee"));
        StateInterface bee = fa.getState("bee");
        chooseOn(bee, "Mark state");
        assertTrue(bee.isMarked());
        assertTrue(items(rightClickOn(bee)).contains("Unmark state"));
        // Set initial state moves the initial flag from a to bee rather than adding a second one.
        chooseOn(bee, "Set initial state");
        assertTrue(bee.isInitial());
        assertFalse(fa.getState("a").isInitial());

        // A transition: legal/illegal, edit in the dialog, delete.
        select();
        // A transition's menu offers the opposite of its current legality: Set transition illegal
        // while it is legal, Set transition legal once it is illegal.
        chooseOn(go, "Set transition illegal");
        assertFalse(go.isLegal());
        JPopupMenu trans = rightClickOn(go);
        assertEquals(List.of("Edit/rename transition...", "Set transition legal", "Delete transition"), items(trans));
        onEdt(() -> choose(trans, "Set transition legal"));
        assertTrue(go.isLegal());
        JPopupMenu edit = rightClickOn(go);
        // The transition dialog opens in edit mode, titled Edit transition, and the new name
        // replaces the old one on the same source.
        withDialog(() -> choose(edit, "Edit/rename transition..."), d -> {
            assertTrue(texts(d).contains("Edit transition"));
            answer(d, "went");
        });
        assertEquals("went", only(fa.getState("a")).getName());
        chooseOn(only(fa.getState("a")), "Delete transition");
        assertTrue(fa.getState("a").getOutgoingTransitions().isEmpty());

        // After the menu deletes the state, getState returns null for its name.
        chooseOn(bee, "Delete state");
        assertNull(fa.getState("bee"));

        // A locked graph offers only unlocking.
        type("lock");
        // Even on empty ground, a locked graph's menu holds only these two items.
        JPopupMenu locked = rightClick(300, 300);
        assertEquals(List.of("Graph is locked", "Unlock graph"), items(locked));
        onEdt(() -> choose(locked, "Unlock graph"));
        assertTrue(fa.isEditable());
    }

    @Test
    public void keysEditTheSelection() throws Exception {
        AutomatonInterface fa = fresh();
        type("state a -i");
        type("state b");
        type("trans a b x");
        StateInterface b = fa.getState("b");
        TransitionInterface x = only(fa.getState("a"));

        select(b);
        key(KeyEvent.VK_M);
        assertTrue(b.isMarked());
        key(KeyEvent.VK_U);
        assertFalse(b.isMarked());
        key(KeyEvent.VK_I); // one state selected: it becomes the initial state
        assertTrue(b.isInitial());

        select(x);
        key(KeyEvent.VK_I); // a transition: it becomes illegal
        assertFalse(x.isLegal());
        key(KeyEvent.VK_L);
        assertTrue(x.isLegal());

        select(b);
        // Delete removes the selected state together with the transition into it, so a is left
        // with none.
        key(KeyEvent.VK_DELETE);
        assertNull(fa.getState("b"));
        assertTrue(fa.getState("a").getOutgoingTransitions().isEmpty());
    }

    @Test
    public void transitionDialogAddsWhatItIsGivenAndRefusesAnEmptyName() throws Exception {
        AutomatonInterface fa = fresh();
        type("state a");
        type("state b");

        List<String> error = new ArrayList<>();
        // The empty name brings up a nested error dialog while the transition dialog stays open;
        // Cancel then closes it with nothing added.
        withDialog(() -> {
            Command.executeCommandLine("trans a b");
            return null;
        }, d -> {
            fill(d, "");
            error.addAll(withNestedDialog(() -> press(d, "OK"), e -> press(e, "OK")));
            assertTrue("the dialog stays open", d.isShowing());
            press(d, "Cancel");
        });
        assertTrue(error.toString(), error.contains("No transition name specified"));
        assertTrue(fa.getState("a").getOutgoingTransitions().isEmpty());

        // The dialog's direction, legal and observable fields make the transition.
        withDialog(() -> {
            Command.executeCommandLine("trans a b");
            return null;
        }, d -> {
            // The combo boxes are taken in component order, the first as the source and the second
            // as the target, so choosing b then a reverses the direction the command gave.
            List<JComboBox<?>> ends = new ArrayList<>();
            for (Component c : all(d)) {
                if (c instanceof JComboBox)
                    ends.add((JComboBox<?>) c);
                // Every checkbox except Controllable is cleared, which the asserts below show
                // makes the transition illegal and unobservable at index 0, while Controllable
                // keeps the value the dialog showed, found true.
                if (c instanceof JCheckBox && !((JCheckBox) c).getText().equals("Controllable"))
                    ((JCheckBox) c).setSelected(false);
            }
            ends.get(0).setSelectedItem("b");
            ends.get(1).setSelectedItem("a");
            answer(d, "back");
        });
        // No transition leaves a: the combo boxes, not the command's arguments, decided the ends.
        assertTrue(fa.getState("a").getOutgoingTransitions().isEmpty());
        TransitionInterface back = only(fa.getState("b"));
        assertEquals("back", back.getName());
        assertEquals(fa.getState("a"), back.getTargetState());
        assertFalse(back.isLegal());
        assertFalse(back.isObservable(0));
        assertTrue(back.isControllable(0));
    }
}
