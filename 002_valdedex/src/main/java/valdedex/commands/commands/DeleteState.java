package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.Automaton;
import valdedex.automata.State;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This class represents a delete state command for the VALDEDEX suite
 * 
 */
public class DeleteState extends Command {
	
	private final String HELP_MESSAGE  = "delete <state name>\n"
		+ " Delete the state with the name provided.";

	public DeleteState(String...actionEventArgs) {
		super(actionEventArgs);
	}

	/**
	 * Deletes the named state, or with no arguments and the -s flag, every selected state.
	 */
	@Override
	public void execute(String... args) throws InvalidCommandArgumentException,
			LockedGraphException, InvalidWorkspaceException {
		checkEditableAutomaton();
		
		// Get the GUI frame and the current automaton
		GuiFrame frame = VALDEDEX.getFrame();
		Automaton automaton = frame.getModel().getAutomaton();
		
		//remove state
		if(args.length < 1){
			// With no state name, only the -s flag makes the command valid.
			if (!getCommandFlags().contains("s")) {
				throw new InvalidCommandArgumentException();
			}
			//if there is a -s flag, remove selected states
			Object[] selected = automaton.getCurrSelect();
			// Batches the removals into one update.
			automaton.beginUpdate();
			for (Object sel: selected){
				if (sel instanceof State)
					automaton.removeState((State)sel);
			}
			automaton.endUpdate();
		}else{
			// The named state is looked up and passed on without a null check here.
			automaton.removeState(automaton.getState(args[0]));
		}
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}
	
	/* (non-Javadoc)
	 * @see valdedex.commands.Command#flags()
	 */
	@Override
	public Set<String> flags() {
		// Declares -s as the only flag this command accepts.
		return new HashSet<String>(Arrays.asList(new String[]{"s"}));
	}
}
