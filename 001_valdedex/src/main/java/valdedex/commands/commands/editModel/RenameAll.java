/*
 * Renumbers the states of the current automaton so that their names become consecutive integers
 * from a start value. States whose name is already a number in the target range keep it. Every
 * other state takes the next free number from a counter shared across the loop, and any state with
 * bounds gets a box width of ten units per character of its new name.
 */
package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.commands.Command;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

public class RenameAll extends Command {
	/**
	 * Start number; -1 means it is read from the first argument when execute runs, and once read
	 * it stays in the field for later runs.
	 */
	private int startAt;
	public RenameAll(String... args) {
		super(args);
		startAt = -1;
	}
	public RenameAll(int start, String... args) {
		super(args);
		startAt = start;
	}
	
	@Override
	public String helpMessage() {
		if (startAt == -1) {
			return "rnall int, renames all states starting at the given number. Number should be positive.";
		}
		return "This function will in-place rename the states starting at the number " + startAt;
	}

	@Override
	public synchronized void execute(String... args) throws Exception {
		checkEditableAutomaton();
		AutomatonInterface currentAuto = GuiFrame.getModel().getAutomaton();
		currentAuto.beginUpdate();
		if (startAt == -1) {
			if (args.length > 0 && args[0].matches("[0-9]+")) {
				startAt = Integer.parseInt(args[0]);
			}
		}
		try {
			Collection<StateInterface> statesMap = currentAuto.getStates();
			ArrayList<StateInterface> states = new ArrayList<StateInterface>();
			for (StateInterface aState : statesMap) {
				states.add(aState);
			}
			int intName = startAt;
			
			// Highest number in the target range; e.g. three states starting from 1 give the range
			// 1 to 3.
			int max = states.size() + startAt - 1;
			for (StateInterface current : states) {
				
				try { // This try/catch test if the states currently have numeric values. If the name is numeric and within
					// startAt + len of states, then we do nothing.
					int numberName = Integer.parseInt(current.getName()); 
					if ((numberName >= startAt) && (numberName <= max)) {
						continue;
					}
				} catch (NumberFormatException e){
				}
				String newName;
				StateInterface matchingState;
				// Advances the counter until it finds a name that is free or already belongs to
				// this state. For example, with states "1", "a", "b" from 1: "1" is kept, "a"
				// skips the taken "1" and gets "2", and "b" gets "3".
				do {
					newName = Integer.toString(intName);
					intName++;
					matchingState = currentAuto.getState(newName);
				} while ((matchingState != current) && (null != matchingState)); 
				if (matchingState != current) {
					current.setName(newName);
					if (current.getBounds() != null) {
						// Width follows name length, so "12" gives 20; x, y and height are kept
						// from the old bounds.
						int newWidth = newName.length() * 10;
						Rectangle2D oldBounds = current.getBounds();
						current.setBounds(new Rectangle2D.Double(oldBounds.getX(), oldBounds.getY(), newWidth,
								oldBounds.getHeight()));
					}
				
					
				}
				
			}
		} finally {
			currentAuto.endUpdate();
		}
		
	}

}
