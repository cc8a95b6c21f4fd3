package valdedex.graph;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

import valdedex.VALDEDEX;
import valdedex.User;
import valdedex.app.GuiConstants;
import valdedex.app.GuiFrame;
import valdedex.app.util.FileDrop;
import valdedex.app.workspace.GuiPopupMenu;
import valdedex.automata.Automaton;
import valdedex.commands.Command;
import valdedex.commands.commands.DeleteSelected;
import valdedex.commands.commands.Open;
import valdedex.io.OldXmlFile;
import valdedex.io.LantavanFile;
import valdedex.io.XmlFile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.imageio.ImageIO;
import javax.swing.RepaintManager;

import org.jgraph.JGraph;
import org.jgraph.graph.CellViewFactory;
import org.jgraph.graph.GraphLayoutCache;

/**
 * The graph which contains an automaton.
 */
public class Graph extends JGraph implements Observer, Printable {
	/**
	 * Milliseconds to pause between steps when a trace is shown on the graph.
	 */
	public static final int TRACE_PAUSE_TIME = 750;

	private User.LayoutStyle layoutStyle;

	private Object[] displayRoots;

	private Automaton automaton;

	/**
	 * Create a new graph from the given automaton.
	 */
	public Graph(final Automaton automaton, final CellViewFactory factory) {
		// The automaton is the graph model; it gets a back reference so state attributes can ask
		// this graph whether it is locked.
		super(automaton);
		automaton.setGraph(this);
		// A fresh layout cache over the automaton replaces the default one, so the factory set
		// next applies to the cache in use.
		setGraphLayoutCache(new GraphLayoutCache(automaton, factory));
		setFactory(factory);

		addMouseListener(new PopupMenuListener());
		addMouseListener(new ZoomListener());
		addKeyListener(new GraphKeyListener());

		// Preferences are applied before the UI is installed so the first paint uses the user's
		// grid, colors and handle settings.
		loadUserPreferences();
		setLayoutStyle(VALDEDEX.getUser().getLayoutStyle());
		displayRoots = null;
		setMinimumMove(1);
		setDisconnectable(false);

		// Every command the frame model reports triggers a reload of this graph, see update.
		VALDEDEX.getFrame().getModel().addObserver(this);

		// The field is set only after the observer is registered; graphDidChange skips notifying
		// the model while it is still null.
		this.automaton = automaton;

		updateUI();

		// Each dropped file is opened on its own, so one failing path shows an error and the rest
		// are still opened.
		new FileDrop(this, new FileDrop.Listener() {
			public void filesDropped(File[] files) {
				for (int i = 0; i < files.length; i++) {
					try {
						new Open().executeGraphically(files[i].getCanonicalPath());
					} catch (IOException e) {
						VALDEDEX.getFrame().showError(e);
					}
				}
			} // end filesDropped
		}); // end FileDrop.Listener
	} // end constructor

	/**
	 * Create a new empty graph.
	 */
	public Graph() {
		// An empty graph gets its own new automaton and the default view factory.
		this(new Automaton(), new ViewFactory());
	}

	/**
	 * @see org.jgraph.JGraph#updateUI()
	 */
	public void updateUI() {
		// A new GraphUI is installed on every look-and-feel change, or the left-button and zoom
		// filtering of its mouse handler would be lost.
		setUI(new GraphUI());
		invalidate();
	}

	public User.LayoutStyle getLayoutStyle() {
		return layoutStyle;
	}

