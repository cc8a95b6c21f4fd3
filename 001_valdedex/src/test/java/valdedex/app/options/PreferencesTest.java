/*
 * Checks the Preferences dialog against the open graphs and against the stored profile. A new User
 * reads the profile file set up in AppTest, so it stands for what the next start of the program
 * sees. Each test that changes settings first clones the shared profile and puts it back in
 * finally, because every test runs in the one editor and would otherwise see the last test's
 * settings. Dialog controls are found by where they sit after their label, through after.
 */
package valdedex.app.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import valdedex.AppTest;
import valdedex.User;
import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.app.workspace.GuiGraphTab;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.graph.Graph;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JSlider;

import org.jgraph.JGraph;
import org.jgraph.graph.GraphConstants;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Preferences dialog and the profile it stores; the profile's folders and recent files. */
public class PreferencesTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The first component of the type that follows the label with the text. */
    private static <T extends Component> T after(JDialog d, String label, Class<T> type) {
        // Walks the components depth-first in the order all gives. Once the label is seen, it
        // returns the first later component of the type, so the result depends on layout order. It
        // throws if the label is missing or nothing of the type follows it.
        boolean seen = false;
        for (Component c : all(d)) {
            if (c instanceof JLabel && label.equals(((JLabel) c).getText()))
                seen = true;
            else if (seen && type.isInstance(c))
                return type.cast(c);
        }
        throw new AssertionError("no " + type.getSimpleName() + " after " + label);
    }

    private static Graph graph() {
        // The graph of the selected tab; a test opens a fresh tab first so that one exists.
        return GuiFrame.getCurrentTab().getGraph();
    }

    /**
     * Restoring the properties alone leaves open graphs as they were, so each graph tab is told to
     * read the profile again.
     */
    private static void updateAllGraphs() {
        for (Component c : GuiFrame.getTabs().getComponents())
            if (c instanceof GuiGraphTab)
                ((GuiGraphTab) c).getGraph().updateGraph();
    }

    /** Puts the profile back as it was saved, stores it and applies it to the graphs. */
    private static void restore(User user, Properties saved) throws Exception {
        // Clearing first drops the keys the test added that were not in the saved copy; putAll
        // alone would keep them.
        user.clear();
        user.putAll(saved);
        user.store();
        onEdt(() -> {
            updateAllGraphs();
            return null;
        });
    }

    /** On a fresh profile the dialog shows what the program does, and OK without changes keeps it. */
    @Test
    public void okOnAFreshProfileChangesNothing() throws Exception {
        User user = VALDEDEX.getUser();
        Properties saved = (Properties) user.clone();
        try {
            // With these keys removed, the dialog must show the program's own defaults.
            for (String key : new String[] {"startup_new_workspace", "page_footer", "grid_snap", "auto_resize", "state_handle_size"})
                user.remove(key);
            fresh();
            java.util.List<Object> shown = new java.util.ArrayList<>();
            withDialog(() -> {
                Command.executeCommandLine("options");
                return null;
            }, d -> {
                for (String label : new String[] {"Startup", "Printing", "Snap to grid", "Auto-resize states"})
                    shown.add(after(d, label, JCheckBox.class).isSelected());
                shown.add(after(d, "Resize handle size", JSlider.class).getValue());
                press(d, "OK");
            });
            // The order follows the label loop above, then the slider: four unticked boxes and a
            // handle size of 2.
            assertEquals(java.util.List.of(false, false, false, false, 2), shown);
            assertFalse(graph().isGridEnabled());
            assertFalse(graph().getIncludePrintFooter());
            // Passing true as the default means a missing key would fail this check, so OK must
            // have stored the unchanged startup setting as false.
            assertFalse("the next start opens no workspace", new User().getBoolean("startup_new_workspace", true));
        } finally {
            restore(user, saved);
        }
    }

    @Test
    public void okAppliesEachKindOfSettingAndStoresItCancelChangesNothing() throws Exception {
        User user = VALDEDEX.getUser();
        Properties saved = (Properties) user.clone();
        Color bg = new Color(16, 32, 48);
        try {
            AutomatonInterface fa = fresh();
            type("state a");
            // A self-loop on a gives one transition whose drawn line style can be read back
            // further down.
            type("trans a a x");
            withDialog(() -> {
                Command.executeCommandLine("options");
                return null;
            }, d -> {
                assertTrue(texts(d).containsAll(java.util.List.of("Default folder", "Layout style",
                        "State border color", "Line style")));
                after(d, "Antialiasing", JCheckBox.class).setSelected(false);
                after(d, "Default folder", JRadioButton.class).doClick(); // "Last used folder"
                after(d, "Grid style", JComboBox.class).setSelectedItem("Cross");
                after(d, "Layout style", JComboBox.class).setSelectedItem("Fast organic");
                after(d, "Line style", JComboBox.class).setSelectedItem("Bezier");
                after(d, "Grid width", JSlider.class).setValue(10);
                JSlider thickness = after(d, "Transition thickness", JSlider.class);
                // The slider counts tenths of a pixel: 25 is shown as "2.5 pixels" and stored as
                // 2.5f.
                thickness.setValue(25);
                assertEquals("2.5 pixels", after(d, "Transition thickness", JLabel.class).getText());
                // The colour button opens its chooser while the Preferences dialog is still open
                // on the Swing thread, so a nested watcher is needed. It stops once the click has
                // returned.
                withNestedDialog(() -> after(d, "Background color", JButton.class).doClick(), chooser -> {
                    for (Component c : all(chooser))
                        if (c instanceof JColorChooser)
                            ((JColorChooser) c).setColor(bg);
                    press(chooser, "OK");
                });
                press(d, "OK");
            });

            // The open graph uses the settings at once...
            Graph g = graph();
            assertFalse(g.isAntiAliased());
            assertEquals(JGraph.CROSS_GRID_MODE, g.getGridMode());
            assertEquals(10, g.getGridSize(), 0);
            assertEquals(bg, g.getBackground());
            // The transition is the key into the layout cache; false asks for its view without
            // creating one.
            Object x = fa.getState("a").getOutgoingTransitions().iterator().next();
            assertEquals(GraphConstants.STYLE_BEZIER, GraphConstants.getLineStyle(
                    g.getGraphLayoutCache().getMapping(x, false).getAttributes()));
            // ...a new graph takes the layout style...
            fresh();
            // The layout style is checked on a new graph, not on the one already open.
            assertEquals(User.LayoutStyle.FAST_ORGANIC, graph().getLayoutStyle());
            // ...and the profile that the next start reads holds them.
            User next = new User();
            assertEquals("false", next.getProperty("antialias"));
            assertEquals("last", next.getProperty("folder_default"));
            assertEquals("cross", next.getProperty("grid_style"));
            assertEquals("fast organic", next.getProperty("layout"));
            assertEquals("bezier", next.getProperty("trans_style"));
            assertEquals(10, next.getInt("grid_size", 0));
            assertEquals(2.5f, next.getFloat("trans_thickness", 0), 0);
            assertEquals(bg, next.getColor("graph_bg_color"));

            // The dialog opens again (from the menu) on what was stored; Cancel keeps it so.
            withDialog(() -> {
                // Opening from the menu this time also checks that route into the same dialog.
                menuItem("Preferences", "Preferences...").doClick();
                return null;
            }, d -> {
                assertEquals("Fast organic", after(d, "Layout style", JComboBox.class).getSelectedItem());
                assertEquals("Cross", after(d, "Grid style", JComboBox.class).getSelectedItem());
                assertEquals("Bezier", after(d, "Line style", JComboBox.class).getSelectedItem());
                assertFalse(after(d, "Antialiasing", JCheckBox.class).isSelected());
                after(d, "Grid style", JComboBox.class).setSelectedItem("Line");
                after(d, "Antialiasing", JCheckBox.class).setSelected(true);
                press(d, "Cancel");
            });
            // Cancel leaves the setting unchanged in memory, in the stored profile and on the
            // graph.
            assertEquals("cross", user.getProperty("grid_style"));
            assertEquals("cross", new User().getProperty("grid_style"));
            assertFalse(graph().isAntiAliased());
            assertEquals(JGraph.CROSS_GRID_MODE, graph().getGridMode());
        } finally {
            restore(user, saved);
        }
    }

    @Test
    public void savedFileShowsInOpenRecentAfterTheProfileIsReadAgain() throws Exception {
        fresh();
        type("state kept");
        File file = new File(tmp.getRoot(), "recent.xml");
        type("saveas " + file.getPath());
        // Saving and closing puts the file into the recent list; store writes it so a new User can
        // read it back.
        type("close");
        VALDEDEX.getUser().store();
        // The first recent entry is stored as the absolute path, not the path as typed.
        assertEquals(file.getAbsolutePath(), new User().getPropertySet("recent_files").iterator().next());

        JMenu recent = (JMenu) menuItem("File", "Open Recent");
        // The first menu entry shows only the file name and gives the full path as its tooltip.
        JMenuItem item = (JMenuItem) recent.getMenuComponent(0);
        assertEquals("recent.xml", item.getText());
        assertEquals(file.getAbsolutePath(), item.getToolTipText());
        int tabs = GuiFrame.getTabs().getTabCount();
        onEdt(() -> {
            item.doClick();
            return null;
        });
        // Clicking the entry reopens the file in a new tab, which holds the saved state.
        assertEquals(tabs + 1, GuiFrame.getTabs().getTabCount());
        assertTrue(current().getState("kept") != null);
    }
}
