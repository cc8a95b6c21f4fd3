/*
 * Implements the unmark command, clearing the marked flag on states. It acts either on the one
 * state named by the first argument or, with the -s flag and no arguments, on every selected item
 * that is a state.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.Automaton;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Unmark extends Command {

	public Unmark(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws Exception {
		checkEditableAutomaton();
		
		GuiFrame frame = VALDEDEX.getFrame();
		Automaton automaton = frame.getModel().getAutomaton(); 
		
		// With no name, the -s flag is required. Selected items that are not states are skipped,
		// and the whole batch runs in one update.
		if (args.length == 0) {
			if (getCommandFlags().contains("s")) {
				Object[] selected = automaton.getCurrSelect();
				automaton.beginUpdate();
				for (Object sel : selected) {
					if (sel instanceof valdedex.automata.State)
						((valdedex.automata.State)sel).setMarked(false);
				}
				automaton.endUpdate();
			} else {
				throw new InvalidCommandArgumentException();
			}
		} else {
			valdedex.automata.State state = automaton.getState(args[0]);
			if (state != null) {
				state.setMarked(false);
			} else {
				frame.showError(args[0]+" is not a valid state.");
			}
		}
	}

	@Override
	public String helpMessage() {
		return "unmark <state name>\n Unmark the state given.";
	}
	
	@Override
	public Set<String> flags() {
		return new HashSet<String>(Arrays.asList(new String[] {"s"}));
	}
}
