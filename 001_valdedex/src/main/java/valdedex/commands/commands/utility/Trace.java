package valdedex.commands.commands.utility;

import valdedex.app.GuiFrame;
import valdedex.app.workspace.GuiGraphTab;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.graph.Graph;

/**
 * 
 * Trace command allows for tracing
 * 
 */

public class Trace extends Command {
	public Trace(String... actionEventArgs) {
		super(actionEventArgs);
	}

	/**
	 * Trace: an event sequence through an automaton DEMO
	 */
	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		// Initial [State] Name
		String initName;
		Graph currGraph;
		Object[] vertices;

		// Also expects the active automaton to have an initial state, and the selected tab to be a
		// GuiGraphTab.
		checkForWorkspace();

		initName = GuiFrame.getModel().getAutomaton().getInitial().getName();
		currGraph = ((GuiGraphTab) GuiFrame.getTabs().getSelectedComponent()).getGraph();

		// Find the initial state vertex, clear the selection and repaint
		vertices = currGraph.getGraphLayoutCache().getCells(false, true, false, false);
		// For every vertex labelled with the initial state's name, the selection is cleared and
		// the graph repainted at once.
		for (Object o : vertices)
			if (currGraph.getModel().getValue(o).equals(initName)) {
				currGraph.clearSelection();
				currGraph.paintImmediately(currGraph.getBounds());
			}
	}

	@Override
	public String helpMessage() {
		return "trace\n Traces a string of events to a final outcome.";
	}
}
