/*
 * Implements the trans command, which adds a transition between two named states of the current
 * tab's automaton. execute checks that the automaton is editable and resolves both state names.
 * With only two arguments it opens a popup that asks for the transition's details. With a third
 * argument it builds the transition directly from that name and then applies the -uo, -uc and -i
 * flags. flags() declares the option names that getCommandFlags can report back.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.app.workspace.GuiTransPopup;
import valdedex.automata.Automaton;
import valdedex.automata.InvalidNameException;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Class to call a transition into being.
 * 
 */
public class Transition extends Command {

	public Transition(String... actionEventArgs) {
		super(actionEventArgs);
	}
	
	@Override
	public void execute(String... args) throws InvalidNameException,
			InvalidCommandArgumentException, LockedGraphException,
			InvalidWorkspaceException {
		checkEditableAutomaton();
		GuiFrame frame = VALDEDEX.getFrame();
		Automaton automata = frame.getModel().getAutomaton();
		
		// Both state names are needed before any lookup, so fewer than two arguments is a usage
		// error.
		if (args.length < 2) {
			throw new InvalidCommandArgumentException();
		}
		
		valdedex.automata.State from = automata.getState(args[0]);
		valdedex.automata.State to = automata.getState(args[1]);
		
		if (from == null) {
			throw new InvalidNameException("From state '" + args[0] + "' does not exist.");
		}
		
		if (to == null) {
			throw new InvalidNameException("To state '" + args[1] + "' does not exist.");
		}
		
		// Arguments after the third are ignored, and an unknown state name has already thrown
		// above, so both branches work on real states.
		if (args.length == 2) {
			new GuiTransPopup(from, to);
		} else if (args.length >= 3) {
			// Adding the transition and setting its flags share one beginUpdate/endUpdate pair, so
			// the flag changes land in the same update as the addition.
			automata.beginUpdate();
			
			valdedex.automata.Transition trans = new valdedex.automata.Transition(from, to, args[2]);
			automata.addTransition(trans);
			
			Set<String> flags = getCommandFlags();
			if (flags.contains("uo")) {
				trans.getEvent().setObservable(false);
			}
			if (flags.contains("uc")) {
				trans.getEvent().setControllable(false);
			}
			if (flags.contains("i")) {
				trans.setLegal(false);
			}
			
			automata.endUpdate();
		}
	}

	@Override
	public String helpMessage() {
		return "trans <from state> <to state> <trans name> [-i] [-uc] [-uo]\n"
			+ "\n"
			+ "trans <from state> <to state>\n"
			+ " Add a new transition with the given <trans name> between the states provided.\n"
			+ "\t   -i  : Set transition to illegal.\n"
			+ "    -uo : Set transition to unobservable.\n"
			+ "    -uc : Set transition to uncontrollable.\n"
			+ " If called without <trans name>, prompts for the name and other options.";
	}

	@Override
	public Set<String> flags() {
		return new HashSet<String>(Arrays.asList(new String[] { "uo", "uc", "i" }));
	}

}
