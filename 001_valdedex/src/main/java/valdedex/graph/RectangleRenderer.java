/*
 * Paints a rectangular state vertex in a set order: it fills the background with a solid colour or
 * gradient, lets the superclass draw the label with border, opacity and selection turned off, then
 * draws its own border. Marked states get a second, inner rectangle when the user's
 * "marked_double" setting is on, and a selection highlight is drawn last over the same shapes.
 */
package valdedex.graph;

import valdedex.VALDEDEX;
import valdedex.automata.graphical.State;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;

/**
 * Class that renders states using appropriate colors and styles.
 */
public class RectangleRenderer extends VertexRenderer
{

	/**
	 * Overrides superclass method to enlarge the preferred size.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		// Width grows by an eighth and height by half, so 80x20 becomes 90x30 (integer division).
		d.width += d.width / 8;
		d.height += d.height / 2;
		return d;
	}
	
	public int getBorderWidth() {
		return borderWidth;
	}


	/**
	 * Overrides superclass method to fill the state with its background color
	 * or gradient and to draw a double border around marked states.
	 */
	@Override
	public void paint(Graphics g) 
	{
		int borderSize = borderWidth;
		Graphics2D g2d = (Graphics2D) g;
		Dimension size = getSize();
		boolean wasSelected = selected;
		Rectangle2D bounds = new Rectangle2D.Double(borderSize,
				borderSize, size.width - borderSize - 1, size.height
						- borderSize - 1);
		if (super.isOpaque()) 
		{
			g2d.setColor(super.getBackground());
			if (gradientColor != null && !preview) 
			{
				setOpaque(false);
				g2d.setPaint(new GradientPaint(0, 0, getBackground(), getWidth(),
						getHeight(), gradientColor, true));
			}
			g2d.fill(bounds);
		}

		try 
		{
			// Border, opacity and selection are suppressed so that the superclass paints only the
			// label over the fill drawn above; the finally block restores the selection flag even
			// if painting throws.
			setBorder(null);
			setOpaque(false);
			selected = false;
			super.paint(g2d);
		} 
		finally 
		{
			selected = wasSelected;
		}

		Object cell = view.getCell();
	
		// The inset is four border widths on each side, so with width 1 a 60x40 state gives an
		// inner rectangle at (4,4) sized 52x32.
		Rectangle2D doubleBorder = new Rectangle2D.Double(4 * borderSize, 4 * borderSize,
				size.width - 8 * borderSize, size.height - 8 * borderSize);
		if (bordercolor != null) 
		{
			g2d.setColor(bordercolor);
				
			g2d.setStroke(new BasicStroke(borderSize));
			g2d.draw(bounds);
			if (cell instanceof State && ((State)cell).isMarked() && VALDEDEX.getUser().getBoolean("marked_double", true))
				g2d.draw(doubleBorder);
		}
		
		if (selected) 
		{
			g2d.setStroke(GraphConstants.SELECTION_STROKE);
			g2d.setColor(highlightColor);
			g2d.draw(bounds);
			if (cell instanceof State && ((State)cell).isMarked() && VALDEDEX.getUser().getBoolean("marked_double", true))
				g2d.draw(doubleBorder);
		}
	}

}
