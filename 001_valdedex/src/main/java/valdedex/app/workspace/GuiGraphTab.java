package valdedex.app.workspace;

import valdedex.VALDEDEX;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.graph.Graph;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JScrollPane;

import org.jgraph.graph.CellViewFactory;

/** The scrollpane for one graph. */
public class GuiGraphTab extends JScrollPane implements Observer {
	
	/**
	 * The 'Graph' contained within this particular instance of GuiGraphTab.
	 */
	private Graph graph;
	
	/** Creates an instance of GuiGraphTab. */
	public GuiGraphTab(AutomatonInterface automaton, CellViewFactory factory) {
		// An automaton that already has a graph reuses it instead of building a new one.
		this.graph = automaton.getGraph();
		if (this.graph == null) {
			this.graph = new Graph(automaton, factory);
			graph.updateGraph();
		}
		setViewportView(graph);
		// Building or attaching the graph must not leave the automaton flagged as having unsaved
		// changes.
		automaton.setChanged(false);
		VALDEDEX.getFrame().getModel().addObserver(this);
	}
	
	/** Gets the name of the automaton rendered here. */
	public String getName() {
		return graph == null ? null : graph.getName();
	}
	
	/**
	 * Gets the graph associated with this graph tab.
	 */
	public Graph getGraph() {
		return graph;
	}
	
	/** Tells whether the automaton is locked or not. */
	public boolean isLocked() {
		return graph.isLocked();
	}
	
	/**
	 * When this method is called, the layout is also updated iff it should be
	 * (auto_layout setting).
	 */
	public void update(Observable model, Object arg) {
		// Only notifications carrying a command trigger auto layout; other model changes are
		// ignored.
		if (!(arg instanceof Command)) {
			return;
		}
		if (VALDEDEX.getUser().getBoolean("auto_layout", false)) {
			graph.layoutGraph();
		}
	}
}
