package valdedex.commands.commands.editModel;

import valdedex.automata.interfaces.StateInterface;

/**
 * <code>UnmarkAll</code> attempts to unmark all that are marked.
 */
public class UnmarkAll extends MarkAll {
	/**
	 * UnmarkAll keeps the iteration of MarkAll and only swaps the action applied to each state.
	 */
	private final String	HELP_MESSAGE	= "unmarkall \n unmark all states.";

	/**
	 * Unmark all
	 * 
	 * @param args
	 *            Default arguments
	 */
	public UnmarkAll(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws Exception {
		super.execute(args);
	}

	@Override
	public void doSet(StateInterface aState) {
		// Clears the mark on each state that MarkAll visits.
		aState.setMarked(false);
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
