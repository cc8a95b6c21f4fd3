package valdedex.commands.commands.utility;

import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;

/**
 * <code>Reload</code> will redraw the automata
 */
public class Reload extends Command {
	private final String	HELP_MESSAGE	= "exit\n Reload Automaton (fix graphicaly display issues)";

	/**
	 * Reload
	 * 
	 * @param args
	 *            Default arguments
	 */
	public Reload(String... args) {
		super(args);
	}

	/**
	 * Refresh the graph of the current automaton
	 */
	@Override
	public void execute(String... args) throws Exception {
		AutomatonInterface curFa = GuiFrame.getModel().getAutomaton();
		// Without an automaton there is no graph to refresh.
		if (curFa == null)
			return;
		// Only redraws the graph; the automaton itself is not changed.
		curFa.getGraph().refresh();
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
