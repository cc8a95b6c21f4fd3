/*
 * Passes every event of the current automaton to removeEvents inside one beginUpdate/endUpdate
 * pair.
 */
package valdedex.commands.commands.editModel;

import valdedex.automata.interfaces.AutomatonInterface;

import java.util.ArrayList;

/**
 * Clears inactive events from the focused automaton.
 */
public class RemoveInactive extends valdedex.commands.Command{
	
    public RemoveInactive(String ... args){
	super(args);
    }
    
    @Override
    public String helpMessage()
    {
	return "This clears all inactive events from the automaton";
    }
    
    @Override
    public void execute(String ... args) throws Exception
    {
	this.checkEditableAutomaton();
	AutomatonInterface fa =  valdedex.app.GuiFrame.getModel().getAutomaton();
	// The events are copied into a new list first, so the collection handed to removeEvents does
	// not change while events are being removed.
	java.util.Collection<valdedex.automata.Event> evs = new ArrayList<valdedex.automata.Event>(fa.getEvents());
	fa.beginUpdate();
	System.out.println("In inactive?");
	fa.removeEvents(evs);
	fa.endUpdate();
    }
	
}
