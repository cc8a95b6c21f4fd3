package valdedex;

import static org.junit.Assert.assertNotNull;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

/**
 * Starts the editor once per test run, as VALDEDEX.main does, with a profile in a temporary
 * folder, and drives it through the program's own paths on the Swing thread.
 */
public abstract class AppTest {
    /**
     * Static, so every test class shares the one folder set by the run that started the editor.
     */
    protected static File home;

    @BeforeClass
    public static void startEditor() throws Exception {
        // The editor starts once per JVM. Later test classes reuse its window and any tabs earlier
        // tests left open.
        if (VALDEDEX.getFrame() != null)
            return;
        home = Files.createTempDirectory("valdedex").toFile();
        // Set before main so the program reads and stores its profile in the temporary folder.
        System.setProperty("valdedex.profile", new File(home, "profile.properties").getPath());
        VALDEDEX.main(new String[0]);
        // Polls up to 300 times at 100 ms, about 30 seconds. Visibility is read on the Swing
        // thread.
        for (int i = 0; i < 300 && (VALDEDEX.getFrame() == null || !onEdt(() -> VALDEDEX.getFrame().isVisible())); i++)
            Thread.sleep(100);
        // Only a missing frame fails here; a frame that never became visible still passes.
        assertNotNull("the main window opens", VALDEDEX.getFrame());
    }

    /** Types a command line as the command prompt does; its error is thrown back. */
    protected static void type(String line) throws Exception {
        onEdt(() -> {
            Command.executeCommandLine(line);
            return null;
        });
    }

    /** The automaton of the current tab. */
    protected static AutomatonInterface current() {
        return GuiFrame.getModel().getAutomaton();
    }

    /** Opens a new tab and returns its automaton. */
    protected static AutomatonInterface fresh() throws Exception {
        type("new");
        return current();
    }

