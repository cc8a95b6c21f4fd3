/*
 * Marks transitions of the current automaton as legal, chosen in one of three ways: every selected
 * transition (-s), every transition (-a), or by source state and label with an optional target
 * state. execute works out which transitions to change and hands each one to doSet, which calls
 * setLegal(true). All changes run between beginUpdate and endUpdate, and the finally block closes
 * the update even after an early return or a thrown exception.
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

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Sets a transition requirement to legal
 */
public class Legal extends Command {
    
    protected final String HELP_MESSAGE =
      "legal <from state name> (optional to state) <trans name>\n Sets the specified transition to have legal status." +
      "\nlegal -s\n Sets all currently-selected transitions as legal." +
      "\nlegal -a\n Sets all transitions to legal";


    public Legal(String ... args) {
	super(args);
    }
    
    @Override
    public void execute(String... args) throws InvalidCommandArgumentException, LockedGraphException, InvalidWorkspaceException {
	checkEditableAutomaton();
	AutomatonInterface automaton = GuiFrame.getModel().getAutomaton();
	automaton.beginUpdate();
	try {
	    // Fewer than two arguments can only mean a flag form. -s needs exactly zero arguments,
	    // while -a is accepted with zero or one argument; any other case throws with the help
	    // text.
	    if (args.length < 2) {
		if (args.length == 0 && this.getCommandFlags().contains("s")) {
		    Object[] selected = automaton.getCurrSelect();
		    for (Object sel : selected) {
			// Only graphical Transition objects in the selection are changed; selected states and
			// other objects are skipped.
			if (sel instanceof valdedex.automata.graphical.Transition) {
			    doSet((valdedex.automata.graphical.Transition)sel);
			}
		    }
		    return; // we're done, we applied it to all currently selected transitions.
		} else if  (this.getCommandFlags().contains("a")) {
		    for (Object t : automaton.getTransitions()) {
			doSet((TransitionInterface) t);
		    }
		    return;
		}
		throw new InvalidCommandArgumentException(helpMessage());
	    }
	    String from = args[0];
	    // The label is always the last argument, so "legal q0 a" and "legal q0 q1 a" both read a
	    // as the label and q0 as the source.
	    String label = args[args.length - 1];
	    if (automaton.getState(from) == null)
		throw new InvalidNameException("State '" + from + "' does not exist.");
	    // Copied into a new list so the target filter below can remove entries without touching
	    // the state's own collection.
	    java.util.List	trans = new java.util.ArrayList(automaton.getState(from).getOutgoingTransition(label));
	    // With three arguments the middle one names the target state; e.g. for "legal q0 q1 a"
	    // only transitions labelled a from q0 that end at q1 survive.
	    if (args.length == 3) {
		java.util.Iterator it = trans.iterator();
		String to = args[1];
		StateInterface targState = automaton.getState(to);
		
		while (it.hasNext()) {
		    if (((TransitionInterface)it.next()).getTargetState() != targState) {
			it.remove();
		    }
		}
		// A single match is set without asking; several matches make MultiTransitionAsk confirm
		// before the change is applied to all of them.
		if (trans.size() == 1) {
		    doSet((TransitionInterface)trans.get(0)
			);
		} else if (MultiTransitionAsk.askIfAll("transitions named " + label + " that go from state" + from
		    + " to state" + to + ".")) {
		    for (Object aTran : trans) {
			doSet( (TransitionInterface)aTran
			    );
		    }
		}
	    } else if (args.length == 2 && (trans.size() == 1 || MultiTransitionAsk.askIfAll("transitions named " + label
		+ " that start at state" + from))) {
		for (Object aTran : trans) {
		    doSet( (TransitionInterface)aTran
			);
		}
	    }
	} finally {
	    automaton.endUpdate();					
	}
    }
    
    public void doSet(TransitionInterface aTran) {
	aTran.setLegal(true);
    }
    
    @Override
    public String helpMessage() {
	return HELP_MESSAGE;
    }
    
    public Set<String> flags() {
	return new HashSet(Arrays.asList(new String[]{"s", "a"}) );
    }
    
}
