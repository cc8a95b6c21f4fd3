/*
 * Drives the Built-In Functions menu and the rnall command on automata made with typed commands,
 * then checks the state and event names. The product test picks automata in the input selection
 * window by clicking its check boxes and Submit. It then checks the new tab, the product's states,
 * its initial state and layout, and that the main window is enabled again. Menu items are pressed
 * on the event dispatch thread through click.
 */
package valdedex.behavior;

import static org.junit.Assert.*;

import valdedex.AppTest;
import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.app.InputSelection.InputWindow;
import valdedex.automata.Event;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.JCheckBox;

import org.junit.Test;

/** The Built-In Functions menu: Rename States, Clear inactive and Categorical Product. */
public class BuiltInFunctionsTest extends AppTest {

    @Test
    public void renameStatesAndClearInactive() throws Exception {
        AutomatonInterface a = fresh();
        type("state a");
        type("state b");
        type("state c");
        type("trans a b x");
        type("event unused");

        // Starting from 0 renames the three states 0 to 2.
        click("Built-In Functions", "Rename States", "Rename States, 0");
        assertEquals(set("0", "1", "2"), stateNames(a));
        // Clear inactive drops unused, the one event that no transition uses, and keeps x.
        click("Built-In Functions", "Clear inactive");
        assertEquals(set("x"), eventNames(a));
        click("Built-In Functions", "Rename States", "Rename States, 1");
        assertEquals(set("1", "2", "3"), stateNames(a));
        // Renaming keeps the single transition.
        assertEquals(1, a.getTransitions().size());
    }

    /** The typed forms: rnall takes its first number from the argument; names in range are kept. */
    @Test
    public void typedRenameKeepsNamesInRange() throws Exception {
        AutomatonInterface a = fresh();
        type("state 11");
        type("state q");
        type("state r");
        StateInterface eleven = a.getState("11");
        // 11 already lies in the range 10 to 12, so that state keeps its name while q and r take
        // 10 and 12.
        type("rnall 10");
        assertEquals(set("10", "11", "12"), stateNames(a));
        assertEquals("11", eleven.getName());
    }

    @Test
    public void categoricalProductOpensInANewTab() throws Exception {
        AutomatonInterface a = fresh();
        type("state a");
        type("state b");
        type("trans a b x");
        AutomatonInterface b = fresh();
        type("state p");
        type("state q");
        type("trans p q y");
        int tabs = onEdt(() -> GuiFrame.getTabs().getTabCount());

        // As the expected names show, the product pairs a state of each input, giving a,p and b,q
        // with one transition between them.
        click("Built-In Functions", "Categorical Product");
        InputWindow w = onEdt(() -> showingInputWindow());
        assertNotNull("the input selection window opens", w);
        // one automaton is too few: Submit leaves the window open and builds nothing
        onEdt(() -> {
            box(w, a.getName()).doClick();
            press(w.getContentPane(), "Submit");
            return null;
        });
        assertTrue(onEdt(() -> w.isShowing()));
        // No new tab opened, so b is still current.
        assertSame(b, current());

        onEdt(() -> {
            box(w, b.getName()).doClick();
            press(w.getContentPane(), "Submit");
            return null;
        });
        AutomatonInterface product = current();
        assertNotSame(b, product);
        assertEquals(tabs + 1, (int) onEdt(() -> GuiFrame.getTabs().getTabCount()));
        assertEquals(set("a,p", "b,q"), stateNames(product));
        assertEquals(1, product.getTransitions().size());
        assertEquals("a,p", product.getInitial().getName());
        // The two product states must not share a spot.
        assertNotEquals("the product is laid out", spot(product, "a,p"), spot(product, "b,q"));
        assertFalse(onEdt(() -> w.isShowing()));
        assertTrue("the main window takes input again", onEdt(() -> VALDEDEX.getFrame().isEnabled()));
    }

    private static void click(String... path) throws Exception {
        onEdt(() -> {
            menuItem(path).doClick();
            return null;
        });
    }

    private static InputWindow showingInputWindow() {
        for (Window w : Window.getWindows())
            if (w instanceof InputWindow && w.isShowing())
                return (InputWindow) w;
        // Returns null when no input window is showing, which the assertNotNull in the product
        // test reports.
        return null;
    }

    private static JCheckBox box(InputWindow w, String text) {
        for (Component c : all(w.getContentPane()))
            if (c instanceof JCheckBox && text.equals(((JCheckBox) c).getText()))
                return (JCheckBox) c;
        throw new AssertionError("no check box " + text);
    }
}
