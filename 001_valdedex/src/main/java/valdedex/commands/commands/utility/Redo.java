/*
 * Re-applies the last undone change to the current automaton, once checkEditableAutomaton has let
 * the edit through.
 */
package valdedex.commands.commands.utility;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

/**
 * <code>Redo</code> will redo the stack
 */
public class Redo extends Command {
	private final String	HELP_MESSAGE	= "redo\n Redo the changes that were previously removed.";

	public Redo(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws LockedGraphException, InvalidWorkspaceException {
		AutomatonInterface fa;

		// If they can't check for edits
		checkEditableAutomaton();

		// Redo
		fa = GuiFrame.getModel().getAutomaton();
		// Reached only if checkEditableAutomaton returned without throwing; its
		// LockedGraphException or InvalidWorkspaceException stops the redo.
		fa.redo();
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
