package valdedex.app.options;

import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Small helpers for building option rows. */
public class GuiUtils {

    /** Keeps the component from growing wider than its preferred width. */
    public static <T extends JComponent> T fixWidth(T c) {
        // The height is capped too, and the cap is the preferred size now; later changes to text
        // or font do not move it.
        c.setMaximumSize(c.getPreferredSize());
        return c;
    }

    /** A label showing the slider's value followed by the unit, kept up to date
        as the slider moves. */
    public static JLabel sliderLabel(JSlider s, String singular, String plural) {
        return sliderLabel(s, singular, plural, 1);
    }

    /** A label showing the slider's value times multiplier followed by the unit,
        e.g. 25 with multiplier 0.1 shows "2.5 pixels". */
    public static JLabel sliderLabel(final JSlider s, final String singular,
                                     final String plural, final double multiplier) {
        final JLabel label = new JLabel();
        // Up to two decimals with trailing zeros dropped: 2.50 shows as "2.5" and 3.0 as "3".
        final DecimalFormat format = new DecimalFormat("0.##");
        ChangeListener update = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                String value = format.format(s.getValue() * multiplier);
                // Only the exact text "1" takes the singular; "0", "1.5" and "2" take the plural.
                label.setText(value + " " + (value.equals("1") ? singular : plural));
            }
        };
        // Sets the text now, because the listener only fires on later changes; the event is never
        // read, so null is fine.
        update.stateChanged(null);
        s.addChangeListener(update);
        return label;
    }

    /** A text field holding the given text, wide enough to edit a name. */
    public static JTextField textField(String initial) {
        // 15 columns sets the field's preferred width.
        return new JTextField(initial, 15);
    }
}
