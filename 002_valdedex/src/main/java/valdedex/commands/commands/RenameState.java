/*
 * Renames a state of the current automaton. The new name comes from the second argument or, when
 * absent, from an input dialog filled in with the current name.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.automata.Automaton;
import valdedex.automata.InvalidNameException;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

import javax.swing.JOptionPane;

/**
 * Command 'renamestate': rename a state
 * 
 */
public class RenameState extends Command {

	public RenameState(String ...actionEventArgs) {
		super(actionEventArgs);
	}
	
	@Override
	public void execute(String ...args) throws Exception {
		checkEditableAutomaton();
		// The old state name is required; with no arguments, InvalidCommandArgumentException is
		// thrown before any lookup.
		if (args.length < 1) throw new InvalidCommandArgumentException();
		valdedex.automata.State current;
		Automaton automaton = VALDEDEX.getFrame().getModel().getAutomaton();
		current = automaton.getState(args[0]);
		if (current == null) {
			throw new InvalidNameException("State '"+args[0]+"' does not exist.");
		}
		
		String newName;
		if (args.length == 1) {
			String prompt = "Please enter a new state name: ";
			// showInputDialog returns null on cancel, which ends the command with no rename. An
			// empty string, by contrast, is passed on to setName.
			newName = JOptionPane.showInputDialog(VALDEDEX.getFrame(), prompt, current.getName());
			if (newName == null) return;
		} else {
			// Only args[1] is taken as the new name, and later arguments are ignored.
			newName = args[1];
		}
		// Uniqueness is not checked here, so any rule for a name that is already taken rests with
		// setName.
		current.setName(newName);
	}
	
	@Override
	public String helpMessage() {
		return "renamestate <old> [<new>]\n"
			 + " Renamed state <old> to <new>.\n"
			 + " A prompt for the new name will be displayed if omitted.";
	}

}
