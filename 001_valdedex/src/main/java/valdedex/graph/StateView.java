package valdedex.graph;

import valdedex.VALDEDEX;
import valdedex.User;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.PrimitiveState;
import valdedex.automata.interfaces.StateInterface;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexView;

/**
 * Class that defines a view to use when rendering PrimitiveStates. Supports
 * either ellipse-shaped or rectangular-shaped states.
 */
public class StateView extends VertexView 
{

	/**
	 * State minimum size constants
	 */
	private static final int MIN_WIDTH = 40;
	private static final int MIN_HEIGHT = 40;

	// If true is circular
	private boolean isElliptical = true;

	// Renderers
	public static EllipseRenderer renderer = new EllipseRenderer();
	public static RectangleRenderer sqRenderer = new RectangleRenderer();

	/**
	 * Creates a new StateView for the supplied PrimitiveState.
	 * 
	 * @param state the state to render
	 */
	public StateView(PrimitiveState state)
	{
		super(state);
		
		// Names ending in "{y}" are drawn as rectangles; all others as ellipses.
		if (state.getName().endsWith("{y}"))
			isElliptical = false;

	}
	

	/**
	 * Overrides superclass method to return either an ellipse renderer or
	 * rectangle renderer.
	 * 
	 * @return the CellViewRenderer
	 */
	@Override
	public CellViewRenderer getRenderer() 
	{
		if (isElliptical)
			return renderer;
		else
			return sqRenderer;
	}

	/**
	 * Overrides superclass method to return the appropriate bounding box for a
	 * state when performing autosizing or a centering a state around the
	 * mouse.
	 * 
	 * @return the bounding box
	 */
	public Rectangle2D getBounds() 
	{
		PrimitiveState state = (PrimitiveState)getCell();
		Rectangle2D d = super.getBounds();
		// Falls back to the cell's stored bounds when the view has none yet.
		if (d == null) 
			d = GraphConstants.getBounds(state.getAttributes());
		
		int minW = MIN_WIDTH;
		int minH = MIN_HEIGHT;
		if (state.isMarked() && VALDEDEX.getUser().getBoolean("marked_double", true)) {
			// A marked state with a double border needs six extra border widths so the inner
			// outline (inset four per side) stays visible; with border width 1 the minimum becomes
			// 46x46.
			int extra = 6 * renderer.getBorderWidth();
			minW += extra;
			minH += extra;
		}
		
		// Only grows the rectangle; position is kept and larger sizes are left alone.
		if (d.getWidth() < minW || d.getHeight() < minH)
		{
			d.setRect(d.getX(), d.getY(), Math.max(d.getWidth(), minW), Math.max(d.getHeight(), minH));
		}
			
		return d;
	}

	/**
	 * Overrides superclass method to calculate a perimeter point. This method
	 * calculates where a transition should connect to the supplied state,
	 * using the center of the state and the tail of the transition.
	 * 
	 * @return the calculated perimeter point
	 */
	public Point2D getPerimeterPoint(EdgeView edge, Point2D source,
			Point2D target) 
	{
		Rectangle2D r = getBounds();
		double x = r.getX();
		double y = r.getY();
		// One pixel is added so transitions end just outside the drawn outline.
		double radiusX = (r.getWidth()/2.0)+1; 
		double radiusY = (r.getHeight()/2.0)+1;
		double x0 = x + (r.getWidth()/2.0);
		double y0 = y + (r.getHeight()/2.0);
		double x1 = target.getX();
		double y1 = target.getY();
		double m, b, xout1, xout2, xout, yout1, yout2, yout, a,c, q, d1, d2;
		double dx, dy;
		
		dx = x1-x0;
		dy = y1-y0; 
		// A vertical line has no slope; the point is taken straight above or below the centre. A
		// line within a thousandth of a pixel of vertical (as layouts leave, e.g. 3.5E-15) is
		// taken as vertical too, since the slope formula below loses all precision there. If
		// the target equals the centre, dy is zero too and the division gives NaN.
		if (Math.abs(dx) < 0.001)
		{
			//undefined slope, it is a vertical line
			return new Point((int)x0, (int)(y0 + radiusY * dy/Math.abs(dy)));
		}
		
		m=dy/dx;
		
		/* compute the y-intercept */
		b = y0-m*x0;
		
		// Substituting the line into the ellipse equation gives a*x^2 + q*x + c = 0; the centre
		// lies on the line, so the discriminant is never negative.
		a = (radiusX * radiusX * m * m)+(radiusY*radiusY);
		
		q = -2 * x0 * a; 
		
		c = (radiusX * radiusX * m * m * x0 * x0)+ (radiusY * radiusY * x0 * x0) - (radiusX * radiusX * radiusY * radiusY);
		
		xout1 = (-q + Math.sqrt((q*q)-(4*a*c)))/(2.0 * a);
		xout2 = (-q - Math.sqrt((q*q)-(4*a*c)))/(2.0 * a);
		yout1 = (m * xout1) + b;
		yout2 = (m * xout2) + b;

		// Determine which of the two perimeter points is closest to the target point.
		d1 = Math.pow((xout1-x1),2) + Math.pow((yout1-y1),2);
		d2 = Math.pow((xout2-x1),2) + Math.pow((yout2-y1),2);
		// The line crosses the ellipse on both sides of the centre; the crossing nearer the target
		// faces it.
		if (d1 < d2)
		{
			xout = xout1;
			yout = yout1;
		}
		else
		{
			xout = xout2;
			yout = yout2;
		}
		
		return getAttributes().createPoint(xout, yout);
	}
	
	public static void setStateAttributes(AttributeMap map, StateInterface state) {
	    User user = VALDEDEX.getUser();
	    Color border, bg;
	    AutomatonInterface automaton = state.getAutomaton();
	    
	    // Locked graphs keep states selectable but not movable or resizable.
	    boolean locked = automaton.getGraph().isLocked();
        GraphConstants.setSizeable(map,!locked);
        GraphConstants.setMoveable(map,!locked);

        GraphConstants.setSelectable(map,true);
        GraphConstants.setEditable(map,false);
        GraphConstants.setAutoSize(map,user.getBoolean("auto_resize",false));
    
        // Set colors for initial, marked and opacity-failing states
        border = user.getColor(state.isMarked()?"marked_state_border_color":"state_border_color");
        // Background priority is initial, then marked, then opacity failure, then default; an
        // initial marked state therefore shows the initial colour.
        bg = user.getColor(state.isInitial()?"initial_state_bg_color":
        	(state.isMarked()?"marked_state_bg_color":(!state.isOpacityOk()?"opacity_fail_bg_color":"state_bg_color")));
        GraphConstants.setBackground(map, bg);
        GraphConstants.setBorderColor(map, border);
        GraphConstants.setBeginFill(map, true);
        GraphConstants.setOpaque(map, true); 
	}
}
