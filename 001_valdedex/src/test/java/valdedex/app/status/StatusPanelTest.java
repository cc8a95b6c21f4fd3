/*
 * Drives the status pane on the right of the main split with typed commands and reads its four
 * tabs back: label texts for the summary, and sorted table rows for states, transitions and
 * events. The first test checks what the tabs show after the model is built. The second edits
 * table cells and presses each tab's all-rows buttons, checking the model through describe and
 * then undoing step by step. The helpers find a tab's table or button by walking the tab's
 * components, so they depend on the tab order the index constants assume, and the Swing reads run
 * through onEdt.
 */
package valdedex.app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import valdedex.AppTest;
import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Test;

/** The Summary, States, Transitions and Events tabs of the status panel show and edit the model. */
public class StatusPanelTest extends AppTest {

    /**
     * Indexes into the status tab pane in the order its tabs appear; pane() passes them to
     * getComponentAt.
     */
    private static final int SUMMARY = 0, STATES = 1, TRANSITIONS = 2, EVENTS = 3;

    @Test
    public void statusPanelShowsTheModel() throws Exception {
        // ms 3 s gives three states s, s1 and s2, as the expected States rows show.
        AutomatonInterface<?, ?> fa = fresh();
        type("ms 3 s");
        type("trans s s1 a");
        // sorted by a click on the first column's header, the tables still take in new rows
        onEdt(() -> {
            // rows() sorts its text rows anyway, so this sort only tests that the sorted tables
            // still take rows added after it.
            for (int tab : new int[] {STATES, TRANSITIONS, EVENTS})
                table(tab).getRowSorter().toggleSortOrder(0);
            return null;
        });
        // -uo makes b unobservable, uc makes e uncontrollable, and illegal turns the a transition
        // illegal, giving the false cells expected below.
        type("trans s1 s2 b -uo");
        type("event e uc");
        type("mark s2");
        type("illegal s s1 a");

        List<String> summary = onEdt(() -> texts((Container) pane(SUMMARY)));
        // after() returns the text that follows a title; each summary cell carries one space on
        // either side.
        assertEquals(" " + fa.getName() + " ", after(summary, " Name "));
        assertEquals(" true ", after(summary, " Editable "));
        assertEquals(" 3 ", after(summary, " # of States "));
        assertEquals(" 2 ", after(summary, " # of Transitions "));
        // There are three events: a, b and e, which has no transition.
        assertEquals(" 3 ", after(summary, " # of Events "));

        assertEquals(Arrays.asList("States Mark Initial", "s false true", "s1 false false", "s2 true false"), rows(STATES));
        assertEquals(Arrays.asList("Transition Source Target Legal", "a s s1 false", "b s1 s2 true"), rows(TRANSITIONS));
        assertEquals(Arrays.asList("Transition Observable Controllable", "a true true", "b false true", "e true false"),
                rows(EVENTS));
        // With one agent the Events buttons carry no agent number; once addagent has run in the
        // second test they read Observable: 1 and so on.
        assertTrue(onEdt(() -> button(STATES, "Mark All") != null && button(TRANSITIONS, "Legal All") != null
                && button(EVENTS, "Observable") != null && button(EVENTS, "Controllable") != null));

        // lock turns Editable to false; unlock makes the model editable again.
        type("lock");
        assertEquals(" false ", after(onEdt(() -> texts((Container) pane(SUMMARY))), " Editable "));
        type("unlock");
    }

