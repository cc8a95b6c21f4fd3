package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.VALDEDEXModel;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;

/**
 * Command 'new': creates a new automaton (model tab).
 * 
 * 
 */
public class New extends Command {

	private final String HELP_MESSAGE = "new\n"
				+ " Creates a new automata to the work area.";

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#Command()
	 */
	public New(String ...args) {
		super(args);
	}

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#execute(java.lang.String[])
	 */
	@Override
	public void execute(String ...args) {
		// A null model means there is nowhere to add a tab, so the command quietly does nothing.
		GuiFrame frame = VALDEDEX.getFrame();
		VALDEDEXModel model = frame.getModel();
		if (model != null) {
			model.createAutomaton();
		}
	}

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#helpMessage()
	 */
	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
