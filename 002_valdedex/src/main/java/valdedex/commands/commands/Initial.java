/*
 * Makes the named state the initial state of the current automaton, once an editable automaton is
 * confirmed open.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.Automaton;
import valdedex.automata.State;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

public class Initial extends Command {
	private final String HELP_MESSAGE  = "initial state\n"
		+ " Set initial state to <state>\n";

	public Initial(String...actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws LockedGraphException,
			InvalidWorkspaceException {
		checkEditableAutomaton();
		GuiFrame frame = VALDEDEX.getFrame();
		Automaton automaton = frame.getModel().getAutomaton();
		// Only the first argument is read. With no arguments, this line throws
		// ArrayIndexOutOfBoundsException, and any extra arguments are ignored.
		String stateName = args[0];
		
		// The state is looked up by exact name in the current automaton and handed to setInitial
		// as returned.
		State state = automaton.getState(stateName);
		automaton.setInitial(state);
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}
}
