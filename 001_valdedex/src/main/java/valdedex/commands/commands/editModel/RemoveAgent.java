/*
 * Removes an agent from the current automaton by calling removeAgent with willPostEdit.YES, after
 * checking that the automaton can be edited.
 */
package valdedex.commands.commands.editModel;

import BelviVio.willPostEdit;

import valdedex.automata.interfaces.AutomatonInterface;

/**
 * Removes an agent from the focused automaton.
 */
public class RemoveAgent extends valdedex.commands.Command {
    public RemoveAgent(String ... args) {
	super(args);
    }
    
    @Override
    public String helpMessage() {
	return "removeAgent removes an agent to the currently displayed automaton";
    }
    
    @Override
    public void execute(String ... args)
	throws Exception {
	this.checkEditableAutomaton();
	AutomatonInterface fa =  valdedex.app.GuiFrame.getModel().getAutomaton();
	// A null automaton ends the command without doing anything.
	if (fa == null) {
	    return;
	}
	fa.removeAgent(willPostEdit.YES);
    }
}