    @Test
    public void statusTablesEditTheModel() throws Exception {
        AutomatonInterface<?, ?> fa = fresh();
        type("ms 3 s");
        type("trans s s1 a");
        type("trans s1 s2 b");
        // addagent splits each event's flags into per-agent columns, so the Events columns run 1
        // to 4 below.
        type("addagent");

        // Columns count in the order the table shows them: for States, 0 is the name, 1 Mark and 2
        // Initial. s1 is renamed first, so the later edit finds it as mid.
        edit(STATES, "s1", 0, "mid");
        edit(STATES, "s2", 1, true);
        edit(STATES, "mid", 2, true);
        // a name in use is refused
        edit(STATES, "s2", 0, "s");
        // Column 3 of Transitions is Legal; false shows as ! in describe, as in s-a!->mid.
        edit(TRANSITIONS, "a", 3, false);
        assertEquals(Arrays.asList("Transition Ob 1 Con 1 Ob 2 Con 2", "a true true true true", "b true true true true"),
                rows(EVENTS));
        edit(EVENTS, "a", 1, false);
        // Column 1 is Ob 1 and column 4 is Con 2, giving a[-c,..] and b[..,o-]. As the expected
        // strings show, each agent gets o for observable and c for controllable, with - where the
        // flag is off.
        edit(EVENTS, "b", 4, false);
        assertEquals("mid^ s s2* | mid-b->s2 s-a!->mid | a[-c,oc] b[oc,o-]", describe(fa));

        click(STATES, "Mark All");
        click(TRANSITIONS, "Legal All");
        assertEquals("mid*^ s* s2* | mid-b->s2 s-a->mid | a[-c,oc] b[oc,o-]", describe(fa));
        click(EVENTS, "Observable: 1");
        click(EVENTS, "Controllable: 2");
        // The greedy pattern drops everything up to the last " | ", leaving only the events part.
        assertEquals("a[oc,oc] b[oc,oc]", describe(fa).replaceAll(".* \\| ", ""));
        assertEquals(Arrays.asList("Transition Ob 1 Con 1 Ob 2 Con 2", "a true true true true", "b true true true true"),
                rows(EVENTS));

        // The three undos take back Controllable: 2, Observable: 1 and Legal All, in reverse
        // order. The check boxes follow the model, so Mark All stays selected while Legal All does
        // not.
        type("undo");
        type("undo");
        type("undo");
        assertEquals("mid*^ s* s2* | mid-b->s2 s-a!->mid | a[-c,oc] b[oc,o-]", describe(fa));
        assertTrue(onEdt(() -> button(STATES, "Mark All").isSelected()));
        assertFalse(onEdt(() -> button(TRANSITIONS, "Legal All").isSelected()));
        // The fourth undo takes back Mark All; s2 stays marked because its mark came from the
        // earlier cell edit.
        type("undo");
        assertEquals("mid^ s s2* | mid-b->s2 s-a!->mid | a[-c,oc] b[oc,o-]", describe(fa));
        assertFalse(onEdt(() -> button(STATES, "Mark All").isSelected()));
    }

    private static Component pane(int tab) {
        // The status pane is the right component of the main split pane.
        GuiStatusPane status = (GuiStatusPane) GuiFrame.getSplitMain().getRightComponent();
        return status.getComponentAt(tab);
    }

    private static JTable table(int tab) {
        for (Component c : all((Container) pane(tab)))
            if (c instanceof JTable)
                return (JTable) c;
        throw new AssertionError("no table in tab " + tab);
    }

    private static AbstractButton button(int tab, String text) {
        for (Component c : all((Container) pane(tab)))
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
        return null;
    }

    /** The header and then the rows of a tab's table, sorted, each as its cells joined by spaces. */
    private static List<String> rows(int tab) throws Exception {
        return onEdt(() -> {
            JTable t = table(tab);
            List<String> header = new ArrayList<>(), rows = new ArrayList<>();
            for (int c = 0; c < t.getColumnCount(); c++)
                header.add(t.getColumnName(c));
            for (int r = 0; r < t.getRowCount(); r++) {
                List<String> cells = new ArrayList<>();
                for (int c = 0; c < t.getColumnCount(); c++)
                    cells.add(String.valueOf(t.getValueAt(r, c)));
                rows.add(String.join(" ", cells));
            }
            // Sorting the text rows makes the result independent of the table's own sort order;
            // the header goes in front only after the sort.
            Collections.sort(rows);
            rows.add(0, String.join(" ", header));
            return rows;
        });
    }

    /** Sets a cell of the row whose first column shows the name, as the table's editor does. */
    private static void edit(int tab, String name, int column, Object value) throws Exception {
        onEdt(() -> {
            JTable t = table(tab);
            // Rows are searched in view order and set through the same view index, so this also
            // works on a sorted table.
            for (int r = 0; r < t.getRowCount(); r++)
                if (name.equals(t.getValueAt(r, 0))) {
                    t.setValueAt(value, r, column);
                    return null;
                }
            throw new AssertionError("no row " + name + " in tab " + tab);
        });
    }

    private static void click(int tab, String box) throws Exception {
        onEdt(() -> {
            // button() returns null for an unknown text, so a wrong label ends in a
            // NullPointerException here.
            button(tab, box).doClick();
            return null;
        });
    }

    private static String after(List<String> texts, String title) {
        // When the title is absent, indexOf gives -1 and this returns the first text instead of
        // failing.
        return texts.get(texts.indexOf(title) + 1);
    }
}
