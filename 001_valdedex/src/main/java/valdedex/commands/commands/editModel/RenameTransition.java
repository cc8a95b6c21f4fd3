/*
 * Renames transitions of the current automaton, found by source state and old label and optionally
 * narrowed by target state. With no new name it opens a GuiTransPopup for each match; with a new
 * name it calls setName directly. When several transitions match, MultiTransitionAsk asks whether
 * to apply the change to all of them. A transition passed to the constructor skips argument
 * handling and only opens its popup. All paths run between beginUpdate and endUpdate.
 */
package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.app.workspace.GuiTransPopup;
import valdedex.automata.InvalidNameException;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.commands.utility.MultiTransitionAsk;

import java.util.ArrayList;

/**
 * Renames transitions of the focused automaton.
 */
public class RenameTransition extends Command {
    /**
     * Transition given at construction; when it is set, execute opens its popup and ignores the
     * arguments.
     */
    private TransitionInterface sel = null;
    
    public RenameTransition(TransitionInterface aTran, String ... args ) {
	this(args);
	sel = aTran;
    }
    
    public RenameTransition(String ... args) {
	super(args);
    }

    @Override
    public void execute(String ... args)
	throws Exception {
	checkEditableAutomaton();
	AutomatonInterface	automaton = GuiFrame.getModel().getAutomaton();
	automaton.beginUpdate();
	try {
	    if (sel != null)
	    {		    
		new GuiTransPopup(sel);
		// Returning inside the try still runs the finally block, so endUpdate is called.
		return;
	    }
	    if( args.length < 2 )
	    {
		throw new InvalidCommandArgumentException(helpMessage());
	    }
	    StateInterface	from = automaton.getState( args[0] );
	    if( from == null )
	    {
		throw new InvalidNameException("State '"+args[0]+"' does not exist.");				    
	    }
	    // The arguments are source state, old label, new label and destination state, in that
	    // order.
	    java.util.ArrayList<TransitionInterface> current = new java.util.ArrayList<TransitionInterface>(from.getOutgoingTransition(args[1]) );
	    // If the source has no outgoing transition with that label, this throws, so the branches
	    // below always have at least one match.
	    if (current == null || current.size() == 0)
	    {
		throw new InvalidNameException("No such transition '" + args[1]
		  + "' from state '" + args[0] + "'");		
	    }
	    // Two arguments give no new name, so the popup is used for editing.
	    if (args.length == 2) {
		if (current.size() == 1) {
		    new GuiTransPopup(current.get(0)); 
		} else {
		    boolean userWantsAll = MultiTransitionAsk.askIfAll("transitions named "
		      +args[1]+" from state"+args[0]); 
		    if (userWantsAll) {
			for (Object aTran : current) {
			    new GuiTransPopup((TransitionInterface)aTran); 
			}
		    }
		}
	    } else if (args.length == 3) {
		if (current.size() == 1) {
		    current.get(0).setName(args[2]);
		} else {
		    boolean userWantsAll = MultiTransitionAsk.askIfAll("transitions named "
		      +args[1]+" from state" + args[0]); 
		    if (userWantsAll) {
			for (Object aTran : current) {
			    ((TransitionInterface)aTran).setName(args[2]);
			}
		    }
		}
	    } else if (args.length >= 4) {
		ArrayList<TransitionInterface> goesToDest = new ArrayList<TransitionInterface>();
		for (Object aTran : current) {
		    // Targets are compared with equals against the state looked up from the fourth
		    // argument.
		    if (((TransitionInterface)aTran).getTargetState().equals(automaton.getState(args[3])))
	    {
			goesToDest.add((TransitionInterface)aTran);
		    }
		}
		// If no transition reaches that destination, this throws, naming the source, label and
		// destination.
		if (goesToDest.size() == 0) {
		    throw new InvalidNameException("No such transition '" + args[1]
		      + "' from state '" + args[0] + "' to state '" + args[3] + "'");
		} else if (goesToDest.size() == 1) {
		    goesToDest.get(0).setName(args[2]);
		} else {
		    boolean userWantsAll = MultiTransitionAsk.askIfAll("transitions named "
		      +args[1]+" from state" + args[0] + " to state" + args[3]); 
		    if (userWantsAll) {
			for (Object aTran : goesToDest) {
			    ((TransitionInterface)aTran).setName(args[2]);
			}
		    }
		}
	    }
	} finally {
	    automaton.endUpdate();		    
	}
    }
    
    @Override
    public String helpMessage() {
	return "renametrans <from state> <old> <new>  (optional to state), renametran or rent also\n"
	  + "  Renames transition <old> leading out of <state> to <new>.\n  A prompt for the new name will be displayed if omitted. If the automaton is nondeterministic, a fourth argument, the destination state, should be specified if their is an ambiguity.";
    }
}
