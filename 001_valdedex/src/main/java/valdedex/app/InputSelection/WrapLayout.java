package valdedex.app.InputSelection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout whose preferred size wraps the components into rows as wide as the container,
 * instead of asking for one long row. Before the container has a width it asks for one row.
 */
public class WrapLayout extends FlowLayout {

    public Dimension preferredLayoutSize(Container target) {
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            // Usable row width: the insets and the gap FlowLayout leaves at both edges are taken
            // off, e.g. width 300, insets 5 and 5, hgap 5 gives 280.
            int maxWidth = target.getWidth() - (insets.left + insets.right + getHgap() * 2);
            // Zero or less before the container is first sized, so the single-row size from
            // FlowLayout is used.
            if (maxWidth <= 0) {
                return super.preferredLayoutSize(target);
            }
            int width = 0, height = 0, rowWidth = 0, rowHeight = 0;
            for (Component c : target.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = c.getPreferredSize();
                // Same test as FlowLayout.layoutContainer, so the rows counted are the rows laid out.
                if (rowWidth > 0 && rowWidth + d.width > maxWidth) {
                    width = Math.max(width, rowWidth);
                    height += rowHeight + getVgap();
                    rowWidth = 0;
                    rowHeight = 0;
                }
                // The gap is counted only between components in a row, never before the first.
                rowWidth += (rowWidth > 0 ? getHgap() : 0) + d.width;
                rowHeight = Math.max(rowHeight, d.height);
            }
            width = Math.max(width, rowWidth);
            height += rowHeight;
            // Adds back the insets and edge gaps that were taken off maxWidth, plus a vertical gap
            // above the first row and below the last.
            return new Dimension(width + insets.left + insets.right + getHgap() * 2,
                    height + insets.top + insets.bottom + getVgap() * 2);
        }
    }
}
