package valdedex.app;

import valdedex.VALDEDEX;
import valdedex.app.status.GuiStatusPane;
import valdedex.app.workspace.GuiWorkArea;

import javax.swing.JSplitPane;

/**
 * A custom JSplitPane that alows for resizing the work area
 */
@SuppressWarnings("serial")
public class GuiSplitMain extends JSplitPane {
	private static final int DEFAULT_DIVIDER_SIZE = 3;
	private GuiWorkArea graph_area;
	private GuiStatusPane
		status_pane;
	private boolean statusVisible = true;
	private int dividerLoc;

	/* Create the split pane*/
	public GuiSplitMain() {
		super(JSplitPane.HORIZONTAL_SPLIT);
		setDividerSize(DEFAULT_DIVIDER_SIZE);
		// A weight of 1.0 gives all extra width to the work area, so the status pane keeps its
		// size when the window grows.
		setResizeWeight(1.0);
		setDividerLocation(
			dividerLoc = VALDEDEX.getUser().getInt("application_divider_location", 320));
		graph_area = new GuiWorkArea();
		status_pane = new GuiStatusPane();
		graph_area.setFocusable(false);
		status_pane.setFocusable(false);
		setLeftComponent(graph_area);
		setRightComponent(status_pane);
	}

	/**
	 * Toggle whether the status window is visible
	 * @param visible	If true, the status pane is visible
	 */
	public void toggle_status_window(boolean visible) {
		// Returning early stops a repeated hide from overwriting the saved location with one taken
		// while the pane is absent.
		if (statusVisible == visible) {
			return;
		}

		if ((statusVisible = visible)) {
			setRightComponent(status_pane);
			setDividerLocation(dividerLoc);
		} else {
			// Saved before removing the pane so showing it again restores the same width.
			dividerLoc = getDividerLocation();
			setRightComponent(null);
		}
	}

	public void clearCurrentCommand() {
		graph_area.clearCurrentCommand();
	}

	public boolean statusVisible() {
		return statusVisible;
	}

	public int getActualDividerLocation() {
		// while the status pane is hidden, use the location saved when it was hidden
		if (getRightComponent() == null) {
			return dividerLoc;
		}
		return getDividerLocation();
	}

	public GuiWorkArea getGraph_area() {
		return graph_area;
	}
}
