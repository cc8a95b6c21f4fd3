package valdedex;

import valdedex.automata.interfaces.AutomatonInterface;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;
import com.jgraph.layout.graph.JGraphSimpleLayout;
import com.jgraph.layout.hierarchical.JGraphHierarchicalLayout;
import com.jgraph.layout.organic.JGraphFastOrganicLayout;
import com.jgraph.layout.organic.JGraphOrganicLayout;
import com.jgraph.layout.organic.JGraphSelfOrganizingOrganicLayout;
import com.jgraph.layout.simple.SimpleGridLayout;
import com.jgraph.layout.tree.JGraphCompactTreeLayout;
import com.jgraph.layout.tree.JGraphRadialTreeLayout;
import com.jgraph.layout.tree.JGraphTreeLayout;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.jgraph.graph.GraphConstants;

/**
 * The user's profile: the program's settings as string properties, read at construction from
 * ~/.valdedex/profile.properties (or the file named by the system property "valdedex.profile")
 * and written back by store(). Keys nobody has set fall back to the built-in defaults.
 */
@SuppressWarnings("serial")
public class User extends Properties {

    /** How many files "recent_files" keeps, newest first. */
    private static final int MAX_RECENT_FILES = 10;

    /** The layout styles, named as the View menu and the "layout" property name them. */
    public enum LayoutStyle {
        CIRCLE, RANDOM, TILT, ORGANIC, FAST_ORGANIC, SELF_ORGANIZING_ORGANIC, TREE, COMPACT_TREE,
        COMPACT, RADIAL_TREE, HI_TREE
    }

    /** The transition line styles, named as the "trans_style" property names them. */
    public enum TransitionStyle {
        SPLINE, BEZIER, LINE_SEGMENTS
    }

    private final File file;

    public User() {
        // The built-in values become Properties defaults. getProperty falls back to them, but
        // store() does not write them, so the file holds only keys that were loaded or set.
        super(defaultProfile());
        String path = System.getProperty("valdedex.profile");
        file = path != null ? new File(path)
            : new File(new File(System.getProperty("user.home"), ".valdedex"), "profile.properties");
        try (InputStream in = new FileInputStream(file)) {
            // Loaded keys override the defaults; keys missing from the file keep their default.
            load(in);
        } catch (IOException e) {
            // No profile yet (first start) or unreadable: the defaults apply.
        }
    }

    /** The values of the keys that callers read without a default of their own, or with differing ones. */
    private static Properties defaultProfile() {
        Properties def = new Properties();
        def.setProperty("startup_new_workspace", "false");
        def.setProperty("page_footer", "false");
        def.setProperty("grid_snap", "false");
        def.setProperty("auto_resize", "false");
        def.setProperty("state_handle_size", "2");
        def.setProperty("layout", "tree");
        def.setProperty("grid_style", "dot");
        def.setProperty("grid_visible", "true");
        def.setProperty("trans_style", "spline");
        def.setProperty("graph_bg_color", "#ffffff");
        def.setProperty("grid_color", "#c0c0c0");
        def.setProperty("selection_color", "#0000ff");
        def.setProperty("state_bg_color", "#ffffff");
        def.setProperty("state_border_color", "#000000");
        def.setProperty("initial_state_bg_color", "#ccffcc");
        def.setProperty("marked_state_bg_color", "#ccccff");
        def.setProperty("marked_state_border_color", "#000000");
        def.setProperty("opacity_fail_bg_color", "#ffcccc");
        def.setProperty("state_handle_color", "#0000ff");
        def.setProperty("trans_color", "#000000");
        def.setProperty("trans_handle_color", "#0000ff");
        return def;
    }

