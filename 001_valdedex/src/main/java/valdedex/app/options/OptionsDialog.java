package valdedex.app.options;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * A modal dialog showing rows of options with OK and Cancel. A subclass gives
 * its rows through getOptions(), or through getTabs() when it is a
 * TabbedOptionsDialog, and is told the outcome through accepted(boolean) when
 * it is a ContainedOptionsDialog.
 */
public abstract class OptionsDialog extends JDialog {

    /** The tabs of a TabbedOptionsDialog, built by showDialog(). */
    protected JTabbedPane tabs;
    /**
     * Written by the OK listener; read after the modal setVisible returns.
     */
    private boolean accepted = false;

    public OptionsDialog(JFrame parent, String title) {
        // true makes the dialog modal, so setVisible in showDialog blocks until it is disposed.
        super(parent, title, true);
        // The window's close button disposes the dialog with accepted still false, just like
        // Cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Lays out the options, shows the dialog and waits until it is closed.
     *
     * @return true if OK was pressed and verify() allowed it
     */
    public boolean showDialog() {
        // Cleared on every call so a dialog shown again does not report an earlier OK.
        accepted = false;
        JComponent content;
        // For a TabbedOptionsDialog getOptions() is never read; only the tabs are shown.
        if (this instanceof TabbedOptionsDialog) {
            // A new pane on each call; the field refers to the pane of the latest showing.
            tabs = new JTabbedPane();
            for (OptionTab tab : ((TabbedOptionsDialog) this).getTabs()) {
                tabs.addTab(tab.getTitle(), null, new JScrollPane(optionPanel(tab.getOptions())),
                            tab.getToolTip());
                int index = tabs.getTabCount() - 1;
                tabs.setMnemonicAt(index, tab.getMnemonic());
                // With no initial tab, the first tab added stays selected.
                if (tab.isInitial())
                    tabs.setSelectedIndex(index);
            }
            content = tabs;
        } else
            content = new JScrollPane(optionPanel(getOptions()));

        JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog stays open until the subclass accepts its values.
                if (verify()) {
                    accepted = true;
                    dispose();
                }
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        // Enter presses OK, which still has to pass verify().
        getRootPane().setDefaultButton(ok);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The size the subclass set is kept unless the options need more room.
        Dimension size = getSize();
        pack();
        // Takes the larger of each side, e.g. a set size of 400x300 and a packed size of 350x420
        // gives 400x420.
        setSize(Math.max(size.width, getWidth()), Math.max(size.height, getHeight()));
        setLocationRelativeTo(getParent());
        // Modal: returns once OK, Cancel or the window's close button has disposed the dialog.
        setVisible(true);

        // Runs after the dialog is gone, for OK, Cancel and the close button alike.
        if (this instanceof ContainedOptionsDialog)
            ((ContainedOptionsDialog) this).accepted(accepted);
        return accepted;
    }

    /** Lays the options out one per row: the label, then the components. */
    private static JPanel optionPanel(List<Option> options) {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 5, 2, 5);
        c.gridy = 0;
        for (Option option : options) {
            c.gridx = 0;
            c.weightx = 0;
            // Labels keep to the top left of their cell, so they line up with the first line of a
            // tall row.
            c.anchor = GridBagConstraints.FIRST_LINE_START;
            panel.add(option.getLabel(), c);
            // No vertical gap, so the row is as tall as its tallest component.
            JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            for (JComponent comp : option.getComponents())
                row.add(comp);
            c.gridx = 1;
            // The components column takes all spare width; labels keep their preferred width.
            c.weightx = 1;
            panel.add(row, c);
            c.gridy++;
        }
        // Takes the spare height so the rows stay at the top.
        c.gridx = 0;
        c.weighty = 1;
        // gridy is one past the last option here, so the filler sits below every row.
        panel.add(new JPanel(), c);
        return panel;
    }

    /** The options shown by a dialog that is not a TabbedOptionsDialog. */
    public List<Option> getOptions() {
        // By default there are no rows, and the dialog shows only OK and Cancel.
        return new LinkedList<Option>();
    }

    /** Called when OK is pressed; the dialog closes only if this returns true. */
    public boolean verify() {
        // By default any values are accepted.
        return true;
    }
}
