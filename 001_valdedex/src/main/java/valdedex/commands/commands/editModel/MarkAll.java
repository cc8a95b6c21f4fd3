/*
 * Marks every state of the current automaton by calling doSet, which sets the marked flag, on each
 * state returned by getStates.
 */
package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.commands.Command;

import java.util.Collection;

/**
 * Marks all states of the current
 * Automaton.
 */
public class MarkAll extends Command{
	
    private final String HELP_MESSAGE =
      "markall \n Mark all states.";
    public MarkAll( String ... args ) {
	super( args );
    }
    
    @Override
    public void execute( String ... args )
	throws Exception {
	checkEditableAutomaton();
	AutomatonInterface automaton = GuiFrame.getModel().getAutomaton();
	Collection<StateInterface> states = automaton.getStates();
	// The whole loop sits inside a single beginUpdate/endUpdate pair rather than one update per
	// state.
	automaton.beginUpdate();
	for (StateInterface s : states) {
	    doSet(s);
	}
	automaton.endUpdate();
    }
    
    public void doSet(StateInterface s) {
	s.setMarked(true);
    }
    
    @Override
    public String helpMessage() {
	return HELP_MESSAGE;
    }
}
