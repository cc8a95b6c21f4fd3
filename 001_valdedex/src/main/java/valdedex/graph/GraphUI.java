package valdedex.graph;

import valdedex.app.GuiFrame;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

import org.jgraph.JGraph;
import org.jgraph.plaf.basic.BasicGraphUI;

/**
 * UI delegate for the Graph component that disables selection while zooming.
 */

@SuppressWarnings("serial")
public class GraphUI extends BasicGraphUI {

	/**
	 * Returns the graph.
	 */
	public JGraph getGraph() {
		return graph;
	}

	/**
	 * Override to add a check for zooming - if we are zooming, vertex selection is disabled
	 */
	protected MouseListener createMouseListener() {
		return new GraphUI.MouseHandler();
	}

	/**
	 * Handles all the event listening functions for the JGraph
	 */
	class MouseHandler extends BasicGraphUI.MouseHandler {
		/**
		 * Passes only left button presses on, and only when not zooming,
		 * then requests focus for the graph.
		 */
		public void mousePressed(MouseEvent e) {
			// Only left presses reach the default handler, and none do during zoom, so neither
			// right clicks nor zoom clicks select cells.
			if (SwingUtilities.isLeftMouseButton(e) && !(GuiFrame.isZoomingIn() || GuiFrame.isZoomingOut())) {
				super.mousePressed(e);
			}
			graph.requestFocus();
		}

		public void mouseDragged(MouseEvent e) {
			// The view scrolls even when the graph is disabled.
			autoscroll(graph, e.getPoint());
			if(graph.isEnabled()) {
				if (handler != null
						&& handler == marquee) {
					try {
						// Errors while dragging the marquee are swallowed, so the drag carries on.
						marquee.mouseDragged(e);
					} catch (Exception ex) {
					}
				} else if (handler == null
						&& !isEditing(graph)
						&& focus != null) {
					// Dragging an unselected cell selects it first, then the drag is handed to the
					// move handle.
					if (!graph.isCellSelected(focus.getCell()) ) {
						selectCellForEvent(focus.getCell(), e);
						cell = null;
					}
					handler = handle;
				}
				if (handle != null && handler == handle) {
					handle.mouseDragged(e);
				}
			}
			graph.requestFocus();
		}

		public void mouseReleased(MouseEvent evt) {
			super.mouseReleased(evt);
			graph.requestFocus();
		}
	}
}
