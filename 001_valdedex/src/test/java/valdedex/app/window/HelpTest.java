/*
 * Opens the help window with the typed help command, with help and a topic, and from the Help
 * menu, and checks the topic id and page each one shows. It then checks that about shows the
 * version number. openHelp tells the new help window from the others by comparing the window list
 * before and after the opener runs, and disposes of that window once it has been read.
 */
package valdedex.app.window;

import static org.junit.Assert.*;

import valdedex.AppTest;
import valdedex.VALDEDEX;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.help.JHelp;

import org.junit.Test;

/** Help opens the help window at its topic; About opens the About window. */
public class HelpTest extends AppTest {

    @Test
    public void helpOpensAtItsTopic() throws Exception {
        assertEquals("valdedex_intro intro.html", openHelp(() -> type("help")));
        assertEquals("valdedex.gubatch batch.html", openHelp(() -> type("help batch")));
        assertEquals("valdedex_intro intro.html", openHelp(() -> onEdt(() -> {
            menuItem("Help", "Help").doClick();
            return null;
        })));
    }

    @Test
    public void aboutOpensTheAboutWindow() throws Exception {
        type("about");
        GuiAboutWindow about = GuiAboutWindow.getInstance();
        try {
            assertTrue(onEdt(() -> about.isShowing()));
            // The window is hidden in finally, so a failed assert leaves no About window showing.
            assertTrue(onEdt(() -> texts(about)).contains(VALDEDEX.VERSION_NUMBER));
        } finally {
            onEdt(() -> {
                about.setVisible(false);
                return null;
            });
        }
    }

    /**
     * Lets openers be lambdas that throw checked exceptions, as type and onEdt do.
     */
    interface Opener {
        void open() throws Exception;
    }

    /** Opens the help window by the given path, closes it and returns the topic id and page it showed. */
    private static String openHelp(Opener opener) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        opener.open();
        return onEdt(() -> {
            for (Window w : Window.getWindows()) {
                JHelp help = w.isShowing() && !before.contains(w) ? find(w) : null;
                if (help != null) {
                    String page = help.getModel().getCurrentURL().getPath();
                    // Keeps only the last path segment of the page URL, as in intro.html.
                    String shown = help.getModel().getCurrentID().id + " " + page.substring(page.lastIndexOf('/') + 1);
                    w.dispose();
                    return shown;
                }
            }
            throw new AssertionError("no help window opened");
        });
    }

    private static JHelp find(Container c) {
        for (Component comp : all(c))
            if (comp instanceof JHelp)
                return (JHelp) comp;
        return null;
    }
}