    /** Runs the call on the Swing thread and hands back its result or its exception. */
    protected static <T> T onEdt(Callable<T> call) throws Exception {
        // The lambda cannot assign a local, so a one-element array carries the result out.
        Object[] result = new Object[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = call.call();
                } catch (Exception e) {
                    // A Runnable cannot throw checked exceptions, so they are wrapped here and
                    // unwrapped below.
                    throw new RuntimeException(e);
                }
            });
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Peels both wrappers so the caller sees the original checked exception. A runtime
            // exception thrown by the call itself comes back still inside
            // InvocationTargetException.
            if (cause instanceof RuntimeException && cause.getCause() instanceof Exception)
                throw (Exception) cause.getCause();
            throw e;
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /**
     * Runs the action on the Swing thread while another thread waits for the dialog it opens and
     * hands it to the handler, which must close it. Returns the texts the dialog showed.
     */
    protected static List<String> withDialog(Callable<?> action, Consumer<JDialog> handler) throws Exception {
        // The action runs on the Swing thread, which blocks while a modal dialog is open, so only
        // the watcher thread can close it.
        return watch(() -> onEdt(action), false, Arrays.asList(handler));
    }

    /**
     * Runs the action while a watcher thread hands each dialog that opens in turn, modal or new
     * and not already showing, to the next handler, which must close it. The dialogs' texts are
     * returned. With interrupt, the watcher stops as soon as the action has returned.
     */
    protected static List<String> watch(Callable<?> action, boolean interrupt, List<Consumer<JDialog>> handlers) throws Exception {
        List<String> shown = new ArrayList<>();
        // Snapshot taken before the action. Windows showing now are never handed out, and a hidden
        // window that already existed qualifies only if modal.
        List<Window> before = Arrays.asList(Window.getWindows()), showing = new ArrayList<>();
        for (Window w : before)
            if (w.isShowing())
                showing.add(w);
        Thread watcher = new Thread(() -> {
            try {
                for (Consumer<JDialog> handler : handlers) {
                    JDialog found = null;
                    // Each handler waits up to 300 × 100 ms. If no dialog appears, the watcher
                    // ends and the remaining handlers never run, without an error.
                    for (int i = 0; i < 300 && found == null; i++) {
                        Thread.sleep(100);
                        for (Window w : Window.getWindows())
                            if (w instanceof JDialog && w.isShowing() && !showing.contains(w)
                                    && (!before.contains(w) || ((JDialog) w).isModal()))
                                found = (JDialog) w;
                    }
                    if (found == null)
                        return;
                    JDialog d = found;
                    Thread.sleep(200);
                    // The texts are read before the handler closes the dialog, both on the Swing
                    // thread.
                    SwingUtilities.invokeAndWait(() -> {
                        shown.addAll(texts(d));
                        handler.accept(d);
                    });
                    // Waits up to 5 seconds for the dialog to close; one still showing would be
                    // found again by the next handler.
                    for (int i = 0; i < 100 && d.isShowing(); i++)
                        Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                // the action opened no dialog
            } catch (InvocationTargetException e) {
                // This ends only the watcher thread; the calling test does not receive it.
                throw new RuntimeException(e);
            }
        });
        watcher.start();
        try {
            action.call();
        } finally {
            // Without interrupt, the watcher keeps looking after the action returns, so a dialog
            // opened later is still handled.
            if (interrupt)
                watcher.interrupt();
            // Bounded at 40 seconds. After that the texts collected so far are returned while the
            // watcher may still run.
            watcher.join(40000);
        }
        return shown;
    }

    /** Presses the dialog's button with the given text. */
    protected static void press(java.awt.Container c, String text) {
        // Searches depth-first and clicks the first button with exactly that text; doClick runs
        // its actions at once.
        for (java.awt.Component comp : all(c))
            if (comp instanceof AbstractButton && text.equals(((AbstractButton) comp).getText())) {
                ((AbstractButton) comp).doClick();
                return;
            }
        // The message lists the window's texts to show what was there instead.
        throw new AssertionError("no button " + text + " in " + texts(c));
    }

    /**
     * Recursive, with each parent before its children. The container itself is not included.
     */
    protected static List<java.awt.Component> all(java.awt.Container c) {
        List<java.awt.Component> found = new ArrayList<>();
        for (java.awt.Component comp : c.getComponents()) {
            found.add(comp);
            if (comp instanceof java.awt.Container)
                found.addAll(all((java.awt.Container) comp));
        }
        return found;
    }

    /** The texts of the labels, buttons and text areas of a window. */
    protected static List<String> texts(java.awt.Container c) {
        List<String> texts = new ArrayList<>();
        // The title comes first, then texts in component order. Null entries can appear for a
        // missing title or an empty label.
        if (c instanceof JDialog)
            texts.add(((JDialog) c).getTitle());
        for (java.awt.Component comp : all(c)) {
            if (comp instanceof javax.swing.JLabel)
                texts.add(((javax.swing.JLabel) comp).getText());
            else if (comp instanceof AbstractButton)
                texts.add(((AbstractButton) comp).getText());
            else if (comp instanceof javax.swing.text.JTextComponent)
                texts.add(((javax.swing.text.JTextComponent) comp).getText());
        }
        return texts;
    }

    /**
     * For use on the Swing thread, e.g. inside a withDialog handler: runs the action while a
     * watcher thread hands the next new dialog it opens (an error message, a colour chooser) to
     * the handler, which must close it. Returns the texts that dialog showed.
     */
    protected static List<String> withNestedDialog(Runnable action, Consumer<JDialog> handler) {
        // Must be called on the Swing thread. The action runs directly, and a modal dialog's own
        // event loop keeps serving the watcher's invokeAndWait while the action is blocked.
        try {
            return watch(() -> {
                action.run();
                return null;
            }, true, Arrays.asList(handler));
        } catch (Exception e) {
            // Wrapped because handlers are Consumers and cannot throw checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /** The menu item of the main window's menu bar at the given path of texts, e.g. "Help", "About". */
    protected static javax.swing.JMenuItem menuItem(String... path) {
        // The top level comes from the menu bar; submenus are read through getMenuComponents,
        // which holds a JMenu's items.
        java.awt.Component[] level = VALDEDEX.getFrame().getJMenuBar().getComponents();
        javax.swing.JMenuItem found = null;
        for (String text : path) {
            found = null;
            // If two items at one level share a text, the last one wins.
            for (java.awt.Component c : level)
                if (c instanceof javax.swing.JMenuItem && text.equals(((javax.swing.JMenuItem) c).getText()))
                    found = (javax.swing.JMenuItem) c;
            if (found == null)
                throw new AssertionError("no menu item " + String.join(" > ", path));
            if (found instanceof javax.swing.JMenu)
                level = ((javax.swing.JMenu) found).getMenuComponents();
        }
        return found;
    }

    /**
     * Runs the action on the Swing thread while a watcher presses the given buttons, one on each
     * modal dialog that opens in turn (e.g. "No" on a question, then "OK" on the error after it).
     * Returns the texts the dialogs showed.
     */
    protected static List<String> withDialogs(Callable<?> action, String... buttons) throws Exception {
        List<Consumer<JDialog>> handlers = new ArrayList<>();
        for (String button : buttons)
            handlers.add(d -> press(d, button));
        return watch(() -> onEdt(action), false, handlers);
    }

    /** A sorted set of the names. */
    protected static TreeSet<String> set(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    protected static TreeSet<String> stateNames(AutomatonInterface<?, ?> a) {
        TreeSet<String> names = new TreeSet<>();
        for (valdedex.automata.interfaces.StateInterface<?> s : a.getStates())
            names.add(s.getName());
        return names;
    }

    protected static TreeSet<String> eventNames(AutomatonInterface<?, ?> a) {
        TreeSet<String> names = new TreeSet<>();
        for (valdedex.automata.Event<?> e : a.getEvents())
            names.add(e.getName());
        return names;
    }

    /** Where the state sits in the graph, as "x,y". */
    protected static String spot(AutomatonInterface<?, ?> a, String state) {
        java.awt.geom.Rectangle2D r = a.getState(state).getBounds();
        // The casts truncate, so a state at 10.7, 20.2 reads "10,20".
        return (int) r.getX() + "," + (int) r.getY();
    }

    /**
     * The automaton in one line, each part sorted: states by name ("*" marked, "^" initial) | transitions
     * ("src-name->target", "!" illegal) | events ("name[oc]" per agent, "-" where not
     * observable/controllable).
     */
    protected static String describe(AutomatonInterface<?, ?> a) {
        List<String> trans = new ArrayList<>(), events = new ArrayList<>();
        java.util.TreeMap<String, String> states = new java.util.TreeMap<>();
        for (valdedex.automata.interfaces.StateInterface<?> s : a.getStates())
            states.put(s.getName(), s.getName() + (s.isMarked() ? "*" : "") + (s.isInitial() ? "^" : ""));
        // For example "a-x->a", or "a-x!->a" when illegal.
        for (valdedex.automata.interfaces.TransitionInterface<?, ?, ?> t : a.getTransitions())
            trans.add(t.getSourceState().getName() + "-" + t.getName() + (t.isLegal() ? "" : "!") + "->"
                    + t.getTargetState().getName());
        for (valdedex.automata.Event<?> e : a.getEvents()) {
            StringBuilder flags = new StringBuilder();
            for (int i = 0; i < e.numAgents(); i++)
                flags.append(i > 0 ? "," : "").append(e.isObservable(i) ? "o" : "-").append(e.isControllable(i) ? "c" : "-");
            events.add(e.getName() + "[" + flags + "]");
        }
        java.util.Collections.sort(trans);
        java.util.Collections.sort(events);
        // Empty parts leave their separators in place, e.g. "a |  | " for one state with no
        // transitions or events.
        return String.join(" ", states.values()) + " | " + String.join(" ", trans) + " | " + String.join(" ", events);
    }
}
