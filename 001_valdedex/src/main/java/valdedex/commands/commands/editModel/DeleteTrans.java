/*
 * Removes transitions that leave a named state and carry a given label, optionally only those that
 * reach a named target. With the "s" flag and no arguments, it removes the selected transitions
 * instead. The first argument is the source, the last is the label, and the second is the target
 * when more than two are given. If a single match remains it is removed at once; with several,
 * MultiTransitionAsk asks whether to remove them all.
 */
package valdedex.commands.commands.editModel;

import valdedex.app.GuiFrame;
import valdedex.automata.InvalidNameException;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;
import valdedex.commands.commands.utility.MultiTransitionAsk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeleteTrans extends Command {
	private final String HELP_MESSAGE = "delete <from state name> [to state name optional] <trans name>  \n"
			+ "Delete the transition with the name provided.";

	public DeleteTrans(String... args) {
        super(args);
	}

	@Override
    public void execute(String... args) throws InvalidCommandArgumentException, LockedGraphException,
            InvalidWorkspaceException {
        checkEditableAutomaton();
        AutomatonInterface automaton = GuiFrame.getModel().getAutomaton();
        // The finally block pairs this with endUpdate on every exit, including the early returns
        // and any thrown InvalidNameException.
        automaton.beginUpdate();
        try{
            // No arguments and no flag falls through to the next test, which throws with the help
            // message.
            if (args.length == 0 && getCommandFlags().contains("s")) {
                Object[] selected = automaton.getCurrSelect();
                automaton.beginUpdate();
                automaton.removeObjects(false, true, selected);
                automaton.endUpdate();
                return;

            }else if(args.length<2){
                throw new InvalidCommandArgumentException(helpMessage());
            }

            StateInterface from = automaton.getState(args[0]);
            if(from==null){
                throw new InvalidNameException("State '"+args[0]+"' does not exist.");
            }
            String label = args[args.length-1];
            // The matches are copied into a new list, so the iterator removals below change only
            // this copy.
            List toDelete = new ArrayList(from.getOutgoingTransition(label));
            String message = "";
            System.out.println(toDelete.size());
            if(toDelete==null||toDelete.size()==0){
                throw new InvalidNameException("No such transition '"+label+"' from state '"+args[0]+"'");
            }else if(toDelete.size()==1 && args.length==2){
                automaton.removeTransitions(toDelete);
                return;
            }

            if(args.length>2){
                // Only args[1] is read as the target; any arguments between it and the label are
                // ignored.
                String to = args[1];

                StateInterface toState = automaton.getState(to);

                // Candidates are kept only when their target is toState by identity; an unknown
                // target name gives null, which filters every candidate out.
                Iterator it = toDelete.iterator();
                while(it.hasNext()){
                    if(((TransitionInterface)it.next()).getTargetState()!=toState){
                        it.remove();
                    }
                }

                // When zero or one candidate remains, it goes straight to removeTransitions with
                // no prompt.
                if(toDelete.size()<=1){
                    automaton.removeTransitions(toDelete);
                    return;
                }

                message = "transitions named "+label+" from state "+args[0]+" to state "+to;

            }else{
                message = "transitions named "+label+" from state "+args[0];
            }

            // The transitions are removed only when the user confirms; if they decline, every
            // match stays.
            if(MultiTransitionAsk.askIfAll(message)){
                automaton.removeTransitions(toDelete);
            }

        }finally {
            automaton.endUpdate();
        }
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

    @Override
    public Set<String> flags() {
        return new HashSet<String>(Arrays.asList("s"));
    }
}
