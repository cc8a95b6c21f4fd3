/*
 * Marks states of the current automaton: either the state named by the first argument, or, with -s
 * and no arguments, every selected graphical State. Each path calls doSet, which sets the marked
 * flag, between beginUpdate and endUpdate.
 */
package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Marks the indicated state in the current
 * Automaton.
 */
public class Mark extends Command {
    
    private final String HELP_MESSAGE =
      "mark <state name>\n Mark the given state.";

    public Mark(String ... args) {
	super(args);
    }
    
    @Override
    public void execute(String... args) throws Exception {
	checkEditableAutomaton();
	AutomatonInterface automaton = GuiFrame.getModel().getAutomaton();
	// With no arguments the -s flag is required; otherwise the help text is thrown as an
	// InvalidCommandArgumentException.
	if (args.length == 0) {
	    if (this.getCommandFlags().contains("s")) {
		Object[] selected = automaton.getCurrSelect();
		automaton.beginUpdate();
		for (Object sel : selected) {
		    if (sel instanceof valdedex.automata.graphical.State) {
			doSet((valdedex.automata.graphical.State)sel);
		    }
		}
		automaton.endUpdate();
		return;
	    } else {
		throw new InvalidCommandArgumentException(helpMessage());
	    }
	}
	// Only the first argument is read; any extra arguments are ignored.
	String stateName = args[0];
	StateInterface state = automaton.getState(stateName);
	if ((state) != null) {
	    automaton.beginUpdate();
	    doSet(state);
	    automaton.endUpdate();
	} else {
	    // An unknown name shows an error dialog instead of throwing, and no update is begun.
	    GuiFrame.showError(stateName + " is not a valid state.");
	}
	
    }
    
    public void doSet(StateInterface aState) {
	aState.setMarked(true);
    }
    
    @Override
    public String helpMessage() {
	return HELP_MESSAGE;
    }
    
    public Set<String> flags() {
	return new HashSet(Arrays.asList("s"));
    }
    
}
