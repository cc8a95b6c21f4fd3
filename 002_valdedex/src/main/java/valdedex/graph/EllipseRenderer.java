package valdedex.graph;

import valdedex.VALDEDEX;
import valdedex.automata.State;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;

/**
 * EllipseRenderer is an extension of VertexRenderer, drawing ellipses for states
 */
public class EllipseRenderer extends VertexRenderer {
	
	/**
	 * Returns ellipse dimensions
	 * 
	 * @return the preferred size of the ellipse
	 */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// Widened by an eighth and heightened by half so the label fits inside the ellipse curve;
		// e.g. 80x20 becomes 90x30.
		d.width += d.width / 8;
		d.height += d.height / 2;
		return d;
	}
	
	/**
	 * Returns border width
	 * 
	 * @return int width of border
	 */
	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * Performs rendering of the ellipse
	 */
	public void paint(Graphics g) {
		int b = borderWidth;
		Graphics2D g2 = (Graphics2D) g;
		Dimension d = getSize();
		// Selection is hidden while the superclass paints the label, so its rectangular highlight
		// is not drawn, then restored in finally.
		boolean tmp = selected;
		Ellipse2D border = new Ellipse2D.Double(b-1, b-1, d.width - b, d.height - b);
		if (super.isOpaque()) {
			g2.setColor(super.getBackground());
			if (gradientColor != null && !preview) {
				// Turning opacity off after the gradient fill keeps the superclass from
				// overpainting it with flat background.
				super.setOpaque(false);
				g2.setPaint(new GradientPaint(0, 0, getBackground(), getWidth(),
						getHeight(), gradientColor, true));
			}
			g2.fill(border);
		}
		try {
			setBorder(null);
			setOpaque(false);
			selected = false;
			super.paint(g2);
		} finally {
			selected = tmp;
		}
		Object cell = view.getCell();
		// Inner ellipse inset by four border widths, drawn as the second line of a marked state.
		Ellipse2D doubleBorder = new Ellipse2D.Double(4*b-1, 4*b-1, d.width - 8*b, d.height - 8*b);
		
		if (bordercolor != null) {
			g2.setColor(bordercolor);
			g2.setStroke(new BasicStroke(b));
			g2.draw(border);
			
			// marked states get a double line, depending on preference
			if (cell instanceof State && ((State)cell).isMarked() && VALDEDEX.getUser().getBoolean("marked_double", true))
				g2.draw(doubleBorder);
		}
		if (selected) {
			g2.setStroke(GraphConstants.SELECTION_STROKE);
			g2.setColor(highlightColor);
			g2.draw(border);
			
			// marked states get a double line, depending on preference
			if (cell instanceof State && ((State)cell).isMarked() && VALDEDEX.getUser().getBoolean("marked_double", true))
				g2.draw(doubleBorder);
		}
	}
}
