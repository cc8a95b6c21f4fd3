/*
 * Fills the state section of the status panel from the automaton currently held by GuiFrame's
 * model: the top area gets that automaton's Mark All checkbox and the bottom area a scroll pane
 * around its state table. refreshPanels rebuilds both areas, and nothingToShow reports whether the
 * placeholder built by fillNothingPanel should be shown instead.
 */
package valdedex.app.status.state;

import valdedex.app.GuiFrame;
import valdedex.app.status.GuiPropertySummary;
import valdedex.automata.CommonAutomaton;
import valdedex.automata.interfaces.AutomatonInterface;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GuiStatePane extends GuiPropertySummary 
{
	private final static String NO_STATE = "No states available.";
	public final static Color TABLE_BG = new Color(255, 255, 255); //white
	public final static Color HEADER = new Color(216, 216, 216); //grey
	
	private JPanel noState;
	private static Component vStrut = Box.createVerticalStrut(9);
	private static Component vGlue = Box.createVerticalGlue();

	public void refreshPanels() 
	{
		fillTopPanel();
		fillBottomPanel();
	}
	public void fillNothingPanel() 
	{
		//TODO - eventually update with properties common to states
		JLabel emptyState = new JLabel(NO_STATE);
		emptyState.setForeground(Color.gray);
		noState = new JPanel();
		noState.setLayout(new BoxLayout(noState,BoxLayout.X_AXIS));
		noState.add(emptyState);
		nothingPanel.add(noState);
		nothingPanel.add(vStrut);
		nothingPanel.add(vGlue);
	}
	public void fillTopPanel() 
	{	
		 //TODO - eventually update with properties common to auto states (start, etc)
		topDisplayPanel.removeAll();
		// With no automaton loaded, the top area is left empty after removeAll.
		CommonAutomaton fa = (CommonAutomaton) GuiFrame.getModel().getAutomaton();
		if(fa==null) return;
		topDisplayPanel.add(fa.stateTableModel.MarkAllBox);
	}
	public void fillBottomPanel() 
	{
		CommonAutomaton fa = (CommonAutomaton ) GuiFrame.getModel().getAutomaton();
		bottomDisplayPanel.removeAll();
		if (fa==null) return;
		else
		{
			// Detaching this pane before clean() keeps it from receiving the data-changed event
			// that call fires. Re-adding it afterwards keeps it listening for later changes.
			fa.stateTableModel.removeTableModelListener(this);
			fa.stateTableModel.clean();
			fa.stateTableModel.addTableModelListener(this);
			// The field is replaced by a new scroll pane rather than refilled, so the old pane
			// emptied above is no longer this pane's bottom area.
			bottomDisplayPanel = new JScrollPane(fa.stateTable);
		}
	}

	@Override
	public boolean nothingToShow() 
	{
		AutomatonInterface fa = GuiFrame.getModel().getAutomaton();
		// True when no automaton is loaded or the loaded one has zero states.
		return (fa == null || fa.getStates().size()==0);
	}
	
}
