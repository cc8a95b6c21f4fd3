/*
 * Drives the editor with typed command lines and checks each automaton by the one-line text
 * describe gives: states, then transitions, then events, split by " | ". In that text, as the
 * commands here show, * follows a marked state, ^ the initial one and ! an illegal transition.
 * Each event carries o/c flags per agent, with - for a cleared flag. Errors are checked two ways:
 * commands that throw go through expect, and those that only show a message go through dialog,
 * which records the dialog's texts and presses OK.
 */
package valdedex.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import valdedex.AppTest;
import valdedex.app.GuiFrame;
import valdedex.automata.InvalidNameException;
import valdedex.automata.interfaces.AutomatonInterface;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;

/** Automata built and edited by typed commands, and the errors the commands give. */
public class EditCommandsTest extends AppTest {

    @Test
    public void typedCommandsBuildAnAutomaton() throws Exception {
        AutomatonInterface<?, ?> fa = fresh();
        type("state a");
        type("s b");
        // ms 2 q makes two states from the base name q: the first is q and the second is suffixed,
        // giving q1.
        type("ms 2 q");
        // -m and -i make z marked and initial; the unmark z and initial b lines below take both
        // flags away, so z ends with no flag and b holds ^.
        type("state -m -i z");
        type("trans a b x");
        // -i makes y illegal, giving b-y!->q, and -uo clears observability only, giving y[-c].
        type("t b q y -i -uo");
        // uc as a bare word clears controllability, so w shows [o-].
        type("trans q q w uc");
        type("event e uc");
        type("mark a");
        type("unmark z");
        type("initial b");
        type("illegal a b x");
        assertEquals("a* b^ q q1 z | a-x!->b b-y!->q q-w->q | e[o-] w[o-] x[oc] y[-c]", describe(fa));
        assertNotEquals("ms gives each state a free spot of its own", spot(fa, "q"), spot(fa, "q1"));

        // legal -a makes every transition legal again, dropping both ! marks.
        type("legal -a");
        // delete with one name removes a state, with two names the named transition from that
        // state, and with three names the transition only if it reaches the middle state.
        type("delete q1");
        // Deleting y from b also drops event y, which no other transition uses.
        type("delete b y");
        // a named target that the transition does not go to deletes nothing
        type("delete a z x");
        assertEquals("a* b^ q z | a-x->b q-w->q | e[o-] w[o-] x[oc]", describe(fa));
        // deleting a state takes its transitions, and their event when it has no others left
        type("delete q");
        assertEquals("a* b^ z | a-x->b | e[o-] x[oc]", describe(fa));

        // with no name the state command asks for one, offering the next free name
        withDialog(() -> {
            Command.executeCommandLine("s");
            return null;
        }, d -> press(d, "OK"));
        // The OK above accepted the offered name and added state, so this second prompt offers
        // state1; Cancel adds nothing, and only state appears in the check below.
        List<String> asked = withDialog(() -> {
            Command.executeCommandLine("s");
            return null;
        }, d -> press(d, "Cancel"));
        assertTrue(asked.toString(), asked.contains("Please enter a name: ") && asked.contains("state1"));
        assertEquals("a* b^ state z | a-x->b | e[o-] x[oc]", describe(fa));
    }

    @Test
    public void renamesAndEventRemoval() throws Exception {
        AutomatonInterface<?, ?> fa = fresh();
        // ms 3 s makes s, s1 and s2, and only s is initial in the describe below.
        type("ms 3 s");
        type("trans s s1 a");
        type("trans s1 s2 a");
        type("trans s2 s b");
        type("event idle");
        type("renamestate s2 end");
        // renametrans takes the source state, the old name and the new one; only s's transition a
        // changes, so event a stays for s1-a->end.
        type("renametrans s a c");
        assertEquals("end s^ s1 | end-b->s s-c->s1 s1-a->end | a[oc] b[oc] c[oc] idle[oc]", describe(fa));
        // the last transition of an event renamed away takes the event with it
        type("renametrans s1 a c");
        // An event can be renamed even when no transition uses it, as idle shows.
        type("renameevent idle rest");
        type("renameevent b d");
        // a name taken by another event is refused without -f
        type("renameevent c d");
        assertEquals("end s^ s1 | end-d->s s-c->s1 s1-c->end | c[oc] d[oc] rest[oc]", describe(fa));

        // rme leaves events in use, rme -f takes their transitions too, rmi drops unused ones
        type("rme d");
        assertEquals("c[oc] d[oc] rest[oc]", events(fa));
        type("rme -f d");
        type("rmi");
        assertEquals("end s^ s1 | s-c->s1 s1-c->end | c[oc]", describe(fa));
        // rnall 1 numbers the states from 1 in the order describe lists them: end becomes 1, s
        // becomes 2 and s1 becomes 3, and the transitions follow the new names.
        type("rnall 1");
        assertEquals("1 2^ 3 | 2-c->3 3-c->1 | c[oc]", describe(fa));
    }

