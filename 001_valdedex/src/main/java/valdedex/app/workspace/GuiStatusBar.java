package valdedex.app.workspace;

import valdedex.app.GuiConstants;

import java.awt.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The status bar at the bottom of the main window: an icon followed by a line of status text.
 */
public class GuiStatusBar extends JPanel {
    
    /** The label showing the icon and the status text. */
    private JLabel status_text;
    
    /**
     * Creates the status bar.
     * 
     * @param bg background colour of the bar, or null for the default
     * @param fg colour of the text, or null for the default
     * @param initialText the text shown at first
     * @param iconPath the icon, loaded through GuiConstants.loadIcon
     */
    public GuiStatusBar(Color bg, Color fg, String initialText, String iconPath) {
        // Horizontal box: the label, then glue that takes up the spare width so the label stays at
        // the left.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBackground(bg);
        status_text = new JLabel(initialText, GuiConstants.loadIcon(iconPath), JLabel.LEFT);
        status_text.setForeground(fg);
        add(status_text);
        add(Box.createHorizontalGlue());
    }
    
    /** Shows the given text (simple HTML allowed). */
    public void setStatus(String text) {
        // JLabel renders the text as HTML only when it begins with <html>.
        status_text.setText(text);
    }
}
