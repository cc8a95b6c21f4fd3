/*
 * Lets the user pick automata where the order of picking matters. The enforcer appends each newly
 * checked automaton to selectionOrder and removes an unchecked one, then refreshes a numbered text
 * line listing them. getSelectedInput returns a copy of that list, so callers get the automata in
 * click order.
 */
package valdedex.app.InputSelection;

import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.xml.plugin.InputGraphsType;

import java.awt.event.ItemEvent;
import java.util.ArrayList;

public class SequenceAutomatonInput extends AutomatonInput {
	
	protected MessageArea orderView = new MessageArea("");
	protected ArrayList<AutomatonInterface> selectionOrder = new ArrayList<AutomatonInterface>();
	
	public SequenceAutomatonInput(InputGraphsType autoArg, InputWindow target){
		super(autoArg, target, new SequenceEnforcer(null), new OpenAndAddFile(null));
	}

	public ArrayList<AutomatonInterface> getSelectedInput() {
		return new ArrayList<AutomatonInterface>(selectionOrder);
	}
	
	 
	public void instantiateSelf() {
		super.instantiateSelf();
		// Fields here are set only after the superclass constructor returns, so a call made during
		// it would see a null list.
		if(selectionOrder != null)
			updateTextBox();
	}
	
	protected void updateTextBox(){
		int length = selectionOrder.size();
		if (length != 0){
			StringBuffer orderText = new StringBuffer("Selection Order ");
			for(int i = 0; i < length; i++){
				// Example: picking A then B gives "Selection Order 1. A   2. B   ".
				orderText.append((i + 1) + ". " + selectionOrder.get(i).getName() + "   ");
			}
			
			orderView.setText(orderText.toString());
			add(orderView);
		}
		else{
			orderView.setText("");
			// With nothing picked, the text line is removed entirely rather than left blank.
			remove(orderView);

		}
	}

	/**
	 * This class is to force enforcement that our order lists only gets added to when a Ai is selected
	 *
	 */
	public static class SequenceEnforcer extends AutomatonInput.LimitEnforcer {

		public SequenceEnforcer(AutomatonInput automatonInput) {
			super(automatonInput);
		}

		@Override
		public LimitEnforcer newInstance(AutomatonInput newOwner) {
			return new SequenceEnforcer(newOwner);
		}
		
		public void itemStateChanged(ItemEvent e){
			// Box changes made while the owner is instantiating are left out of the order list;
			// only changes outside that phase are recorded.
			if (!owner.instantiating){
				AutomatonCheckBox selected = (AutomatonCheckBox) e.getSource();
				if(selected.isSelected()){
					((SequenceAutomatonInput)owner).selectionOrder.add(selected.attachedTo);
				}else
					System.out.println(((SequenceAutomatonInput)owner).selectionOrder.remove(selected.attachedTo));
				((SequenceAutomatonInput)owner).updateTextBox();
			}
			super.itemStateChanged(e);
			// Repacking after each toggle lets the window grow or shrink with the order text.
			owner.getHostedFrame().pack();
		}
		
	}
}
