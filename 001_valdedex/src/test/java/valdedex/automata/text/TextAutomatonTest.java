/*
 * Builds an automaton with typed commands, saves it, and opens a copy of the file as a
 * non-graphical automaton. It then applies each edit to both automata and compares their describe
 * strings after every step. The text automaton's states after each step are recorded, so the undo
 * loop can walk back through them in reverse. on() switches to an automaton's tab by its position
 * in the model before typing, so both automata receive the same line.
 */
package valdedex.automata.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import valdedex.AppTest;
import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.commands.windows.Open;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import BelviVio.AutoType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An automaton opened as non-graphical holds what the graphical one holds, and the typed
 * commands and undo change both alike.
 */
public class TextAutomatonTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nonGraphicalAutomatonMatchesTheGraphicalOne() throws Exception {
        AutomatonInterface<?, ?> graphical = fresh();
        for (String line : new String[] {"ms 4 s", "trans s s1 a", "trans s1 s2 b -uo", "trans s2 s a -i",
            "trans s2 s3 c uc", "event idle", "mark s3", "initial s1"})
            type(line);
        // The saved file is copied and the copy is opened, while the graphical automaton stays
        // open in its own tab.
        File saved = new File(folder.getRoot(), "plant.xml"), copy = new File(folder.getRoot(), "copy.xml");
        type("saveas " + saved.getPath());
        Files.copy(saved.toPath(), copy.toPath());
        onEdt(() -> {
            new Open(AutoType.TEXT).executeAndNotify(copy.getPath());
            return null;
        });
        AutomatonInterface<?, ?> text = current();
        assertTrue(text.getClass().getName(), text instanceof TextAutomaton);
        assertEquals("s s1^ s2 s3* | s-a->s1 s1-b->s2 s2-a!->s s2-c->s3 | a[oc] b[-c] c[o-] idle[oc]", describe(text));
        assertEquals(describe(graphical), describe(text));

        String[] edits = {"illegal -a", "renamestate s3 end", "renametrans s2 c d", "delete s", "s new",
            "trans end new a", "rme -f b", "rmi", "addagent", "event g 2 uo", "rnall 1"};
        List<String> stages = new ArrayList<>();
        stages.add(describe(text));
        for (String line : edits) {
            on(graphical, line);
            on(text, line);
            assertEquals(line, describe(graphical), describe(text));
            stages.add(describe(text));
        }
        assertEquals("1* 2 3^ 4 | 1-a->2 4-d!->1 | a[oc,oc] d[o-,oc] g[oc,-c]", describe(text));
        // the marked and legal flags of text states and transitions take no undo step, so the
        // first edit is left alone
        for (int i = edits.length - 1; i >= 1; i--) {
            on(text, "undo");
            assertEquals("undo of " + edits[i], stages.get(i), describe(text));
        }
    }

    /** Switches to the automaton's tab and types the line there. */
    private static void on(AutomatonInterface<?, ?> fa, String line) throws Exception {
        int index = 0;
        // Automata are matched by identity; switch counts tabs from 1, hence index + 1.
        while (GuiFrame.getModel().getAutomatonAt(index) != fa)
            index++;
        type("switch " + (index + 1));
        type(line);
    }
}
