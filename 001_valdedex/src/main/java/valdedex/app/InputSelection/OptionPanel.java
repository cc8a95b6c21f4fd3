/*
 * Lets the user pick among a plug-in argument's options, each shown as a toggle button paired with
 * a ContainerPanel holding the input panels that option needs. The LimitedButtonGroup caps how
 * many buttons may be on at once. Only selected options have their panels shown, checked, reported
 * or read. Results of the selected options are merged in the order the options were built, so
 * panels of unselected options never reach the plug-in.
 */
package valdedex.app.InputSelection;

import BelviVio.LimitedButtonGroup;
import BelviVio.LimitedButtonGroup.IndexedButton;
import BelviVio.LimitedButtonGroup.IndexedCheckBox;
import BelviVio.LimitedButtonGroup.IndexedRadioBox;
import BelviVio.Tuple;

import valdedex.app.InputSelection.InputUtil.PanelMaker;
import valdedex.xml.plugin.Argument;
import valdedex.xml.plugin.OptMesArg;
import valdedex.xml.plugin.Options;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class OptionPanel extends InputPanel<List<InputPanel>> {

	protected LimitedButtonGroup modeler;
	protected ArrayList<Tuple<IndexedButton, ContainerPanel>> options = new ArrayList<Tuple<IndexedButton, ContainerPanel>>();
	protected ArrayList<IndexedButton> optionButtons = new ArrayList<IndexedButton>();

	/**
	 * Initializes a new OptionPanel and populates it with button panel pairs
	 * @param anArgument based on
	 * @param host window the panels of each option are made for
	 */
	public OptionPanel(Options anArgument, InputWindow host) {
		super(anArgument);
		modeler = new LimitedButtonGroup(anArgument.getNumCanChoose());
		int index = 0;
		for(OptMesArg pair : anArgument.getOptions()){
			ArrayList<InputPanel> argPanels = new ArrayList<InputPanel>();
			for(Argument arg : pair.getPotentialArguments()){
				InputPanel made = PanelMaker.makePanel(arg, host);
				// An argument with no panel of its own gets a NoPanel, which is always valid and
				// returns empty input, so every argument of the option keeps a slot in its
				// container.
				if(made == null) made = new NoPanel(arg);
				argPanels.add(made);
			}
			while(argPanels.remove(null));
			IndexedButton toAdd = makeIndexedButton(index, pair.getDescription(), modeler.limit);
			modeler.addButton((JToggleButton)toAdd);
			toAdd.setActionCommand(pair.getDescription());
			options.add(new Tuple(toAdd, new ContainerPanel(argPanels)));
		}
		instantiateSelf();
	}
	
	/**
	 * Lays out the option buttons and shows the panels of the
	 * options that are currently selected
	 */
	public void instantiateSelf() {
		JPanel holder = new JPanel();
		holder.setLayout(new BoxLayout(holder, BoxLayout.Y_AXIS));
		add(holder);
		for( Tuple<IndexedButton, ContainerPanel> pair : options){
			holder.add((JComponent)pair.getFirst(), 0F);
			// Only options selected at the time of this call get their container rebuilt and added
			// beneath the buttons.
			if(pair.getFirst().isSelected()){
				pair.getSecond().instantiateSelf();
				add(pair.getSecond());
			}
		}
	}

	public boolean isValidInput() {
		boolean isValid = true;
		int numSelected = 0;
		for(Tuple<IndexedButton, ContainerPanel> pair : options){
			if(pair.getFirst().isSelected()){
				numSelected++;
				isValid = isValid &&  pair.getSecond().isValidInput();
			}
		}
		// The minimum count is checked after the loop: with chooseAtleast of 2 and one valid
		// option selected, numSelected is 1 and the panel is invalid even though every selected
		// container passed.
		isValid = (numSelected >= ((Options)getArgument()).getChooseAtleast()) && isValid;
		// The border is updated as a side effect, so running this check also marks the panel on
		// screen.
		if(isValid) setValidBorder();
		else setInvalidBorder();
		return isValid;
	}

	
	/**
	 * Aggregates the returned message of all the panels it contains
	 */
	public String issueMessage() {
		String messageString = "";
		for(Tuple<IndexedButton, ContainerPanel> pair : options)
			if(pair.getFirst().isSelected()) messageString = messageString + " \n\t" + pair.getSecond().issueMessage();
		// Trimming drops the leading separator, and if every selected container's message is blank
		// nothing remains, so no relay header is added and the empty string signals no issue.
		messageString = messageString.trim();
		if(messageString.length() > 0) messageString = "Relay from option panel,\n\t" + messageString;
		return messageString;
	}

	public List<InputPanel> getSelectedInput() {
		List<InputPanel> toReturn = new ArrayList<InputPanel>();
		for(Tuple<IndexedButton, ContainerPanel> pair : options)
			if(pair.getFirst().isSelected()) toReturn.addAll(pair.getSecond().getSelectedInput());
		return toReturn;
	}
	
	public IndexedButton makeIndexedButton(int index, String text, int limit){
		// A limit of 1 gives radio-style buttons for a single choice; any other limit gives check
		// boxes.
		if(limit == 1) return new IndexedRadioBox(index, text);
		else return new IndexedCheckBox(index, text);
	}

}
