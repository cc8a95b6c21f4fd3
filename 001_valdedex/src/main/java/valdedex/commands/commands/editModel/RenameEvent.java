/*
 * Renames an event of the current automaton from the name in the first argument to the name in the
 * second. The rename happens only if no event already has the new name, or if -f is given;
 * otherwise the command ends with no change. The lookup and rename run between beginUpdate and
 * endUpdate.
 */
package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.automata.InvalidNameException;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Renames an event of the focused automaton.
 */
public class RenameEvent extends Command {
    public RenameEvent(String ... actionEventArgs) {
	super(actionEventArgs);
    }
    
    @Override
    public void execute(String ... args)
	throws
	Exception
    {
	checkEditableAutomaton();
	// Both old and new names are required; fewer than two arguments throws with the help text.
	if( args.length < 2 ) {
	    throw new InvalidCommandArgumentException(helpMessage());
	}
	AutomatonInterface automaton = GuiFrame.getModel().getAutomaton();
	automaton.beginUpdate();
	try {
	    valdedex.automata.Event	ev = automaton.getEvent( args[0] );
	    // This is thrown inside the try, so endUpdate still runs.
	    if( ev == null ) {
		throw new InvalidNameException("Event '"+args[0]+"' does not exist."); 
	    }
	    if( null == automaton.getEvent( args[1] )) {
		automaton.renameEvent(ev, args[1]);
	    } else if (this.getCommandFlags().contains("f")) {
	    	automaton.renameEvent(ev, args[1]);
	    }
	} finally {
	    automaton.endUpdate();	
	}

    }
    
    @Override
    public String helpMessage()
    {
	return "rnEvent old new\n <-f>  Renames an inactive event if -f is not given. Renames all the event's transitions if -f is given then removes the event.";
    }
    
    public Set<String> flags() {
	return new HashSet(Arrays.asList("f") );
    }
    
}
