package valdedex.app.options;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** One row of an options dialog: a label followed by one or more components. */
public class Option {

    private JLabel label;
    private JComponent[] components;

    /**
     * Wraps the text in a new label; pass a JLabel to keep hold of it.
     */
    public Option(String label, JComponent... components) {
        this(new JLabel(label), components);
    }

    public Option(JLabel label, JComponent... components) {
        this.label = label;
        // The array is stored as given; an empty one gives a row with only the label.
        this.components = components;
    }

    public JLabel getLabel() {
        return label;
    }

    public JComponent[] getComponents() {
        return components;
    }
}