	public void setLayoutStyle(User.LayoutStyle layoutStyle) {
		this.layoutStyle = layoutStyle;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Layout
	// ////////////////////////////////////////////////////////////////////////
	/** Layout the cells based on the selected layout scheme. */
	public void layoutGraph() {
		// The anchor removal and the layout edit sit inside one update of the automaton.
		automaton.beginUpdate();
		// Stored transition anchors are removed first so edges are routed again by the layout and
		// not kept at old bend points.
		automaton.deleteTransAnchors(automaton.getTransitions());

		// use the display roots if there are any.
		Object[] roots = getDisplayRoots();

		JGraphFacade facade;
		if (roots == null) {
			// .. otherwise use the whole graph.
			facade = new JGraphFacade(this);
		} else {
			facade = new JGraphFacade(this, roots);
		}

    // Unconnected states are laid out too, and edges are treated as undirected when placing cells.
    facade.setIgnoresUnconnectedCells(false);
    facade.setDirected(false);

		JGraphLayout layout = User.layoutEnum(getLayoutStyle());
		layout.run(facade);

		Map nestedMap;
		// The nested map holds the new bounds of the laid out cells; applying it through the cache
		// changes the view.
		nestedMap = facade.createNestedMap(true, true);
		getGraphLayoutCache().edit(nestedMap);
		automaton.endUpdate();
	}

	private void setFactory(CellViewFactory factory) {
		getGraphLayoutCache().setFactory(factory);
	}

	/**
	 * Get the automaton represented by this graph.
	 */
	public Automaton getAutomaton() {
		return automaton;
	}

	/**
	 * @return the selected cell
	 */
	public Object getSelected() {
		return getSelectionCell();
	}

	/**
	 * @return the roots that are currently being displayed.
	 */
	public Object[] getDisplayRoots() {
		return displayRoots;
	}

	/**
	 * Set the roots that are currently being displayed.
	 */
	public void setDisplayRoots(Object[] roots) {
		displayRoots = roots;
	}

	/**
	 * @return true if the graph is locked, false if it is not
	 */
	public boolean isLocked() {
		// A missing automaton is replaced by an empty one, so the lock check can always be
		// answered.
		if (automaton == null)
			automaton = new Automaton();

		return !automaton.isEditable();
	}

	// ////////////////////////////////////////////////////////////////////////
	// Printing, saving as image
	// ////////////////////////////////////////////////////////////////////////
	/**
	 * @see Printable
	 */
	public int print(Graphics g, PageFormat printFormat, int page) {
		// Peel off the scaling, so the CellRenderPane will not do any more
		// scaling.
		double pageScale = 1.0;

		// Compute the minimum size in screen coordinates that need to be
		// considered.
		Dimension pSize = getPreferredSize();

		// Compute the width and height that can be fitted on the paper.
		int w = (int) (printFormat.getImageableWidth() * pageScale);
		// Both sizes are in points of the imageable area; with pageScale 1.0 nothing is scaled.
		int h = (int) (printFormat.getImageableHeight() * pageScale);

		// Compute how many pages fit onto the paper screen
		int cols = (int) Math.max(Math.ceil((double) (pSize.width - 5) / w), 1);
		// Pages are tiled; the 5 pixels of slack keep a tiny overhang from adding a page, e.g.
		// width 1000 and w 500 gives ceil(995/500) = 2 columns. At least one page is always
		// printed.
		int rows = (int) Math.max(Math.ceil((double) (pSize.height - 5) / h), 1);

		// Pages run left to right, then top to bottom; any index past cols * rows ends the print
		// job.
		if (page < cols * rows) {
			// Note that we temporarily disable any buffering as we just want to
			// have one page in the buffer.
			RepaintManager currentManager = RepaintManager.currentManager(this);
			// Double buffering is switched off during painting to the printer and switched back on
			// after.
			currentManager.setDoubleBufferingEnabled(false);

			// Compute translation in screen coordinates
			double oldScale = getScale();
			setScale(1 / pageScale);

			// For page 3 with 2 columns, dx is one page width and dy is one page height, the
			// bottom right tile.
			int dx = (int) ((page % cols) * printFormat.getImageableWidth());

			int dy = (int) (((page / cols) % rows) * printFormat.getImageableHeight());
			g.translate(-dx + (int) printFormat.getImageableX(), -dy
					+ (int) printFormat.getImageableY());
			g.setClip(0, 0, (int) (dx + printFormat.getImageableWidth()),
					(int) (dy + printFormat.getImageableHeight()));

			// The whole component paints into the translated and clipped graphics, so only the
			// tile for this page lands on the paper.
			print(g);

			// The translate is undone and the scale restored so the graph on screen is not
			// affected.
			g.translate(dx, dy);
			setScale(oldScale);

			// Enable double buffering again
			currentManager.setDoubleBufferingEnabled(true);

			return Printable.PAGE_EXISTS;
		} else {
			return Printable.NO_SUCH_PAGE;
		}
	} // end print

	public boolean getIncludePrintFooter() {
		// Off unless the user has set page_footer.
		return VALDEDEX.getUser().getBoolean("page_footer", false);
	}

	// ////////////////////////////////////////////////////////////////////////
	// Exporting
	// ////////////////////////////////////////////////////////////////////////
	/**
	 * Export the graph into another file type
	 * 
	 * @param extension
	 *            the extension of the file type (gif, jpeg, png, umd, etc.)
	 * @param fileLoc
	 *            the file to save to.
	 */
	public void export(String extension, File fileLoc) throws IOException {
		// A name like "graph.png" is cut down to its extension after the dot.
		if (extension.indexOf('.') != -1)
			extension = extension.substring(extension.lastIndexOf('.') + 1);

		// Automaton formats are tried first; any other extension is taken to be an image type for
		// ImageIO.
		if (XmlFile.isCorrectExtension(extension)) {
			new XmlFile(fileLoc).save(getAutomaton());
		} else if (LantavanFile.isCorrectExtension(extension)) {
			new LantavanFile(fileLoc).save(getAutomaton());
		} else if (OldXmlFile.isCorrectExtension(extension)) {
			new OldXmlFile(fileLoc).save(getAutomaton());
		} else {
			OutputStream out = null;
			try {
				out = new FileOutputStream(fileLoc);
	
				Color bg = getBackground();
				// A white background on PNG is left transparent; other formats and colors keep the
				// background.
				if (bg.equals(Color.WHITE) && extension.equals("png"))
					bg = null;
					
				BufferedImage img = getImage(bg, 0);
				ImageIO.write(img, extension, out);
				out.flush();
				out.close();
			} catch (IOException e) {
				throw e;
			} finally {
				try {
					// The stream may already be closed or still null if opening failed; this
					// exception is only printed.
					out.close();
				} catch (Exception e) { //Also catch nullPointer if out is null
					e.printStackTrace();
				}
			}
		} //else
	} //end export

	// ////////////////////////////////////////////////////////////////////////
	// other observable events
	// ////////////////////////////////////////////////////////////////////////
	/**
	 * @see java.util.Observer#update(Observable, Object) 
	 */
	public void update(Observable model, Object arg) {
		// Only notifications that carry a Command reload the graph.
		if (!(arg instanceof Command))
			return;

		updateGraph();
	}

	/**
	 * @see org.jgraph.JGraph#graphDidChange()
	 */
	public void graphDidChange() {
		super.graphDidChange();
		// Skipped while the constructor runs, before the automaton field is set.
		if (automaton != null)
			VALDEDEX.getFrame().getModel().changeAndNotify(this);
	}

	/**
	 * Reload user preferences and reload the graph. This
	 * method should be called after programmatically adding and removing graph
	 * elements.
	 */
	public void updateGraph() {
		loadUserPreferences();
		getGraphLayoutCache().reload();
	} //end updateGraph()

	/**
	 * Update the graph with changes in the user's properties.
	 */
	public void loadUserPreferences() {
		User user = VALDEDEX.getUser();

		getGraphLayoutCache().setHidesDanglingConnections(
				!user.getBoolean("indicator_arrow", true));
		setAntiAliased(user.getBoolean("antialias", true));
		setEdgeLabelsMovable(user.getBoolean("trans_labels_moveable", true));
		setBendable(user.getBoolean("trans_bendable", true));
		setMoveIntoGroups(user.getBoolean("drag_group_addition", true));
		setMoveOutOfGroups(user.getBoolean("drag_group_removal", true));
		setGridEnabled(user.getBoolean("grid_snap", false));
		setGridColor(user.getColor("grid_color"));
		setGridSize(user.getInt("grid_size", 4));
		setGridVisible(user.getBoolean("grid_visible", true));

		// Anything other than "cross" or "line" gives dots.
		String gridMode = user.getProperty("grid_style").toLowerCase();
		setGridMode(gridMode.equals("cross") ? JGraph.CROSS_GRID_MODE
				: gridMode.equals("line") ? JGraph.LINE_GRID_MODE
						: JGraph.DOT_GRID_MODE);

		setHighlightColor(user.getColor("selection_color"));
		setBackground(user.getColor("graph_bg_color"));
	} //end loadUserPreferences()

	public int getHandleSize() {
		// The caller decides the size: stack frames from the edge view get transition handles and
		// those from the vertex view get state handles. Only the five nearest frames are checked.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		for (int i = 0; i < stack.length && i < 5; i++) {
			String className = stack[i].getClassName();
			if (className.startsWith("org.jgraph.graph.EdgeView")) {
				return VALDEDEX.getUser().getInt("trans_handle_size", 4);
			} else if (className.startsWith("org.jgraph.graph.VertexView")) {
				return VALDEDEX.getUser().getInt("state_handle_size", 2);
			}
		}

		// With no view found among the frames, the larger of the two sizes is used.
		return Math.max(VALDEDEX.getUser().getInt("trans_handle_size", 4), VALDEDEX
				.getUser().getInt("state_handle_size", 2));
	} //end getHandleSize()

