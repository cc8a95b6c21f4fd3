/*
 * Implements the unmarkall command: once the current automaton is confirmed editable, it walks
 * every state the automaton returns and clears its marked flag, one state at a time. An automaton
 * with no states leaves nothing to change and raises no error.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.Automaton;
import valdedex.commands.Command;

import java.util.Collection;

public class UnmarkAll extends Command{
	
	private final String HELP_MESSAGE = "unmarkall \n unmark all states.";
	
	public UnmarkAll(String... args) {
		super(args);
	}
	
	@Override
	public void execute(String... args) throws Exception {
		checkEditableAutomaton();
		GuiFrame frame = VALDEDEX.getFrame();
		Automaton automaton = frame.getModel().getAutomaton(); 
		Collection<valdedex.automata.State> states = automaton.getStates();
		
		for (valdedex.automata.State s: states)
			s.setMarked(false);
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
