/*
 * Marks every state of the current automaton, after checking that an editable automaton is open.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.Automaton;
import valdedex.automata.State;
import valdedex.commands.Command;

import java.util.Collection;

public class MarkAll extends Command {
	
	private final String HELP_MESSAGE  = "markall \n"
		+ " Mark all states.";

	public MarkAll(String...actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws Exception {
		checkEditableAutomaton();
		
		// Get the GUI frame and the current automaton
		GuiFrame frame = VALDEDEX.getFrame();
		Automaton automaton = frame.getModel().getAutomaton();
		Collection<State> states = automaton.getStates();
		// Each state is marked one at a time, without the beginUpdate/endUpdate batch used for
		// selections. An automaton with no states is left unchanged.
		for (State s: states) {
			s.setMarked(true);
		}
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}


}