    @Test
    public void agentsAndDemo() throws Exception {
        AutomatonInterface<?, ?> fa = fresh();
        type("s a");
        type("trans a a x");
        // With a second agent, each event shows two flag pairs, agent 1 first.
        type("addagent");
        assertEquals(2, fa.getNumberOfAgents());
        // a number picks the agent the next options apply to
        type("event f 2 uo");
        type("trans a a g 2 uc");
        // uc before the number applies to agent 1, then "2 c" sets agent 2, so h ends as [o-,oc].
        type("event h uc 2 c");
        assertEquals("f[oc,-c] g[oc,o-] h[o-,oc] x[oc,oc]", events(fa));
        // The second removeagent leaves the count at 1, and each event keeps only agent 1's flags.
        type("removeagent");
        type("removeagent");
        assertEquals(1, fa.getNumberOfAgents());
        assertEquals("f[oc] g[oc] h[o-] x[oc]", events(fa));

        // demo 2 leaves fa alone and makes a new automaton current.
        type("demo 2");
        AutomatonInterface<?, ?> demo = current();
        assertNotSame(fa, demo);
        assertEquals("1^ 2 3* 4 5 6 7 | 1-a->2 2-b->3 3-b->5 3-g->1 4-a->3 4-b->5 4-g->6 5-a->6 6-b->7 7-g->5"
                + " | a[oc] b[oc] g[oc]", describe(demo));
        assertEquals("where the demo puts them", "50,70 290,210", spot(demo, "1") + " " + spot(demo, "7"));
        assertFalse("the demo's own steps are not undone", demo.canUndo());
    }

    @Test
    public void errorsOfTheCommands() throws Exception {
        AutomatonInterface<?, ?> fa = fresh();
        type("s a");
        type("s b");
        type("trans a b x");
        type("event e");
        // before is compared after the failing commands and again after lock and unlock, to show
        // that none of them changed anything.
        String before = describe(fa);

        expect("bogus a", CommandNotFoundException.class, "'bogus' is not a valid command");
        expect("trans nope b x", InvalidNameException.class, "From state 'nope' does not exist.");
        expect("trans a nope x", InvalidNameException.class, "To state 'nope' does not exist.");
        expect("trans a", InvalidCommandArgumentException.class, "trans <from state>");
        expect("renamestate nope c", InvalidNameException.class, "State 'nope' does not exist.");
        expect("renametrans a nope c", InvalidNameException.class, "No such transition 'nope' from state 'a'");
        expect("delete a b nope", InvalidNameException.class, "No such transition 'nope' from state 'a'");
        expect("renameevent nope c", InvalidNameException.class, "Event 'nope' does not exist.");
        // These four report through a message dialog instead of an exception, so dialog collects
        // the texts.
        assertTrue(dialog("mark nope").contains("nope is not a valid state."));
        assertTrue(dialog("event e").contains("An event with the name e already exists"));
        assertTrue(dialog("event f 2 uo").contains("Agent 2 does not exist. Exiting event creation."));
        assertEquals(before, describe(fa));

        // While the graph is locked, each of these lines, undo included, throws
        // LockedGraphException and makes no change.
        type("lock");
        for (String line : new String[] {"s c", "trans a b y", "mark a", "event g", "delete a", "rnall 1", "undo"})
            expect(line, LockedGraphException.class, "Graph is locked");
        type("unlock");
        assertEquals(before, describe(fa));

        List<String> help = withDialog(() -> {
            Command.executeCommandLine("?");
            return null;
        }, d -> press(d, "OK"));
        assertTrue(help.toString(), help.contains("Commands List") && help.toString().contains("trans"));
        help = withDialog(() -> {
            Command.executeCommandLine("? trans");
            return null;
        }, d -> press(d, "OK"));
        assertTrue(help.toString(), help.contains("Command help: trans"));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            type("line 2");
        } finally {
            System.setOut(out);
        }
        assertEquals(System.lineSeparator() + System.lineSeparator(), printed.toString());

        // with every tab closed there is no workspace to edit
        onEdt(() -> {
            // Each tab's changed flag is cleared first so close raises no save prompt, and the
            // loop keeps closing tab 1 until none remain.
            while (GuiFrame.getModel().getNumAutomaton() > 0) {
                GuiFrame.getModel().getAutomatonAt(0).setChanged(false);
                Command.executeCommandLine("close 1");
            }
            return null;
        });
        // With a null message, expect checks only the exception class.
        for (String line : new String[] {"s a", "trans a b x", "lock", "undo", "addagent", "save"})
            expect(line, InvalidWorkspaceException.class, null);
        // new opens an automaton again, so a workspace exists after this test.
        type("new");
    }

    /** Events only, as in describe. */
    private static String events(AutomatonInterface<?, ?> fa) {
        // For example, in "a^ | a-x->a | x[oc]" the last " | " sits before x, and +3 skips its
        // three characters, giving "x[oc]"; with no events the result is empty.
        String d = describe(fa);
        return d.substring(d.lastIndexOf(" | ") + 3);
    }

    /**
     * fail throws AssertionError, an Error, so the catch below does not swallow it and a line that
     * throws nothing fails the test. A thrown exception must match the class exactly, not a
     * subclass, and a null message skips the text check.
     */
    private static void expect(String line, Class<? extends Exception> type, String message) {
        try {
            type(line);
            fail(line + " gave no error");
        } catch (Exception e) {
            assertEquals(line, type, e.getClass());
            if (message != null)
                assertTrue(line + ": " + e.getMessage(), e.getMessage().contains(message));
        }
    }

    /** Types the line and returns the texts of the message dialog it opens. */
    private static String dialog(String line) throws Exception {
        return withDialog(() -> {
            Command.executeCommandLine(line);
            return null;
        }, d -> press(d, "OK")).toString();
    }
}
