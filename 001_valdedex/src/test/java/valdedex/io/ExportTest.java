/*
 * Builds a small automaton and exports it in each way offered. The export command writes .fsm,
 * .xml, TikZ .tex and four image types, the File menus write a PNG and five event lists, and the
 * -tik start-up option writes a .tex beside a saved .xml. Files that can be read back are reopened
 * and must describe the same model, the .tex text must hold exact node and edge lines, and the
 * images must decode. The tests also cover an unknown type, a deleted initial state, a name with a
 * space and a cancelled chooser.
 */
package valdedex.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static valdedex.io.OpenSaveTest.choose;

import valdedex.AppTest;
import valdedex.VALDEDEX;
import valdedex.app.GuiConstants;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File > Export, export, File > Export Events and VALDEDEX -tik. */
public class ExportTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * a is initial at (100,80) and b is marked at (300,80). u is uncontrollable and unobservable,
     * w is uncontrollable and x is unobservable. v exists only through its transition.
     */
    private void plant() throws Exception {
        fresh();
        type("state x=100,y=80 a -i");
        type("state x=300,y=80 b -m");
        type("event u uc uo");
        type("event w uc");
        type("event x uo");
        type("trans a b u");
        type("trans b a v -i");
    }

    @Test
    public void exportWritesFilesThatReadBack() throws Exception {
        plant();
        // The description is taken before any export, so each reopened file is compared with the
        // model as it was built.
        String model = describe(current());
        String dir = tmp.getRoot().getPath();

        type("export fsm " + dir + "/plant.fsm");
        type("export xml " + dir + "/copy.xml");
        // tik, .tik and tex all write .tex files: plant.tik becomes plant.tex, and the bare name
        // texed gets .tex added, as the loop below reads them.
        type("export tik " + dir + "/plant.tik");
        type("export .tik " + dir + "/dotted.tik");
        type("export tex " + dir + "/texed");
        for (String image : new String[] { "png", "jpg", "bmp", "gif" })
            type("export " + image + " " + dir + "/picture." + image);

        type("open " + dir + "/copy.xml");
        assertEquals(model, describe(current()));
        type("open " + dir + "/plant.fsm");
        assertEquals(model, describe(current()));

        for (String tex : new String[] { "plant.tex", "dotted.tex", "texed.tex" }) {
            String text = read(new File(dir, tex));
            // The y coordinate is negated, so 80 becomes -80pt, and each node is named q followed
            // by the state name.
            assertTrue(text, text.contains("\\node at (100pt,-80pt) [state,initial,initial text=] (qa) {\\textsf{a}};"));
            assertTrue(text, text.contains("\\node at (300pt,-80pt) [state,accepting by double] (qb) {\\textsf{b}};"));
            assertTrue(text, text.contains("(qa) edge[->,above] node {\\textsf{u}} (qb)"));
            assertTrue(text, text.endsWith("\\end{document}" + System.lineSeparator()));
        }
        for (String image : new String[] { "png", "jpg", "bmp", "gif" }) {
            BufferedImage img = ImageIO.read(new File(dir, "picture." + image));
            assertNotNull(image, img);
            // The sizes only show that a real drawing was written rather than an empty image.
            assertTrue(image, img.getWidth() > 200 && img.getHeight() > 20);
        }
        // a type that nothing writes is an error and leaves no file
        List<String> shown = withDialogs(() -> {
            // The command runs directly inside withDialogs, so the error dialog it opens is
            // captured and closed with OK.
            Command.executeCommandLine("export txt " + dir + "/none");
            return null;
        }, "OK");
        assertTrue(shown.toString(), shown.contains("Cannot export to type txt."));
        assertFalse(new File(dir, "none.txt").exists());

        // with the initial state deleted, the .fsm lists the states there are
        type("delete a");
        type("export fsm " + dir + "/rest.fsm");
        // Deleting a also drops both transitions, so the file holds 1 state, a blank line, then b
        // with its -m shown as 1 and 0 transitions.
        assertEquals(Arrays.asList("1", "", "b\t1\t0"), Files.readAllLines(new File(dir, "rest.fsm").toPath()).subList(0, 3));
        // a state name with a space reads back whole
        type("renamestate b `big room`");
        type("export fsm " + dir + "/room.fsm");
        type("open " + dir + "/room.fsm");
        // The backquotes keep big room as one argument, and the name must come back whole after
        // the .fsm round trip.
        assertEquals("big room*^ |  | w[o-] x[-c]", describe(current()));
    }

    @Test
    public void exportMenusWriteTheChosenFiles() throws Exception {
        plant();
        File picture = new File(tmp.getRoot(), "menu");
        // choose answers the file chooser with the file menu, and the .png extension is added to
        // that bare name.
        withDialog(() -> {
            menuItem("File", "Export", "To PNG").doClick();
            return null;
        }, choose(picture));
        assertNotNull(ImageIO.read(new File(tmp.getRoot(), "menu.png")));

        // Each pair is a menu item and the events expected in its file. v, declared only by its
        // transition, lands in the controllable and observable lists.
        String[][] lists = { { "Events file", "u v w x" }, { "Uncontrollable file", "u w" },
                { "Controllable file", "v x" }, { "Unobservable file", "u x" }, { "Observable file", "v w" } };
        for (String[] list : lists) {
            File chosen = new File(tmp.getRoot(), list[0].replace(' ', '_'));
            withDialog(() -> {
                menuItem("File", "Export Events", list[0]).doClick();
                return null;
            }, choose(chosen));
            List<String> names = Files.readAllLines(new File(chosen.getPath() + ".events").toPath());
            // The names are sorted because the order in which the events are written is not part
            // of the check.
            Collections.sort(names);
            assertEquals(list[0], Arrays.asList(list[1].split(" ")), names);
        }
        // cancel in the dialog does nothing
        List<String> shown = watch(() -> onEdt(() -> {
            menuItem("File", "Export Events", "Events file").doClick();
            return null;
        }), true, Arrays.asList(d -> press(d, "Cancel"), d -> press(d, "OK")));
        assertFalse(shown.toString(), shown.contains(GuiConstants.APPLICATION_TITLE + " Error"));
    }

    @Test
    public void tikOptionWritesTexBesideTheXml() throws Exception {
        fresh();
        type("state x=40,y=60 s -i -m");
        type("trans s s go");
        File xml = new File(tmp.getRoot(), "a.xml");
        type("saveas " + xml.getPath());
        // The tab count taken before the run lets the last assertion show that -tik writes the
        // .tex without opening the file in a new tab.
        int tabs = onEdt(GuiFrame.getTabs()::getTabCount);

        // -tik takes the saved .xml and writes a.tex, named after it, in the same folder.
        VALDEDEX.main(new String[] { "-tik", xml.getPath() });

        String text = read(new File(tmp.getRoot(), "a.tex"));
        assertTrue(text, text.startsWith("\\documentclass[twocolumn]{article}"));
        assertTrue(text, text.contains("\\node at (40pt,-60pt) [state,initial,initial text=,accepting by double] (qs) {\\textsf{s}};"));
        // A transition from s to itself is drawn as a loop above its node.
        assertTrue(text, text.contains("(qs) edge[->,loop above] node {\\textsf{go}} (qs);"));
        assertEquals(tabs, (int) onEdt(GuiFrame.getTabs()::getTabCount));
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
