/*
 * Drives the running editor through its command line, menus and toolbar, and checks how layout
 * styles, zoom, the status panel and automatic layout change the graph of the current tab. Each
 * test builds an automaton with typed commands, then reads state bounds or the graph scale and
 * compares them before and after a change. GUI actions go through onEdt so they run on the Swing
 * event thread. The auto-layout test switches the toggle back in a finally block so the user
 * setting does not carry into later tests.
 */
package valdedex.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import valdedex.AppTest;
import valdedex.User;
import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.commands.Command;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

/** Views, zoom and layout. */
public class LayoutViewTest extends AppTest {

    /**
     * Looks up the current tab on each call, so it follows the tab that fresh() opened.
     */
    private static Graph graph() {
        return GuiFrame.getCurrentTab().getGraph();
    }

    /** A small automaton whose initial state c is made last. */
    private static AutomatonInterface small() throws Exception {
        AutomatonInterface fa = fresh();
        type("state a");
        type("state b");
        type("state c -i");
        type("state d");
        // The edges c to a, c to b and a to d form a two-level tree under the initial state c,
        // which the tree-view test relies on.
        type("trans c a x");
        type("trans c b y");
        type("trans a d z");
        return fa;
    }

    /**
     * Clones each rectangle so a later layout cannot change the captured values; the fixed order
     * a, b, c, d is what callers index by.
     */
    private static List<Rectangle2D> places(AutomatonInterface fa) {
        List<Rectangle2D> places = new ArrayList<>();
        for (String s : new String[] {"a", "b", "c", "d"})
            places.add((Rectangle2D) fa.getState(s).getBounds().clone());
        return places;
    }

    /** The toolbar button whose tool tip starts with the text. */
    private static AbstractButton toolButton(String tip) {
        // Searches every component of the content pane and returns the first button whose tool tip
        // starts with the text; it fails with an AssertionError rather than returning null.
        for (Component c : all(VALDEDEX.getFrame().getContentPane()))
            if (c instanceof AbstractButton && ((AbstractButton) c).getToolTipText() != null
                    && ((AbstractButton) c).getToolTipText().startsWith(tip))
                return (AbstractButton) c;
        throw new AssertionError("no tool button " + tip);
    }

    @Test
    public void treeAndCircleViewsPlaceTheStatesDifferently() throws Exception {
        AutomatonInterface fa = small();
        type("view tree");
        assertEquals(User.LayoutStyle.TREE, graph().getLayoutStyle());
        List<Rectangle2D> tree = places(fa);
        // The tree hangs from the initial state c: a and b one level down, d below a.
        Rectangle2D a = tree.get(0), b = tree.get(1), c = tree.get(2), d = tree.get(3);
        // A smaller y is higher on screen, so the root c sits above its children.
        assertTrue(c.getY() < a.getY());
        assertEquals(a.getY(), b.getY(), 0.1);
        assertTrue(a.getY() < d.getY());

        onEdt(() -> {
            menuItem("View", "Change Layout", "Circle").doClick();
            return null;
        });
        assertEquals(User.LayoutStyle.CIRCLE, graph().getLayoutStyle());
        // Rectangle2D equality compares coordinates, so the lists differ as soon as any state has
        // moved.
        assertNotEquals(tree, places(fa));
    }

