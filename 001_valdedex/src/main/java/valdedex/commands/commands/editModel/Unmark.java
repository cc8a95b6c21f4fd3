/*
 * Reuses Mark unchanged for running the command and overrides only doSet, so each state handed to
 * it is unmarked instead of marked; it also supplies its own help text and a flag set holding "s".
 */
package valdedex.commands.commands.editModel;

import valdedex.automata.interfaces.StateInterface;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Unmark extends Mark {
	/**
	 * Unmark
	 * @param args Default arguments
	 */
	public Unmark(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws Exception {
		super.execute(args);
	}

	@Override
	public void doSet(StateInterface aState) {
		// Clearing the mark is the only behavioural change from Mark made in this class.
		aState.setMarked(false);
	}
	
	@Override
	public String helpMessage() {
		return "unmark <state name>\n Unmark the state given.";
	}
	
	@Override
	public Set<String> flags() {
		return new HashSet<String>(Arrays.asList(new String[] {"s"}));
	}
}
