/*
 * Runs the current-state opacity commands on small .fsm automata written to a temporary folder. It
 * checks the verdict, the estimates that lie wholly in the secret set, the copy of the input to
 * the output, the printed estimator and the errors for missing files. currentstateopacity is
 * driven through run, which hands back the command object so its results can be read after it
 * finishes. opacitytest is typed as on the command line, with its standard output captured.
 */
package valdedex.commands.lantavan21;

import static org.junit.Assert.*;

import valdedex.AppTest;
import valdedex.commands.CommandList;
import valdedex.commands.commands.lantavan21.CurrentStateOpacity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The commands currentstateopacity and opacitytest on an .fsm file and a file of secret states. */
public class CurrentStateOpacityTest extends AppTest {
    /** State 1 is secret; after a the automaton may have moved on, unobserved, to 2. */
    private static final String CONFUSED = "3\n\n"
            + "0\t0\t1\na\t1\tc\to\n\n"
            + "1\t0\t1\nu\t2\tc\tuo\n\n"
            + "2\t0\t1\nb\t0\tc\to\n";
    /**
     * From 0 or, unobserved, 2: after a, 2 is still possible, but b is seen only on the way to 1.
     * The a from 0 is illegal, and its i flag is skipped.
     */
    private static final String PINNED = "3\n\n"
            + "0\t0\t2\nu\t2\tc\tuo\na\t1\tc\to\ti\n\n"
            + "1\t0\t0\n\n"
            + "2\t0\t2\na\t2\tc\to\nb\t1\tc\to\n";

    /**
     * A new folder for each test holds every input and output file, so no test sees another test's
     * files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void verdictAndViolatingEstimates() throws Exception {
        File secrets = write("secrets", "1\n");
        File out = new File(tmp.getRoot(), "out.fsm");

        // With state 1 secret, the only estimate reached after a is {1,2}, which still holds the
        // non-secret state 2. No estimate lies wholly in the secret set, so none is listed as
        // violating.
        CurrentStateOpacity opaque = run(write("confused.fsm", CONFUSED), secrets, out);
        assertTrue(opaque.isCurrentStateOpaque());
        assertEquals(0, opaque.getViolatingStates().length);
        assertEquals("the input is copied to the output", CONFUSED, read(out));

        // Traced: the start estimate is {0,2}, a gives {1,2} and b gives {1}. {1} lies wholly in
        // the secret set, so the verdict is false and {1} is the one violating estimate. The same
        // out file is written over.
        CurrentStateOpacity pinned = run(write("pinned.fsm", PINNED), secrets, out);
        assertFalse(pinned.isCurrentStateOpaque());
        assertArrayEquals(new String[] {"{1}"}, pinned.getViolatingStates());
    }

    @Test
    public void opacityTestPrintsTheVerdictAndTheEstimator() throws Exception {
        File fsm = write("pinned.fsm", PINNED);
        File secrets = write("secrets", "3 1");
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The buffer replaces System.out only for the typed command and is swapped back in
        // finally, so a failing command cannot leave output captured for later tests.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            type("opacitytest " + fsm + " " + secrets);
        } finally {
            System.setOut(stdout);
        }
        // Line separators are normalised so the expected text holds on any platform.
        String text = printed.toString("UTF-8").replace(System.lineSeparator(), "\n");
        // The four estimates are {0,2}, {1,2}, {1} and {2}, the last reached from {1,2} by a. Each
        // row gives an estimate, two numbers and then each event with the estimate it leads to.
        assertTrue(text, text.contains("Number of states in cse: 4\nfalse\n"));
        assertTrue(text, text.contains("{0,2}\t0\t2\na\t{1,2}\nb\t{1}\n"));
        // {1} has no outgoing events, so its row ends in 0, and its second field is 1 where {0,2}
        // has 0.
        assertTrue(text, text.contains("{1}\t1\t0\n"));
    }

    @Test
    public void missingFilesReportTheirError() throws Exception {
        File fsm = write("confused.fsm", CONFUSED);
        File missing = new File(tmp.getRoot(), "missing.fsm");
        File out = new File(tmp.getRoot(), "out.fsm");
        try {
            // The missing file is the first argument, and its exception escapes the typed command.
            // out is checked afterwards to show the failure comes before any copy is made.
            type("currentstateopacity " + missing + " " + fsm + " " + out);
            fail("a missing input file is an error");
        } catch (FileNotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(missing.getPath()));
        }
        assertFalse("nothing is copied", out.exists());
        try {
            type("opacitytest " + fsm + " " + missing);
            fail("a missing secrets file is an error");
        } catch (FileNotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(missing.getPath()));
        }
    }

    /** Runs currentstateopacity as the command line does and hands back the command. */
    private static CurrentStateOpacity run(File fsm, File secrets, File out) throws Exception {
        // The command is looked up by the name that is typed for it and run on the event thread,
        // like the other editor actions in these tests.
        CurrentStateOpacity cmd = (CurrentStateOpacity) CommandList.loadCommand("currentstateopacity");
        onEdt(() -> {
            cmd.executeAndNotify(fsm.getPath(), secrets.getPath(), out.getPath());
            return null;
        });
        return cmd;
    }

    private File write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