    @Test
    public void everyStyleLaysTheGraphOutInABoundedArea() throws Exception {
        AutomatonInterface fa = fresh();
        type("state a -i");
        type("state b");
        type("trans a b x");
        // The command name is the enum name in lower case, for example HI_TREE becomes "view
        // hi_tree".
        for (User.LayoutStyle style : User.LayoutStyle.values()) {
            // Measured before the graph is painted: a painting of such bounds never ends.
            Rectangle2D all = onEdt(() -> {
                Command.executeCommandLine("view " + style.name().toLowerCase());
                return graph().getCellBounds(graph().getRoots());
            });
            assertEquals(style, graph().getLayoutStyle());
            // A transition drawn from a state's edge point gone astray once made this billions high.
            assertTrue(style + " " + all, all.getMinX() > -1000 && all.getMinY() > -1000
                    && all.getMaxX() < 5000 && all.getMaxY() < 5000);
        }
        // An unknown style name throws, and its message carries the name in upper case.
        try {
            type("view nosuch");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("NOSUCH"));
        }
        // The failed command leaves the style set on the loop's last pass, which this check
        // expects to be HI_TREE.
        assertEquals(User.LayoutStyle.HI_TREE, graph().getLayoutStyle());
        assertNotNull(fa.getState("a").getBounds());
    }

    @Test
    public void zoomHideShowAndRefresh() throws Exception {
        small();
        Graph g = graph();
        assertEquals(1.0, g.getScale(), 0);

        // zoomin/zoomout set a mode; a left click on the graph then zooms by 1.25.
        type("zoomin");
        assertTrue(GuiFrame.isZoomingIn());
        // One zoom-in click takes the scale from 1.0 to 1.25.
        click(g, MouseEvent.BUTTON1);
        assertEquals(1.25, g.getScale(), 1e-9);
        type("zoomout");
        assertTrue(GuiFrame.isZoomingOut());
        assertFalse(GuiFrame.isZoomingIn());
        click(g, MouseEvent.BUTTON1);
        click(g, MouseEvent.BUTTON1);
        // Two zoom-out clicks divide by 1.25 twice: 1.25 to 1.0 to 0.8.
        assertEquals(0.8, g.getScale(), 1e-9);
        click(g, MouseEvent.BUTTON2); // the middle button ends zooming out
        assertFalse(GuiFrame.isZoomingOut());

        type("zoomfit");
        // For this graph, fitting gives a scale other than 0.8, so the check proves zoomfit
        // changed it.
        assertNotEquals(0.8, g.getScale(), 1e-9);
        AbstractButton normal = toolButton("Default zoom");
        assertTrue(normal.isEnabled());
        onEdt(() -> {
            normal.doClick();
            return null;
        });
        assertEquals(1.0, g.getScale(), 0);

        type("hide");
        assertNull(GuiFrame.getSplitMain().getRightComponent());
        assertFalse(menuItem("View", "Show status panel").isSelected());
        type("show");
        assertNotNull(GuiFrame.getSplitMain().getRightComponent());
        assertTrue(menuItem("View", "Show status panel").isSelected());
        onEdt(() -> {
            menuItem("View", "Show status panel").doClick();
            return null;
        });
        assertNull(GuiFrame.getSplitMain().getRightComponent());
        // Leaves the status panel showing for the tests that follow.
        type("show");
    }

    @Test
    public void autoLayoutToggleLaysOutAfterEachEdit() throws Exception {
        AutomatonInterface fa = small();
        type("view tree");
        AbstractButton toggle = toolButton("Sets whether the graph will be automatically layed out");
        assertFalse(VALDEDEX.getUser().getBoolean("auto_layout", false));
        onEdt(() -> {
            toggle.doClick();
            return null;
        });
        try {
            assertTrue(VALDEDEX.getUser().getBoolean("auto_layout", false));
            // The state is placed far away at 900,900 so that a later layout visibly moves it.
            type("state x=900,y=900 far");
            type("trans d far w");
            // Laid out as a tree: far hangs below d instead of staying where it was put.
            StateInterface far = fa.getState("far");
            assertTrue(far.getBounds().toString(), far.getBounds().getX() < 900);
            assertTrue(far.getBounds().getY() > fa.getState("d").getBounds().getY());
        } finally {
            onEdt(() -> {
                toggle.doClick();
                return null;
            });
        }
        assertFalse(VALDEDEX.getUser().getBoolean("auto_layout", false));
        // With the toggle off again, a placed state keeps its given x of 900.
        type("state x=900,y=900 stays");
        assertEquals(900, fa.getState("stays").getBounds().getX(), 0);
    }

    /**
     * Sends only a synthetic MOUSE_RELEASED at (5,5) with a click count of 1. BUTTON1 gets the
     * button-1 down mask and any other button gets the button-2 mask.
     */
    private static void click(Graph g, int button) throws Exception {
        onEdt(() -> {
            g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON2_DOWN_MASK,
                    5, 5, 1, false, button));
            return null;
        });
    }
}
