package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.app.workspace.GuiTransPopup;
import valdedex.automata.DuplicateTransitionNameException;
import valdedex.automata.InvalidNameException;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Command that adds a transition between two existing states, or opens a popup to ask for its name
 * when only the two states are given.
 */
public class Transition extends Command {
	/**
	 * Transition
	 * 
	 * @param actionEventArgs Default arguments
	 */
	public Transition(String... actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws InvalidNameException, InvalidCommandArgumentException, LockedGraphException,
			InvalidWorkspaceException {
		checkEditableAutomaton();
		AutomatonInterface automata = GuiFrame.getModel().getAutomaton();
		int argLength = args.length;

		// This must contain trans [from] [to]
		if (argLength >= 2) {
			// Verify that the states exist.
			StateInterface from = automata.getState(args[0]);
			StateInterface to = automata.getState(args[1]);

			if (from == null)
				throw new InvalidNameException("From state '" + args[0] + "' does not exist.");
			if (to == null)
				throw new InvalidNameException("To state '" + args[1] + "' does not exist.");

			// With exactly two arguments the popup gathers the name and options, so nothing is
			// added to the automaton here.
			if (argLength == 2) {
				// Open popup
				new GuiTransPopup(from, to);
			}
			else if (argLength >= 3) {
				if (from == null || to == null)
					System.out.println("Something wrong");
				// Every path after beginUpdate reaches the finally block, so the matching
				// endUpdate always runs, also when the transition is refused.
				automata.beginUpdate();
				try {
					// Create transition
					TransitionInterface trans = automata.makeAndAddTransition(from, to, args[2], true);

					// Check for mods & set them
					if (argLength > 3) {
						// Arguments after the name that are not flags, such as agent numbers.
						String[] remaining = new String[argLength - 3];
						for (int inArgs = 3; inArgs < argLength; inArgs++)
							remaining[inArgs - 3] = args[inArgs];
						automata.setProperties(trans, remaining);
					}
					// The typed options -i, -uo and -uc arrive as command flags.
					automata.setProperties(trans, getCommandFlags().toArray(new String[0]));
				}
				catch (DuplicateTransitionNameException e) {
					GuiFrame.showError(e);
				}
				finally {
					automata.endUpdate();
				}
			}
		}
		else {
			throw new InvalidCommandArgumentException(helpMessage());
		}
	}

	@Override
	public String helpMessage() {
		return "trans <from state> <to state> <trans name> [-i] [-uc] [-uo]\n"
				+ "\ntrans <from state> <to state>\n Add a new transition with the given <trans name> between the states provided.\n\t"
				+ "   -i  : Set transition to illegal.\n    -uo : Set transition to unobservable.\n    -uc : Set transition to uncontrollable.\n If called without <trans name>, prompts for the name and other options.";
	}

	@Override
	public Set<String> flags() {
		// The option names accepted after the transition name, without their leading dash.
		return new HashSet<String>(Arrays.asList(new String[] {"uo", "uc", "i"}));
	}
}
