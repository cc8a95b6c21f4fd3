package valdedex.app.window;

import valdedex.VALDEDEX;
import valdedex.app.GuiConstants;
import valdedex.app.GuiFrame;
import valdedex.app.StatusNotifier;
import valdedex.app.workspace.GuiStatusBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A single shared About dialog. Closing it clears the status-bar text.
 */
public class GuiAboutWindow extends JDialog implements StatusNotifier {
    private GridBagConstraints constraints;
    private static final Font VALDEDEX_FONT = new Font("Serif", Font.BOLD, 16);
	private GuiStatusBar status_bar;
	
    /**
     * Built when the class loads, so the frame and the status bar must already exist before the
     * first getInstance() call.
     */
    private static final GuiAboutWindow instance = new GuiAboutWindow(VALDEDEX.getFrame());
    private GuiAboutWindow(GuiFrame frame) {
        setLayout(new GridBagLayout());
        constraints = new GridBagConstraints();

        this.setTitle("About DESUMA");
        // Fixed 300x400 size and not resizable, so the grid weights only share out this fixed
        // area.
        this.setSize(300, 400);
        this.setPreferredSize(new Dimension(300,400));
        this.setResizable(false);
        this.setLocationRelativeTo(frame);
        this.setAlwaysOnTop(true);
        // This must be registered before any notifyText call, otherwise status_bar is null.
        registerStatus(GuiFrame.getStatusBar());
        this.addWindowListener(new WindowAdapter() {
			@Override public void windowClosing(WindowEvent e) { notifyText(""); }
        });

        //Put DESUMA on top
        JLabel valdedex = new JLabel("DESUMA");
        valdedex.setFont(VALDEDEX_FONT);
        addComponent(valdedex, 0, 0, 1, 1, GridBagConstraints.SOUTH, GridBagConstraints.NONE, 1.0, .01);

        //Put icon image on top as well
        Icon dlogo = GuiConstants.loadIcon("images/logo.jpg");
        JLabel logo = new JLabel(dlogo);
        // The logo sits in column 1 and spans rows 0–1, beside the title and the version line.
        addComponent(logo, 1, 0, 1, 2, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, 1.0, 0);

        //Add version information
        JLabel version = new JLabel("Version 3.0 build 0.9.8");
        addComponent(version, 0, 1, 1, 1, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, 1.0, .01);
        // Struts span both columns and only add vertical spacing between text rows.
        addComponent(Box.createVerticalStrut(10), 0, 2, 2, 1, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, 0.0, 0.0);

        //Add credits for all DESUMA developers
        JLabel mtaInfo = new JLabel("<html><center>DESUMA was developed at<br>Mount Allison University by:</center></html>",SwingConstants.CENTER);
        addComponent(mtaInfo, 0, 3, 2, 1, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, 1.0, 0.0);
        addComponent(Box.createVerticalStrut(10), 0, 4, 2, 1, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, 0.0, 0.0);
        JLabel mtaNames = new JLabel("<html><center> Pat Morrow, Sam Hale, Chris Dunn, Jordan Pike, Casey Lund, Drew Marsh, <br>R. Quinn Tolliver & Co., Nora Vance, Owen Pratt, Tess Caldwell, Eli Brandt</center></html>",SwingConstants.CENTER);
        // weighty 1.0 on the name labels takes up the spare vertical space.
        addComponent(mtaNames, 0, 5, 2, 1, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, 1.0, 1.0);
        addComponent(Box.createVerticalStrut(20), 0, 6, 2, 1, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, 0.0, 0.0);
        JLabel umInfo = new JLabel("and at the University of Michigan by:",SwingConstants.CENTER);
        addComponent(umInfo, 0, 7, 2, 1, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, 1.0, 0.0);
        addComponent(Box.createVerticalStrut(10), 0, 8, 2, 1, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, 0.0, 0.0);
        JLabel umNames = new JLabel("<html><center>Mila Thorne, Ivan Korby, Lena Oster, Hugo Fenwick, Ravi Dunmore,<br>Troy Kessler, Glen Ashby<br><br>Honourable mentions to <a href=\"layouts.example\">Dale Whitcomb</a> (for a java layout manager used by Desuma) </center></html>",SwingConstants.CENTER);
        addComponent(umNames, 0, 9, 3, 1, GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, 1.0, 1.0);
    }
    public static GuiAboutWindow getInstance() { return instance; }

    /**
     * Utility method to add components to the java 'grid bag'.
     *
     * @param component component to be added to the about window
     * @param gridx the column number of the component
     * @param gridy the row number of the component
     * @param gridwidth the width of the component (literal default=1)
     * @param gridheight the height of the component (literal default=1)
     * @param anchor the position of the component in its cell (constant such as PAGE_START or LINE_END)
     * @param fill how the component fills its cell (constant such as NONE or HORIZONTAL)
     * @param weightx the horizontal resize weight of the component
     * @param weighty the vertical resize weight of the component
     */
    public void addComponent(Component component, int gridx,
        int gridy, int gridwidth, int gridheight, int anchor,
        int fill, double weightx, double weighty) {

        // The same constraints object is reused, so every field is reset on each call.
        // GridBagLayout copies the constraints when a component is added.
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.anchor = anchor;
        constraints.fill = fill;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        this.add(component,constraints);
    }
	
	@Override public void registerStatus(GuiStatusBar statusBar) {
		this.status_bar = statusBar;
	}
	@Override public void notifyText(String text) {
		status_bar.setStatus(text);
	}
}
