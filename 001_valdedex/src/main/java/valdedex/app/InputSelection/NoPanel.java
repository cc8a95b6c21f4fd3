package valdedex.app.InputSelection;

import valdedex.xml.plugin.Argument;

/**
 * An empty panel to fill a place that other functions expect a full panel
 * primarily used in OptionPanel, as it expects an InputPanel for each of its options
 * that manage the selection but if that option doesnt have a corresponding input there
 * would otherwise be a hole in our GUI structure
 * 
 *
 */
public class NoPanel extends InputPanel<String> {

	protected NoPanel(Argument basedOn) {
		super(basedOn);
	}

	public void instantiateSelf() {
		// Stays hidden and always counts as valid with empty input, so an option with no input
		// never blocks submission.
		super.setVisible(false);
	}

	public boolean isValidInput() {
		return true;
	}

	public String issueMessage() {
		return "";
	}

	public String getSelectedInput() {
		return "";
	}

}
