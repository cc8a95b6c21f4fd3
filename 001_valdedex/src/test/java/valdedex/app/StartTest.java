/*
 * Drives the tab commands through the command line and checks after each one that the tab pane and
 * the model agree on the count, the selection and the closed tab. The count taken first lets the
 * test run after others have already opened tabs.
 */
package valdedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import valdedex.AppTest;

import org.junit.Test;

/** The main window and its tabs. */
public class StartTest extends AppTest {

    @Test
    public void newSwitchAndCloseTabs() throws Exception {
        int before = GuiFrame.getTabs().getTabCount();
        // Two new tabs go in at the end, so with one tab open before (before = 1) they sit at
        // indexes 1 and 2.
        type("new");
        type("new");
        assertEquals(before + 2, (int) onEdt(GuiFrame.getTabs()::getTabCount));
        // Tab numbers typed in commands count from 1, so "switch 2" with before = 1 selects index
        // 1, the first new tab.
        type("switch " + (before + 1));
        assertEquals(before, GuiFrame.getTabs().getSelectedIndex());
        // zero is ignored like a number past the last tab
        type("switch 0");
        assertEquals(before, GuiFrame.getTabs().getSelectedIndex());
        assertSame(GuiFrame.getModel().getAutomatonAt(before), GuiFrame.getModel().getAutomaton());
        String closing = GuiFrame.getModel().getAutomatonAt(before + 1).getName();
        // By the same counting, this closes the second new tab, at index before + 1.
        type("close " + (before + 2));
        assertEquals(before + 1, (int) onEdt(GuiFrame.getTabs()::getTabCount));
        assertEquals(before + 1, GuiFrame.getModel().getNumAutomaton());
        // No tab that is left may hold the closed automaton, compared by name.
        for (int i = 0; i <= before; i++)
            assertTrue(!closing.equals(GuiFrame.getModel().getAutomatonAt(i).getName()));
        try {
            // A non-numeric argument comes back as the exception thrown through type.
            type("switch x");
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Didn't put a number in"));
        }
    }
}
