package valdedex.graph;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

import org.jgraph.JGraph;
import org.jgraph.plaf.basic.BasicGraphUI;

/**
 * Graph UI whose mouse handler only reacts to left-button presses and
 * ignores presses while zooming.
 */

public class GraphUI extends BasicGraphUI {

	/**
	 * Returns the JGraph that is using this UI.
	 */
	public JGraph getGraph() {
		return graph;
	}

	protected MouseListener createMouseListener() {
		return new MouseHandler();
	}

	/**
	 * Responsible for handling the selection and deselection of cells.
	 */
	class MouseHandler extends BasicGraphUI.MouseHandler {

		public void mousePressed(MouseEvent e) {
			GuiFrame f = VALDEDEX.getFrame();
			// Right button presses and presses made while zooming never reach JGraph's selection
			// handling.
			if (SwingUtilities.isLeftMouseButton(e) && !f.isZoomingIn()
					&& !f.isZoomingOut())
				super.mousePressed(e);
		}

		public void mouseDragged(MouseEvent e) {
			// Auto Scroll Code
			BasicGraphUI.autoscroll(graph, e.getPoint());
			if (graph.isEnabled()) {
				// Matches JGraph's drag handling: a drag that starts on a cell that isn't selected
				// selects it first and then moves it through the handle.
				if (handler != null && handler == marquee) {
					marquee.mouseDragged(e);
				} else if (handler == null && !isEditing(graph)) {
					if (focus != null) {
						if (!graph.isCellSelected(focus.getCell())) {
							selectCellForEvent(focus.getCell(), e);
							// The cell is cleared so the release does not change the selection
							// again.
							cell = null;
						}
						handler = handle;
					}
				}
				if (handle != null && handler == handle)
					handle.mouseDragged(e);
			}
		}
	}
}
