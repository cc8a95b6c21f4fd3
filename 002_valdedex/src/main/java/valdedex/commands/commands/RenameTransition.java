/*
 * Renames an outgoing transition of a named state, step for step like RenameEvent. It takes a
 * state name, a transition name and an optional new name, and opens a GuiTransPopup on the
 * transition when no new name is given.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.workspace.GuiTransPopup;
import valdedex.automata.Automaton;
import valdedex.automata.InvalidNameException;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

/**
 * Command 'renametrans': rename a transition leading out of a state
 * 
 */
public class RenameTransition extends Command {
	public RenameTransition(String ...actionEventArgs) {
		super(actionEventArgs);
	}
	
	@Override
	public void execute(String ...args) throws Exception {
		// Editability is checked before the arguments, so that exception wins over
		// InvalidCommandArgumentException.
		checkEditableAutomaton();
		if (args.length < 2) throw new InvalidCommandArgumentException();
		valdedex.automata.State current;
		valdedex.automata.Transition currentTrans;
		Automaton automaton = VALDEDEX.getFrame().getModel().getAutomaton();
		// Each lookup fails separately: an unknown state throws before any transition is searched,
		// and an unknown transition name throws with both names in the message.
		current = automaton.getState(args[0]);
		if (current == null) {
			throw new InvalidNameException("State '"+args[0]+"' does not exist.");
		} else currentTrans = current.getOutgoingTransition(args[1]);
		if (currentTrans == null) throw new InvalidNameException("No such transition '"+args[1]+"' from state '"+args[0]+"'");
		
		// With two arguments the user edits the name in the popup, with three the third is applied
		// at once, and extra arguments are ignored.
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
