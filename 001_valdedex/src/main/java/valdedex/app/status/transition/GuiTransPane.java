/*
 * Fills the transition section of the status panel from the automaton currently held by GuiFrame's
 * model: the Legal All checkbox goes in the top area and a scroll pane around the transition table
 * in the bottom area. nothingToShow asks the transition table model for its row count rather than
 * asking the automaton.
 */
package valdedex.app.status.transition;

import valdedex.app.GuiFrame;
import valdedex.app.status.GuiPropertySummary;
import valdedex.automata.CommonAutomaton;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GuiTransPane extends GuiPropertySummary 
{
	private final static String NO_TRANS = "No transitions available.";
	private JPanel noTrans;
	private static Component vStrut = Box.createVerticalStrut(9);
	private static Component vGlue = Box.createVerticalGlue();
	
	@Override
	public void refreshPanels() 
	{
		fillTopPanel();
		fillBottomPanel();
	}
	public void fillNothingPanel() 
	{
		JLabel emptyTran = new JLabel(NO_TRANS);
		emptyTran.setForeground(Color.gray);
		noTrans = new JPanel();
		noTrans.setLayout(new BoxLayout(noTrans,BoxLayout.X_AXIS));
		noTrans.add(emptyTran);
		nothingPanel.add(noTrans);
		nothingPanel.add(vStrut);
		nothingPanel.add(vGlue);
	}
	public void fillTopPanel() 
	{	
		 //TODO - eventually update with properties common to auto states (start, etc)
		topDisplayPanel.removeAll();
		CommonAutomaton fa = (CommonAutomaton) GuiFrame.getModel().getAutomaton();
		if(fa==null) return;
		topDisplayPanel.add(fa.tranTableModel.LegalAllBox);
	}
	public void fillBottomPanel() 
	{
		CommonAutomaton fa = (CommonAutomaton ) GuiFrame.getModel().getAutomaton();
		bottomDisplayPanel.removeAll();
		if (fa==null) return;
		else 
		{
			// The pane is unregistered while clean() fires its data-changed event, so that event
			// is not delivered back here. It is then registered again for later changes.
			fa.tranTableModel.removeTableModelListener(this);
			fa.tranTableModel.clean();
			fa.tranTableModel.addTableModelListener(this);
			// The old scroll pane was emptied above and is replaced by this new one rather than
			// refilled.
			bottomDisplayPanel = new JScrollPane(fa.transTable);
		}
	}
	@Override
	public boolean nothingToShow() 
	{
		CommonAutomaton fa = (CommonAutomaton) GuiFrame.getModel().getAutomaton();
		if (fa==null) return true; //TODO fix common auto
		
		// Empty means the table model holds no transitions, whatever else the automaton contains.
		return fa.tranTableModel.getRowCount()==0;
	}

	
}
