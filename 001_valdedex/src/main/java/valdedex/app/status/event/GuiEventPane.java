package valdedex.app.status.event;

import valdedex.app.GuiFrame;
import valdedex.app.InputSelection.WrapLayout;
import valdedex.app.status.GuiPropertySummary;
import valdedex.automata.CommonAutomaton;
import valdedex.automata.interfaces.AutomatonInterface;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The class that will display all VALDEDEXModel's events in a valid scrollable
 * table.
 */
public class GuiEventPane extends GuiPropertySummary {

	// To show that no transitions are available.
	private static final String NO_EVENT = "No events available.";

	// A background color to be used for all JTables in the PropertiesPanel.
	public static final Color TABLE_BG = new Color(255, 255, 255);

	// The color to be used for a header object.
	public static final Color HEADER = new Color(216, 216, 216);

	// These are used for putting the "No Events Available" in a nice spot.
	private JPanel noEvent;
	/**
	 * Static, so every pane instance shares these same strut and glue components.
	 */
	private static Component vStrut = Box.createVerticalStrut(9);
	private static Component vGlue = Box.createVerticalGlue();

	public GuiEventPane() {
		super();

		// The topDisplayPanel is used for buttons.
		topDisplayPanel.setLayout(new WrapLayout());

	}

	/**
	 * Wipes the panels and fills them. That's all the function does.
	 */
	public void refreshPanels() {

		fillTopPanel();
		fillBottomPanel();
	}

	/**
	 * Fill in the panel to display the empty message.
	 */
	public void fillNothingPanel() {
		JLabel emptyEvent = new JLabel(NO_EVENT);
		emptyEvent.setForeground(Color.gray);

		noEvent = new JPanel();
		noEvent.setLayout(new BoxLayout(noEvent, BoxLayout.X_AXIS));
		noEvent.add(emptyEvent);

		nothingPanel.add(noEvent);
		nothingPanel.add(vStrut);
		nothingPanel.add(vGlue);

	}

	/**
	 * Fill the top display panel.
	 */
	public void fillTopPanel() {
		// Cleared first so repeated fills do not duplicate the check boxes.
		topDisplayPanel.removeAll();
		CommonAutomaton fa = (CommonAutomaton) GuiFrame.getModel()
				.getAutomaton();
		
		if(fa == null) {
			return;
		}
		
		// Add any agent option buttons at the top.
		for (JCheckBox aBox : fa.evTableModel.getALLBoxes()) {
			topDisplayPanel.add(aBox);
		}
		topDisplayPanel.repaint();

	}

	/**
	 * Fill the bottom display panel
	 * 
	 */
	public void fillBottomPanel() {
		CommonAutomaton fa = (CommonAutomaton) GuiFrame.getModel()
				.getAutomaton();
		
		bottomDisplayPanel.removeAll();
		if(fa == null) {
			return;
		}
		
		// Stop listening to the model as we make changes to it.
		// * Otherwise, it is notified too many times. *
		
		//First we'll flush out last ones table.
		fa.evTableModel.removeTableModelListener(this);
		fa.evTableModel.clean();
		fa.evTableModel.addTableModelListener(this);
		
		//Create a scroll panel...
		bottomDisplayPanel = new JScrollPane(fa.evTable);

		bottomDisplayPanel.repaint();
	}
	
	/**
	 * Returns true if there are no events in the model.
	 */
	@Override
	public boolean nothingToShow() {
		AutomatonInterface fa = GuiFrame.getModel().getAutomaton();
		
		return (fa == null || fa.getEvents().size() == 0);
	}

}
