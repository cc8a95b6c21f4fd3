package valdedex.app.workspace;

import valdedex.automata.graphical.State;
import valdedex.automata.graphical.Transition;
import valdedex.commands.Command;
import valdedex.commands.commands.editModel.Delete;
import valdedex.commands.commands.editModel.DeleteState;
import valdedex.commands.commands.editModel.DeleteTrans;
import valdedex.commands.commands.editModel.Illegal;
import valdedex.commands.commands.editModel.Initial;
import valdedex.commands.commands.editModel.Legal;
import valdedex.commands.commands.editModel.Mark;
import valdedex.commands.commands.editModel.RenameState;
import valdedex.commands.commands.editModel.RenameTransition;
import valdedex.commands.commands.editModel.Unmark;
import valdedex.commands.commands.utility.Unlock;
import valdedex.graph.Graph;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Context menu for a graph whose items depend on what is selected in its automaton.
 */
public class GuiPopupMenu extends JPopupMenu {
	
	/** The associated graph. */
	private Graph graph;
	
	/**
	 * Creates an instance of GuiPopupMenu which shall appear at the location
	 * of the specified mouse event in the specified 'Graph'.
	 * 
	 * @param graph
	 *            Graph the graph to show the popup menu in, will be filled with
	 *            the correct actions.
	 * @param e
	 *            MouseEvent whose coordinates (relative to specified graph)
	 *            position the popup menu.
	 * @param locked
	 *            boolean whether the graph is locked.
	 */
	public GuiPopupMenu(Graph graph, MouseEvent e, boolean locked) {
		this.graph = graph;
		this.setInvoker(graph);
		
		// A locked graph offers only unlocking; no edit actions are built.
		if (locked) {
			add(createMenuItem("Graph is locked", false, null));
			this.add(new JPopupMenu.Separator());
			add(createMenuItem("Unlock graph", true, new Unlock()));
			this.show(graph, e.getX(), e.getY());
			return;
		}
		
		ArrayList<State> selStates = new ArrayList<State>();
		Object[] selected = graph.getAutomaton().getCurrSelect();
		// Both flags start true and are cleared once any selected item is of the other kind, so
		// each stays true only for a selection of a single kind.
		boolean enableStateActions = selected.length > 0 && !locked;
		boolean enableTransActions = selected.length > 0 && !locked;
		boolean someMarked = false;
		boolean someUnmarked = false;
		boolean someLegal = false;
		boolean someIllegal = false;
		for (Object sel : selected) {
			State s;
			if (sel instanceof State) {
				s = (State) sel;
				selStates.add(s);
				if (s.isMarked()) {
					someMarked = true;
				} else {
					someUnmarked = true;
				}
			} else {
				enableStateActions = false;
			}
			Transition t;
			if (sel instanceof Transition) {
				t = (Transition) sel;
				if (t.isLegal()) {
					someLegal = true;
				} else {
					someIllegal = true;
				}
			} else {
				enableTransActions = false;
			}
		}
		// Zero selected items also give the plural suffix, though no item using it is shown then.
		String plural = selected.length == 1 ? "" : "s";
		// If two states are selected, offer a transition between them.
		if (selStates.size() == 2) {
			add(createMenuItem("Add transition...", true,
					new valdedex.commands.commands.editModel.Transition(selStates.get(0)
							.getName(), selStates.get(1).getName())));
			this.add(new JPopupMenu.Separator());
		}
		if (enableStateActions) {
			// The cast is valid because enableStateActions guarantees every selected item is a
			// state.
			if (selected.length == 1) {
				add(createMenuItem("Rename state...", true,
						new RenameState(((State) selected[0]).getName())));
			}
			add(createMenuItem("Delete state" + plural, true,
					new DeleteState("-s")));
			if (someUnmarked) {
				add(createMenuItem("Mark state" + plural, true, new Mark("-s")));
			}
			if (someMarked) {
				add(createMenuItem("Unmark state" + plural, true, new Unmark(
						"-s")));
			}
			if (selected.length == 1) {
				State state = (State) selected[0];
				// If only one state is selected AND that state is not the
				// initial state, then show 'Set initial state'.
				if (!state.isInitial()) {
					add(createMenuItem("Set initial state", true, new Initial(
							state.getName())));
				}
				// If only one state is selected, we can add a self-referencing
				// transition to it
				this.add(new JPopupMenu.Separator());
				String id = state.getName();
				add(createMenuItem("Add self-referencing transition...", true,
						new valdedex.commands.commands.editModel.Transition(id, id)));
			}
		}
		if (enableTransActions) {
			if (selected.length == 1) {
				Transition trans = (Transition) selected[0];
				State from = trans.getSourceState();
				add(createMenuItem("Edit/rename transition...", true,
						new RenameTransition(from.getName(), trans.getName())));
			}
			if (someIllegal) {
				add(createMenuItem("Set transition" + plural + " legal", true,
						new Legal("-s")));
			}
			if (someLegal) {
				add(createMenuItem("Set transition" + plural + " illegal",
						true, new Illegal("-s")));
			}
			add(createMenuItem("Delete transition" + plural, true,
					new DeleteTrans("-s")));
		}
		// A mixed selection of states and transitions only gets the generic delete.
		if (selected.length > 0 && !enableTransActions && !enableStateActions) {
			add(createMenuItem("Delete selected states/transitions", true,
					new Delete()));
		}
		if (selected.length == 0) {
			// Add a state at (x,y).
			Point2D graphPoint = graph.fromScreen(e.getPoint());
			add(createMenuItem("Add state...", !locked,
					new valdedex.commands.commands.editModel.State("x="
							+ (int) graphPoint.getX() + ",y="
							+ (int) graphPoint.getY())));
		}
		this.show(graph, e.getX(), e.getY());
	}
	
	/**
	 * Creates menu items for this instance of GuiPopupMenu.
	 * 
	 * @param itemName
	 *            String name of the menu item.
	 * @param defaultEnabled
	 *            boolean whether the menu item should be enabled or not by
	 *            default.
	 * @param itemCommand
	 *            Command the command to execute.
	 */
	private static JMenuItem createMenuItem(String itemName,
			boolean defaultEnabled, Command itemCommand) {
		JMenuItem item = new JMenuItem(itemName);
		item.setEnabled(defaultEnabled);
		// Each command is itself the action listener, so choosing the item runs it.
		item.addActionListener(itemCommand);
		return item;
	}
}
