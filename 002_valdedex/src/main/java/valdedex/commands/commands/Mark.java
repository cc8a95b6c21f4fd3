package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.Automaton;
import valdedex.automata.State;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This class represents a Mark command for the VALDEDEX suite
 * 
 */
public class Mark extends Command {
	
	private final String HELP_MESSAGE  = "mark <state name>\n"
		+ " Mark the given state.";

	public Mark(String...actionEventArgs) {
		super(actionEventArgs);
	}

	/**
	 * Marks the named state, or with -s and no arguments, every selected state.
	 */
	@Override
	public void execute(String... args) throws Exception {
		checkEditableAutomaton();
		
		// Get the GUI frame to give it error messages and get the current automaton
		GuiFrame frame = VALDEDEX.getFrame();
		Automaton automaton = frame.getModel().getAutomaton();
		// Without a state name, only the -s flag makes the command valid.
		if(args.length == 0){
			//verify it has the s flag, otherwise it doesn't know what to mark
			if(getCommandFlags().contains("s")){

				//get selected states and mark them
				Object[] selected = automaton.getCurrSelect();
				// Batches the marking into one update.
				automaton.beginUpdate();
				for (Object sel: selected){
					if (sel instanceof State)
						((State)sel).setMarked(true);
				}
				automaton.endUpdate();
				return;
			}
			throw new InvalidCommandArgumentException();
		}
		String stateName = args[0];
		State state = automaton.getState(stateName);
		// An unknown state name is shown as an error rather than thrown.
		if(state != null){
			state.setMarked(true);
		} else {
			frame.showError(stateName + " is not a valid state.");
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
