/*
 * Draws a vertex as an ellipse: it enlarges the preferred size, fills the ellipse with the
 * background or a gradient, lets the superclass paint the label with border, opacity and selection
 * turned off, then strokes the outline. Marked states get a second inner ellipse when the
 * "marked_double" preference is on.
 */
package valdedex.graph;

import valdedex.VALDEDEX;
import valdedex.automata.graphical.State;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;

/**
 * Cell renderer with a simple ellipse border.
 */
@SuppressWarnings("serial")
public class EllipseRenderer extends VertexRenderer {

	/** Sets extra space to customize it better*/
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// Integer division adds an eighth to the width and half to the height, so 80x20 becomes
		// 90x30.
		d.width += (d.width / 8);
		d.height += (d.height / 2);
		return d;
	}
	/** Returns width of border */
	public int getBorderWidth() {
		return borderWidth;
	}

	/** Customization to draw a simpler ellipses */
	public void paint(Graphics g) {
		int b = borderWidth;
		Graphics2D g2 = (Graphics2D) g;
		Dimension d = getSize();
		boolean tmp = selected;
		Ellipse2D e = new Ellipse2D.Double(b,b, d.width - b - 1, d.height - b - 1);
		if (super.isOpaque()) {
			g2.setColor(super.getBackground());
			if (gradientColor != null && !preview) {
				setOpaque(false);
				g2.setPaint(new GradientPaint(0, 0, getBackground(), getWidth(), getHeight(), gradientColor, true));
			}
			g2.fill(e);
		}
		try {
			setBorder(null);
			setOpaque(false);
			// Clearing the flag stops the superclass from drawing its own selection border; the
			// finally block restores it so the highlight ellipse below still appears.
			selected = false;
			super.paint(g2);
		} finally {
			selected = tmp;
		}
		Object cell = view.getCell();
		// Inset by 4*b, so with b=1 a 90x30 cell gets an 82x22 inner ellipse at (4,4).
		Ellipse2D doubleBorder = new Ellipse2D.Double(4*b, 4*b, d.width - 8*b, d.height - 8*b);
		if (bordercolor != null) {
			g2.setColor(bordercolor);
			g2.setStroke(new BasicStroke(b));
			g2.draw(e);
			// Check for user specification here
			if (cell instanceof State && ((State) cell).isMarked() 
					&& VALDEDEX.getUser().getBoolean("marked_double", true)) {
				g2.draw(doubleBorder);
			}
		}
		if (selected) {
			g2.setStroke(GraphConstants.SELECTION_STROKE);
			g2.setColor(highlightColor);
			g2.draw(e);
			// Check for user specification here
			if (cell instanceof State && ((State) cell).isMarked() 
					&& VALDEDEX.getUser().getBoolean("marked_double", true)) {
				g2.draw(doubleBorder);
			}
		}
	}

}
