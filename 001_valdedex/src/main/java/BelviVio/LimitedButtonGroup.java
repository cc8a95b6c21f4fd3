package BelviVio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * A ButtonGroup replacement used to group JToggleButtons and control their
 * actions and enforce limits on the number of selected buttons at any time
 * 
 */
public class LimitedButtonGroup {
    /**
     * Buttons in the order they were added. Both policies walk this whole list on every click.
     */
    private ArrayList<JToggleButton> buttonsToControl = new ArrayList<JToggleButton>();
    /**
     * Either a positive count or -1 for no limit; the constructor never stores zero or another
     * negative.
     */
    public final int limit;
    private final SelectionEnforcer policy;

    /**
     * The number of buttons currently selected.
     */
    private int numSelected = 0;

    /**
     * Create a ButtonGroup with a given limit on the number of buttons which
     * can be selected at a given time. If the limit is less than one, no limit
     * will be used.
     * 
     * @param limit
     */
    public LimitedButtonGroup(int limit) {
        // Any non-positive limit is stored as -1. A limit of 1 gets the single-selection policy.
        // Every other limit, including no limit, gets MultiEnforcer.
        this.limit = limit > 0 ? limit : -1;
        if (this.limit == 1) {
            policy = new SingleEnforcer();
        } else {
            policy = new MultiEnforcer();
        }
    }

    /**
     * Add a toggle button to be controlled by this group and also sets its
     * ActionListener to the local policy.
     * 
     * @param toControl
     */
    public void addButton(JToggleButton toControl) {
        // A button that arrives selected counts toward the limit. If the limit is already reached,
        // it is deselected instead. With no limit (-1) the count never equals it, so the button is
        // always counted.
        if (toControl.isSelected()) {
            if (limit == numSelected) {
                toControl.setSelected(false);
            } else {
                numSelected++;
            }
        }
        // The button joins the group whether it was counted or deselected above.
        buttonsToControl.add(toControl);
        // Every button shares the one policy instance, and so the one numSelected count.
        toControl.addActionListener(policy);
    }

    /**
     * Abstract class which enforces an action on the buttons when one is
     * pressed.
     * 
     */
    public abstract class SelectionEnforcer implements ActionListener {
    }

    /**
     * A policy for this ButtonGroup which allows only one button to be selected
     * at a time.
     * 
     */
    public class SingleEnforcer extends SelectionEnforcer {
        public SingleEnforcer() {
        }

        /**
         * This policy never reads or changes numSelected; for a limit of one only addButton
         * counts.
         */
        @Override
        public void actionPerformed(ActionEvent arg0) {
            // Runs after the click has already toggled src. Every other button is cleared, so
            // src's own new state decides whether one button or none is selected.
            JToggleButton src = (JToggleButton) arg0.getSource();
            for (JToggleButton aButton : buttonsToControl) {
                if (aButton != src) {
                    aButton.setSelected(false);
                }
            }
        }
    }

    /**
     * A policy for this ButtonGroup which allows a 'limited' number of buttons
     * to be pressed but fewer if defined by a limit. When the max is selected
     * the rest of the buttons are disabled.
     * 
     */
    public class MultiEnforcer extends SelectionEnforcer {
        public MultiEnforcer() {
        }

        @Override
        public synchronized void actionPerformed(ActionEvent e) {
            // The count follows each click's new state. Changing a button with setSelected fires
            // no ActionEvent, so it is not counted here.
            final JToggleButton src = (JToggleButton) e.getSource();
            if (src.isSelected()) {
                numSelected++;
            } else {
                numSelected--;
            }
            // Reaching the limit disables every unselected button so no further one can be chosen.
            // Selected ones stay enabled so they can still be cleared.
            if (numSelected == limit) {
                // Only the enabled state changes here; selections are left as they are.
                for (JToggleButton aButton : buttonsToControl) {
                    if (!aButton.isSelected()) {
                        aButton.setEnabled(false);
                    }
                }
            } else if ((numSelected - limit == -1)) {
                // Reached only when the count is one below the limit, which after a click means it
                // just dropped from the limit. Example: with limit 3, a click clears one of three
                // selected buttons, the count goes from 3 to 2 and every button is enabled again.
                for (JToggleButton aButton : buttonsToControl) {
                    aButton.setEnabled(true);
                }
            }

        }
    }

    /**
     * A check box that carries an index.
     * 
     */
    public static class IndexedCheckBox extends JCheckBox implements
            IndexedButton {
        /**
         * Set once by the constructor; there is no setter.
         */
        private int index;

        public IndexedCheckBox(int index, String message) {
            super(message);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * A radio button that carries an index.
     * 
     */
    public static class IndexedRadioBox extends JRadioButton implements
            IndexedButton {
        /**
         * Fixed at construction, as in IndexedCheckBox.
         */
        private int index;

        public IndexedRadioBox(int index, String message) {
            super(message);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * An interface for buttons that carry an index.
     * 
     */
    public interface IndexedButton {
        /**
         * The index given when the button was built.
         */
        public int getIndex();

        /**
         * These match methods AbstractButton already has, so the Swing subclasses above satisfy
         * them without extra code.
         */
        public void setActionCommand(String command);

        public boolean isSelected();
    }
}
