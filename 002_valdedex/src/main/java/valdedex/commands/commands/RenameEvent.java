/*
 * Renames an outgoing transition of a named state in the current automaton. The arguments name the
 * state, the transition and optionally the new name. When the new name is absent, a GuiTransPopup
 * opens on the transition instead.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.workspace.GuiTransPopup;
import valdedex.automata.Automaton;
import valdedex.automata.InvalidNameException;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

/**
 * Command that renames a transition leading out of a state
 * 
 */
public class RenameEvent extends Command {

	public RenameEvent(String ...actionEventArgs) {
		super(actionEventArgs);
	}
	
	@Override
	public void execute(String ...args) throws Exception {
		// The editability check comes before the argument check, so its exception takes precedence
		// over a missing-argument error.
		checkEditableAutomaton();
		if (args.length < 2) throw new InvalidCommandArgumentException();
		valdedex.automata.State current;
		valdedex.automata.Transition currentTrans;
		Automaton automaton = VALDEDEX.getFrame().getModel().getAutomaton();
		// The state is looked up first, then the transition by name among that state's outgoing
		// ones; each failed lookup throws InvalidNameException with its own message.
		current = automaton.getState(args[0]);
		if (current == null) {
			throw new InvalidNameException("State '"+args[0]+"' does not exist.");
		} else currentTrans = current.getOutgoingTransition(args[1]);
		if (currentTrans == null) throw new InvalidNameException("No such transition '"+args[1]+"' from state '"+args[0]+"'");
		
		// Exactly two arguments open the popup, a third argument becomes the new name directly,
		// and any further arguments are ignored.
		if (args.length == 2) {
			new GuiTransPopup(currentTrans);
		} else {
			currentTrans.setName(args[2]);
		}
	}
	
	@Override
	public String helpMessage() {
		return "renametrans <state> <old> <new>\n"
			 + "  Renames transition <old> leading out of <state> to <new>.\n"
			 + "  A prompt for the new name will be displayed if omitted.";
	}

}
