/*
 * Builds a small automaton with the editor commands inherited from AppTest, saves it as XML in a
 * temporary folder, and runs the XmlToFsm, FsmToXml and Interpreter converters and the feeder
 * program on it. Each result is opened again in the editor and compared with the expected model,
 * using the one-line summary that describe gives. The help and error checks capture System.out or
 * System.err around a call and put the original stream back afterwards.
 */
package valdedex.lantavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import valdedex.AppTest;
import valdedex.lantavan.interpreter.FsmToXml;
import valdedex.lantavan.interpreter.Interpreter;
import valdedex.lantavan.interpreter.XmlToFsm;
import valdedex.lantavan.interpreter.feeder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The converters between the XML and .fsm formats. */
public class ConverterTest extends AppTest {

    /**
     * A new folder for each test, deleted afterwards, so one test never sees another test's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Saves an automaton whose initial state is not the first one and returns its file. */
    private File plant(String name) throws Exception {
        fresh();
        type("state x=60,y=60 a");
        type("state x=200,y=60 b -m");
        type("state x=120,y=200 c -i");
        type("event u uc");
        type("event o uo");
        type("trans a b u");
        type("trans b c o");
        // v and w are used on transitions but are never declared by an event command, yet the
        // expected events still list them.
        type("trans c a v");
        type("trans c c w");
        File xml = new File(tmp.getRoot(), name + ".xml");
        type("saveas " + xml.getPath());
        return xml;
    }

    @Test
    public void xmlToFsmThenFsmToXmlKeepStatesAndTransitions() throws Exception {
        File xml = plant("plant");
        // Taken before any conversion, so the round trip has to reproduce the saved model exactly,
        // event options included.
        String model = describe(current());
        File fsm = new File(tmp.getRoot(), "plant.fsm");
        File back = new File(tmp.getRoot(), "back.xml");

        XmlToFsm.main(xml.getPath(), fsm.getPath());
        // c is declared last, yet the second line of the .fsm must start with its record.
        assertTrue(Files.readAllLines(fsm.toPath()).get(1).startsWith("c\t0\t2"));
        FsmToXml.main(fsm.getPath(), back.getPath());

        type("open " + back.getPath());
        assertEquals(model, describe(current()));
    }

    @Test
    public void interpreterWritesAnFsmTheEditorOpens() throws Exception {
        File xml = plant("machine");
        File fsm = new File(tmp.getRoot(), "out.fsm");

        Interpreter.main(new String[] { xml.getPath(), fsm.getPath() });

        type("open " + fsm.getPath());
        // Unlike the round trip above, every event here comes back as [oc], including u and o,
        // which plant declared with uc and uo.
        assertEquals("a b* c^ | a-u->b b-o->c c-v->a c-w->c | o[oc] u[oc] v[oc] w[oc]", describe(current()));
    }

    @Test
    public void helpAndBadPairs() throws Exception {
        String help = "--help   Produces this help output";
        assertTrue(output(() -> XmlToFsm.main("--help")).contains(help));
        // With no arguments at all, FsmToXml still prints its help, while Interpreter prints
        // nothing two lines down.
        assertTrue(output(() -> FsmToXml.main()).contains(help));
        assertTrue(output(() -> Interpreter.main(new String[] { "--help" })).contains(help));
        assertEquals("", output(() -> Interpreter.main(new String[0])));

        // A pair that fails is reported and the next pair is still converted.
        File bad = new File(tmp.getRoot(), "bad.xml");
        // An unclosed root element, so converting this file fails.
        Files.write(bad.toPath(), "<automaton>".getBytes(StandardCharsets.UTF_8));
        File good = plant("good");
        File skipped = new File(tmp.getRoot(), "skipped.fsm");
        File done = new File(tmp.getRoot(), "done.fsm");
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors, true));
        try {
            // Arguments come as input and output pairs: bad to skipped, then good to done.
            XmlToFsm.main(bad.getPath(), skipped.getPath(), good.getPath(), done.getPath());
        } finally {
            System.setErr(err);
        }
        assertTrue(errors.toString(), errors.toString().contains("An error occured while trying to convert " + bad.getPath()));
        assertFalse(skipped.exists());
        assertTrue(done.exists());
    }

    @Test
    public void feederConvertsHumeInItsWorkingFolder() throws Exception {
        File dir = tmp.newFolder("work");
        Files.write(new File(dir, "hume.fsm").toPath(),
                "2\n\nx\t1\t2\na\ty\tuc\to\nb\tx\tc\tuo\n\ny\t0\t2\na\tx\tuc\to\nc\ty\n".getBytes(StandardCharsets.UTF_8));

        // feeder runs in its own JVM with the same class path and with its working directory set
        // to dir, since it takes its input from the folder it is started in.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), feeder.class.getName()).directory(dir).inheritIO().start();
        // waitFor returns false if the process has not ended within 60 seconds.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));

        // The converted file is looked for in that same folder, as bulldog.xml.
        type("open " + new File(dir, "bulldog.xml").getPath());
        assertEquals("x*^ y | x-a->y x-b->x y-a->x y-c->y | a[o-] b[-c] c[oc]", describe(current()));
    }

    private static String output(Runnable run) {
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text, true));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return text.toString();
    }
}
