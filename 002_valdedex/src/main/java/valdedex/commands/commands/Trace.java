/*
 * Finds the initial state's name in the current automaton and scans the cells of the selected
 * tab's graph for one whose model value equals that name. Each match clears the graph's selection
 * and repaints the graph at once.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.workspace.GuiGraphTab;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.graph.Graph;

import java.util.Set;

/**
 * Command 'trace': clears the selection and repaints the graph of the current
 * tab when the initial state's vertex is found.
 * 
 */
public class Trace extends Command {

	public Trace(String ...actionEventArgs) {
		super(actionEventArgs);
	}
	
	@Override
	public void execute(String ...args) throws InvalidWorkspaceException {
		checkForWorkspace();
		Set<String> flags = getCommandFlags();
		boolean saveTrace = flags.contains("s");
		
		// Needs the automaton to have an initial state, since getName is called directly on the
		// result of getInitial().
		String initName = VALDEDEX.getFrame().getModel().getAutomaton().getInitial().getName();
		// The selected component of the tab pane is cast to GuiGraphTab, so the selected tab has
		// to be one.
		GuiGraphTab currTab = (GuiGraphTab) VALDEDEX.getFrame().getTabs().getSelectedComponent();
		Graph currGraph = currTab.getGraph();
		Object[] vertices = currGraph.getGraphLayoutCache().getCells(false,true,false,false);
		
		for (Object x : vertices){
			// equals is called on each cell's value, so every scanned cell needs a non-null value.
			// clearSelection runs before paintImmediately so the cleared selection is drawn at
			// once.
			if (currGraph.getModel().getValue(x).equals(initName)){
				currGraph.clearSelection();
				currGraph.paintImmediately(currGraph.getBounds());
				
			}
		}
	}
	
	@Override
	public String helpMessage() {
		return "trace\n"
		+ " Traces a string of events to a final outcome.";
	}

}
