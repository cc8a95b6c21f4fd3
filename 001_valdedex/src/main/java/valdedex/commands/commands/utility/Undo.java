/*
 * Reverts the last change to the current automaton, once checkEditableAutomaton has let the edit
 * through.
 */
package valdedex.commands.commands.utility;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

/**
 * <code>Undo</code> will undo the stack
 */
public class Undo extends Command {
	private final String	HELP_MESSAGE	= "undo\n Undoes the last changes.";

	public Undo(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws LockedGraphException, InvalidWorkspaceException {
		AutomatonInterface fa;

		// If they can't check for edits
		checkEditableAutomaton();

		// Undo
		fa = GuiFrame.getModel().getAutomaton();
		// Reached only if checkEditableAutomaton returned without throwing; its
		// LockedGraphException or InvalidWorkspaceException stops the undo.
		fa.undo();
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