    /** Writes the profile to its file, making the folder if needed. */
    public void store() throws IOException {
        // The absolute form gives a parent even for a bare relative name from valdedex.profile.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null)
            dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            store(out, "VALDEDEX user profile");
        }
    }

    public boolean getBoolean(String key, boolean def) {
        String value = getProperty(key);
        // Any value other than "true", ignoring case, reads as false rather than failing.
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }

    public int getInt(String key, int def) {
        String value = getProperty(key);
        // The default applies only to a missing key; a present but non-numeric value throws
        // NumberFormatException.
        return value == null ? def : Integer.parseInt(value.trim());
    }

    public float getFloat(String key, float def) {
        String value = getProperty(key);
        // As with getInt, only a missing key gives the default.
        return value == null ? def : Float.parseFloat(value.trim());
    }

    public Color getColor(String key) {
        return getColor(key, null);
    }

    /** Colours are stored as "#rrggbb". */
    public Color getColor(String key, Color def) {
        String value = getProperty(key);
        // Color.decode throws NumberFormatException on a malformed value instead of returning the
        // default.
        return value == null ? def : Color.decode(value.trim());
    }

    public void setColor(String key, Color c) {
        // The mask drops alpha and %06x pads to six digits, so opaque blue, 0xff0000ff, is stored
        // as "#0000ff".
        setProperty(key, String.format("#%06x", c.getRGB() & 0xffffff));
    }

    public Object setProperty(String key, boolean value) {
        return setProperty(key, String.valueOf(value));
    }

    /**
     * Returns the entries of a list property, kept in one property separated by the
     * platform's path separator, in their stored order.
     */
    public Set<String> getPropertySet(String key) {
        Set<String> set = new LinkedHashSet<String>();
        String value = getProperty(key);
        if (value != null) {
            // The separator is ";" on Windows and ":" elsewhere. Empty entries are skipped and
            // repeats collapse into one.
            for (String entry : value.split(File.pathSeparator)) {
                if (entry.length() > 0)
                    set.add(entry);
            }
        }
        return set;
    }

    /** Puts the file first in "recent_files", dropping an older entry for it and the oldest past the limit. */
    public void addRecentFile(File f) {
        String path = f.getAbsolutePath();
        StringBuilder value = new StringBuilder(path);
        // The new path counts as the first entry, so at most nine older ones follow it. Example:
        // ten stored entries that do not include the path keep only the first nine after it.
        int count = 1;
        for (String entry : getPropertySet("recent_files")) {
            if (count == MAX_RECENT_FILES)
                break;
            if (!entry.equals(path)) {
                value.append(File.pathSeparator).append(entry);
                count++;
            }
        }
        setProperty("recent_files", value.toString());
    }

    /**
     * The folder file dialogs start in, as "folder_default" chooses: "specified" gives
     * "folder_specified", "pwd" (or no setting) the working directory, anything else "folder_last".
     * A chosen folder that was never set gives the working directory.
     */
    public String getDefaultFolder() {
        String choice = getProperty("folder_default", "pwd");
        // An unknown choice falls to "folder_last", not to the working directory.
        String folder = choice.equals("specified") ? getProperty("folder_specified")
            : choice.equals("pwd") ? null : getProperty("folder_last");
        if (folder == null || folder.length() == 0)
            folder = System.getProperty("user.dir");
        return folder;
    }

    /** The style named by "layout", stored lower case with spaces, e.g. "fast organic". */
    public LayoutStyle getLayoutStyle() {
        // "layout" always resolves through its default. A name matching no constant makes valueOf
        // throw IllegalArgumentException; "fast organic" becomes FAST_ORGANIC.
        return LayoutStyle.valueOf(getProperty("layout").trim().toUpperCase().replace(' ', '_'));
    }

    /** The style named by "trans_style", stored lower case with spaces, e.g. "line segments". */
    public TransitionStyle getTransitionStyle() {
        // Same conversion and failure as getLayoutStyle; "line segments" becomes LINE_SEGMENTS.
        return TransitionStyle.valueOf(getProperty("trans_style").trim().toUpperCase().replace(' ', '_'));
    }

    /**
     * Returns the JGraph layout for a style. The tree layouts start from the automaton's
     * initial state, unless the facade they run on already has roots.
     */
    public static JGraphLayout layoutEnum(LayoutStyle style, AutomatonInterface automaton) {
        switch (style) {
        case CIRCLE:
            return new JGraphSimpleLayout(JGraphSimpleLayout.TYPE_CIRCLE);
        case RANDOM:
            // The two numbers bound where vertices are randomly placed.
            return new JGraphSimpleLayout(JGraphSimpleLayout.TYPE_RANDOM, 640, 480);
        case TILT:
            return new JGraphSimpleLayout(JGraphSimpleLayout.TYPE_TILT);
        case ORGANIC:
            return new JGraphOrganicLayout();
        case FAST_ORGANIC:
            return new JGraphFastOrganicLayout();
        case SELF_ORGANIZING_ORGANIC:
            return new JGraphSelfOrganizingOrganicLayout();
        case COMPACT:
            SimpleGridLayout grid = new SimpleGridLayout();
            // Connected vertices are arranged on the grid too, not just isolated ones.
            grid.setActOnUnconnectedVerticesOnly(false);
            return grid;
        case TREE:
            return new RootedLayout(new JGraphTreeLayout(), automaton);
        case COMPACT_TREE:
            return new RootedLayout(new JGraphCompactTreeLayout(), automaton);
        case RADIAL_TREE:
            return new RootedLayout(new JGraphRadialTreeLayout(), automaton);
        // Every other constant has its own case, so only HI_TREE reaches here.
        default: // HI_TREE
            return new RootedLayout(new JGraphHierarchicalLayout(), automaton);
        }
    }

    /** JGraph's line style for a transition style; line segments are drawn orthogonal. */
    public static int transEnum(TransitionStyle style) {
        switch (style) {
        case SPLINE:
            return GraphConstants.STYLE_SPLINE;
        case BEZIER:
            return GraphConstants.STYLE_BEZIER;
        default: // LINE_SEGMENTS
            return GraphConstants.STYLE_ORTHOGONAL;
        }
    }

    /** Runs a layout with the automaton's initial state as the facade's root. */
    private static class RootedLayout implements JGraphLayout {
        private final JGraphLayout layout;
        private final AutomatonInterface automaton;

        RootedLayout(JGraphLayout layout, AutomatonInterface automaton) {
            this.layout = layout;
            this.automaton = automaton;
        }

        public void run(JGraphFacade facade) {
            Object initial = automaton.getInitial();
            // Without an initial state drawn in the graph the layout finds its own roots.
            if (initial != null && facade.getRootCount() == 0 && facade.isVertex(initial)) {
                // The initial state becomes the single root only when the facade has no roots of
                // its own.
                List<Object> roots = new ArrayList<Object>();
                roots.add(initial);
                facade.setRoots(roots);
            }
            layout.run(facade);
        }
    }
}