	/**
	 * @return the color to use for the handles
	 */
	public Color getHandleColor() {
		// The same stack check as getHandleSize picks transition or state colors; otherwise the
		// JGraph default is used.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		for (int i = 0; i < stack.length && i < 5; i++) {
			String className = stack[i].getClassName();
			if (className.startsWith("org.jgraph.graph.EdgeView")) {
				return VALDEDEX.getUser().getColor("trans_handle_color",
						Color.BLUE);
			} else if (className.startsWith("org.jgraph.graph.VertexView")) {
				return VALDEDEX.getUser().getColor("state_handle_color",
						Color.BLUE);
			}
		}

		return super.getHandleColor();
	} //end getHandleColor()

	public Color getLockedHandleColor() {
		// Locked handles use the same colors as unlocked ones, chosen by the same stack check.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		for (int i = 0; i < stack.length && i < 5; i++) {
			String className = stack[i].getClassName();
			if (className.startsWith("org.jgraph.graph.EdgeView")) {
				return VALDEDEX.getUser().getColor("trans_handle_color",
						Color.BLUE);
			} else if (className.startsWith("org.jgraph.graph.VertexView")) {
				return VALDEDEX.getUser().getColor("state_handle_color",
						Color.BLUE);
			}
		}

		return super.getLockedHandleColor();
	} //end getLockedHandleColor()

	/**
	 * @see org.jgraph.JGraph#isSelectionEnabled()
	 */
	public boolean isSelectionEnabled() {
		// Cells can't be selected while a zoom mode is on, so clicks only zoom.
		GuiFrame frame = VALDEDEX.getFrame();
		return !frame.isZoomingIn() && !frame.isZoomingOut();
	}

	// ////////////////////////////////////////////////////////////////////////
	// Listeners
	// ////////////////////////////////////////////////////////////////////////
	/**
	 * Listener for the popup menu.
	 */
	private class PopupMenuListener extends MouseAdapter {
		public void mousePressed(MouseEvent evt) {
			// Popup triggers fire on press on some platforms and on release on others, so both are
			// handled.
			mouseReleased(evt);
		}

		public void mouseReleased(MouseEvent evt) {
			if (evt.isPopupTrigger()) {
				Object rightClickedOn = getFirstCellForLocation(evt.getX(), evt
						.getY());
				if (rightClickedOn != null) {
					Object[] selection = getSelectionCells();
					List l = Arrays.asList(selection);
					// A right click inside a multiple selection keeps it, so the menu acts on all
					// of it; a click on any other cell selects only that cell.
					if (!l.contains(rightClickedOn))
						setSelectionCell(rightClickedOn);
				} else
					setSelectionCells(new Object[] {});

				GuiPopupMenu gpm = new GuiPopupMenu(Graph.this, evt,
						isLocked());
				gpm.setVisible(true);
			}
		}
	} // end PopupMenuListener

	/**
	 * Deletes the selection on the delete key and leaves zoom mode on escape.
	 */
	private static class GraphKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			// On Mac the backspace key also deletes, since that keyboard has no separate delete
			// key.
			if (e.getKeyCode() == KeyEvent.VK_DELETE
					|| (GuiConstants.RUNNING_ON_MAC && e.getKeyCode() == KeyEvent.VK_BACK_SPACE))
				new DeleteSelected().executeGraphically();
			else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				GuiFrame frame = VALDEDEX.getFrame();
				if (frame.isZoomingIn() || frame.isZoomingOut()) {
					frame.setZoomingIn(false);
					frame.setZoomingOut(false);
				}
			}
		} // end keyPressed(KeyEvent)
	} // end KeyAdapter

	/**
	 * Zooms in or out around the clicked point while a zoom mode is active.
	 */
	private class ZoomListener extends MouseAdapter {
		public void mouseReleased(MouseEvent e) {
			// Each left click doubles or halves the scale around the clicked point, e.g. 1.0
			// becomes 2.0.
			if (e.getButton() == MouseEvent.BUTTON1) {
				GuiFrame frame = VALDEDEX.getFrame();
				if (frame.isZoomingIn()) {
					Point2D p = e.getPoint();
					setScale(scale * 2d, p);
				} else if (frame.isZoomingOut()) {
					Point2D p = e.getPoint();
					setScale(scale / 2d, p);
				}
			}
		} // end mouseReleased(MouseEvent)
	} // end ZoomListener
} // end class Graph
