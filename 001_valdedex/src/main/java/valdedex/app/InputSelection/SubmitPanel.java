package valdedex.app.InputSelection;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;

public class SubmitPanel extends InputPanel<ArrayList<String>> implements ActionListener{

	private InputWindow hostedFrame;
	
	public SubmitPanel(InputWindow parent){
		// No argument backs this panel, as it only triggers submission.
		super(null);
		hostedFrame = parent;
		instantiateSelf();
	}
	
	@Override
	public boolean isValidInput() {
		boolean allValid = true;
		for(InputPanel<?> panel : this.hostedFrame.getInternalPanels()){
			// The submit panel is itself in the list, so it is skipped to avoid calling its own
			// check again.
			if (panel instanceof SubmitPanel){
				continue;
			}
			// Every panel is checked, without stopping early, so each one updates its own border.
			allValid = panel.isValidInput() && allValid;
		}
		// When all panels are valid, the host window runs the plugin and closes.
		if(allValid) notifyHostFrame();
		return allValid;
	}
	
	private void notifyHostFrame(){
		this.hostedFrame.allValid();
	}

	public void setValidBorder() {
		/**
		 * Because we dont do validity checks for this special inputPanel it does not
		 * do invalid checking itself
		 */
	}
	
	public void setInValidBorder() {
		/**
		 * Because we dont do validity checks for this special inputPanel this method does not
		 * do invalid checking itself
		 */
	}

	public String issueMessage() {
		return "";
	}

	public ArrayList<String> getSelectedInput() {
		return null;
	}

	public void actionPerformed(ActionEvent event) {
		//Checks every inputPanel; if all are valid our hostedFrame runs on the current values
		this.isValidInput();
	}

	public void instantiateSelf() {
		JButton submitButton = new JButton("Submit");
		submitButton.addActionListener(this);
		this.setPreferredSize(new Dimension((int)defaultSize.getWidth() - 40, 40));
		this.add(submitButton);
	}

}
