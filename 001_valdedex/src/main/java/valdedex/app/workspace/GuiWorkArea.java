package valdedex.app.workspace;

import valdedex.VALDEDEX;
import valdedex.VALDEDEXModel;
import valdedex.app.GuiConstants;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

/**
 * User Interface code for the Center Region of the GuiFrame
 * A panel in a border layout (above the command prompt)
 * holding a tabbed pane with one tab per open automaton.
 * If there are no open automata, it displays a picture background
 * instead of the tabbed pane.
 * @see GuiFrame
 */
public class GuiWorkArea extends JPanel	implements Observer {
	
	private static final String BACKGROUND_PIC = "images/graphback.png";
	
	/** The tabbed pane which contain each opened automaton */
	private GuiGraphPane main_display;
	
	/** The blank panel displayed when there are no open automaton */
	private JPanel image_panel;
	
	/** The text field used to enter commands */
	private GuiCommandPrompt command_prompt;
	
	/**
	 * Create a new GuiWorkArea
	 * With a blank image panel and empty tabbed pane
	 */
	public GuiWorkArea() {
		
		setLayout(new BorderLayout());
		main_display = new GuiGraphPane();
		// Scrolling tabs keep the tab strip on one row no matter how many automata are open.
		main_display.setTabLayoutPolicy(
			JTabbedPane.SCROLL_TAB_LAYOUT);
		command_prompt =
			new GuiCommandPrompt();
		add(command_prompt, BorderLayout.SOUTH);
		
		// The picture panel fills the center at first; the tab pane is only added once update()
		// sees an automaton.
		set_empty_workspace_image(BACKGROUND_PIC);
		
		VALDEDEXModel model = VALDEDEX.getFrame().getModel();
		// Registers for model changes; update() swaps the center component on every notification.
		model.addObserver(this);
		
	}
	
	/**
	 * Set the image background
	 * (loading the given file as an Icon) 
	 * in the middle of an image panel
	 * (replaces any existing image panel)
	 * @param image_file  the image to load, or null for none
	 */
	private void set_empty_workspace_image(String image_file) {
		// A fresh panel replaces the field; the old panel is not removed here.
		image_panel = new JPanel(new BorderLayout());
		image_panel.setBorder(
			BorderFactory.createEtchedBorder(
				EtchedBorder.LOWERED));
		if(image_file != null) {
					
			Icon pic = (Icon)
				GuiConstants.loadIcon(image_file);
			JLabel bg_image = new JLabel(pic);
			bg_image.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			bg_image.setAlignmentY(JLabel.CENTER_ALIGNMENT);
			image_panel.add(bg_image, BorderLayout.CENTER);
		
		}
		// Adding to CENTER of a BorderLayout takes the place of any earlier center component.
		add(image_panel, BorderLayout.CENTER);
	}

	/**
	 * Accesses the tabbed pane which contains all open automata
	 * @return the current entire tabbed pane
	 */
	public GuiGraphPane getTabPane() {
		return main_display;
	}

	/**
	 * Clears the command prompt.
	 */
    public void clearCurrentCommand() {
        command_prompt.clearCurrentCommand();
    }

	public void select_current_command() {
		this.command_prompt.select_current_command();
	}
	
    public void update(Observable model, Object arg) {
        boolean empty = (((VALDEDEXModel)model).getNumAutomaton() == 0);
        // Both candidates are removed first so that exactly one occupies the center afterwards,
        // whatever was shown before.
        remove(image_panel);
        remove(main_display);
        if (empty)
            add(image_panel, BorderLayout.CENTER);
        else
            add(main_display, BorderLayout.CENTER);

        // Layout and repaint are forced because the component tree changed outside the normal
        // validation path.
        doLayout();
        repaint();
    }

}
