/*
 * Shapes each automaton state as an ellipse-drawn vertex: it sets its size, where edges meet its
 * outline and its look. One static renderer is shared by every state view, and its border width
 * also sets the minimum size. getBounds sets the ellipse that getPerimeterPoint intersects.
 * setStateAttributes turns user preferences and the graph's lock state into cell attributes.
 */
package valdedex.graph;

import valdedex.VALDEDEX;
import valdedex.User;
import valdedex.automata.Automaton;
import valdedex.automata.State;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexView;

public class StateView extends VertexView {
	private static final int MIN_WIDTH = 40;
	private static final int MIN_HEIGHT = 40;

	public static EllipseRenderer renderer = new EllipseRenderer();

	public StateView(State state) {
		super(state);
	}

	/**
	 * Returns the renderer for this vertex.
	 */
	public CellViewRenderer getRenderer() {
		return renderer;
	}

	/**
	 * Returns the bounds of the state, enlarged to the minimum state size
	 * (larger for marked states drawn with a double border).
	 */
	public Rectangle2D getBounds() {
		State state = (State) getCell();

		Rectangle2D d = super.getBounds();
		// When the view holds no bounds yet, the bounds stored in the state's own attributes are
		// used.
		if (d == null)
			d = GraphConstants.getBounds(state.getAttributes());

		int minW = MIN_WIDTH;
		int minH = MIN_HEIGHT;
		if (state.isMarked() && VALDEDEX.getUser().getBoolean("marked_double",
				true)) {
			// For example, a border width of 2 adds 12, so a double-bordered marked state is at
			// least 52 by 52.
			int extra = renderer.getBorderWidth() * 6;
			minW += extra;
			minH += extra;
		}

		if (d.getWidth() < minW || d.getHeight() < minH) {
			state.getAttributes();

			// Only the short side grows and the origin stays, so a 30 by 60 state becomes 40 by 60
			// and extends right.
			d.setRect(d.getX(), d.getY(), Math.max(d.getWidth(), minW), Math
					.max(d.getHeight(), minH));
		}
		return d;
	}

	/**
	 * Returns the point for the given edge to attach to. This modified method
	 * determines the intersection point between the edge and the border of
	 * the ellipse.
	 */
	public Point2D getPerimeterPoint(EdgeView edge, Point2D source, Point2D p) {
		//Get x, y, a and b constants
		Rectangle2D r = getBounds();
		double x = r.getX();
		double y = r.getY();
		// The semi-axes get one extra pixel so the attach point sits just outside the drawn
		// border.
		double a = (r.getWidth() / 2) + 1;
		double b = (r.getHeight() / 2) + 1;

		//Convert to center coordinates
		double x0 = x + (r.getWidth() / 2);
		double y0 = y + (r.getHeight() / 2);

		double x1 = p.getX();
		double y1 = p.getY();

		double dx = x1 - x0;
		double dy = y1 - y0;

		// A vertical line has no slope, so the point lies straight above or below the centre, by
		// the sign of dy.
		if (dx == 0) {
			return new Point((int) x0, (int) (y0 + (b * dy / (Math.abs(dy)))));
		}

		double m = dy / dx;
		double c = y0 - (m * x0);

		//Based on equation for ellipse
		double e = ((a * a * m * m) + b * b);
		double f = (-2 * x0 * (e));
		double g = ((a * a * m * m * x0 * x0) + (b * b * x0 * x0) - (a * a
				* b * b));

		double det = Math.sqrt((f * f) - 4 * e * g);

		double xout1 = (-f + det) / (2 * e);
		double xout2 = (-f - det) / (2 * e);

		double yout1 = m * xout1 + c;
		double yout2 = m * xout2 + c;

		double xout, yout;

		double dist1Squared = Math.pow((xout1 - x1), 2) + Math.pow((yout1 - y1), 2);
		double dist2Squared = Math.pow((xout2 - x1), 2) + Math.pow((yout2 - y1), 2);

		// The line cuts the ellipse on both sides, and the cut nearer p is the one facing the
		// edge's other end.
		if (dist1Squared < dist2Squared) {
			xout = xout1;
			yout = yout1;
		} else {
			xout = xout2;
			yout = yout2;
		}

		return getAttributes().createPoint(xout, yout);
	}

	public static void setStateAttributes(AttributeMap attrs, State state) {
		User user = VALDEDEX.getUser();
		Automaton automaton = state.getAutomaton();
		boolean locked = automaton.getGraph().isLocked();

		// A locked graph keeps states selectable but stops moving and resizing them.
		GraphConstants.setSizeable(attrs, !locked);
		GraphConstants.setMoveable(attrs, !locked);
		GraphConstants.setSelectable(attrs, true);
		GraphConstants.setEditable(attrs, false);

		GraphConstants.setAutoSize(attrs, user.getBoolean("auto_resize", false));

		Color border = user.getColor(state.isMarked() ? "marked_state_border_color"
				: "state_border_color");
		// Initial takes precedence over marked when picking the background colour.
		Color bg = user.getColor(state.isInitial() ? "initial_state_bg_color"
				: state.isMarked() ? "marked_state_bg_color" : "state_bg_color");

		GraphConstants.setBackground(attrs, bg);
		GraphConstants.setBorderColor(attrs, border);
		GraphConstants.setBeginFill(attrs, true);
		GraphConstants.setOpaque(attrs, true);
	}

}
