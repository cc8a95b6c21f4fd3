package valdedex.app.options;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** A tab of a {@link TabbedOptionsDialog}: a title, a tooltip, a mnemonic
    and the options shown on it. */
public class OptionTab {

    private String title, toolTip;
    private int mnemonic = 0;
    private boolean initial = false;
    /**
     * Rows are shown in the order they were added.
     */
    private List<Option> options = new LinkedList<Option>();

    public OptionTab(String title, String toolTip) {
        this.title = title;
        this.toolTip = toolTip;
    }

    public String getTitle() {
        return title;
    }

    public String getToolTip() {
        return toolTip;
    }

    /** Sets the tab's mnemonic, a KeyEvent.VK_ code; 0 means none. */
    public void setMnemonic(int key) {
        mnemonic = key;
    }

    public int getMnemonic() {
        return mnemonic;
    }

    /** Sets whether this tab is the one selected when the dialog opens. */
    public void setInitial(boolean initial) {
        // If several tabs are initial, showDialog selects each in turn, so the last one added
        // stays selected.
        this.initial = initial;
    }

    public boolean isInitial() {
        return initial;
    }

    public void addOption(Option o) {
        options.add(o);
    }

    public void addOption(String label, JComponent... c) {
        options.add(new Option(label, c));
    }

    public void addOption(JLabel label, JComponent... c) {
        options.add(new Option(label, c));
    }

    public List<Option> getOptions() {
        // Returns the list itself, so adding to it changes what the next showDialog lays out.
        return options;
    }
}
