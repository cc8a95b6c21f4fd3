package valdedex.graph;

import BelviVio.AutoType;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

import valdedex.VALDEDEX;
import valdedex.User;
import valdedex.app.GuiFrame;
import valdedex.app.util.FileDrop;
import valdedex.app.workspace.GuiPopupMenu;
import valdedex.automata.graphical.AbstractAutomaton;
import valdedex.automata.graphical.State;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.text.TextAutomaton;
import valdedex.commands.Command;
import valdedex.commands.commands.editModel.DeleteSelected;
import valdedex.commands.commands.editModel.Illegal;
import valdedex.commands.commands.editModel.Initial;
import valdedex.commands.commands.editModel.Legal;
import valdedex.commands.commands.editModel.Mark;
import valdedex.commands.commands.editModel.Unmark;
import valdedex.commands.commands.windows.Open;
import valdedex.io.TotalXmlFile;
import valdedex.io.LantavanFile;
import valdedex.io.XmlToTikz;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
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
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.imageio.ImageIO;
import javax.swing.RepaintManager;

import org.jgraph.JGraph;
import org.jgraph.graph.CellViewFactory;
import org.jgraph.graph.GraphLayoutCache;

/**
 *  This subclass of JGraph displays the automaton model
 * and handles some user interactions with keyboard and mouse
 */
public class Graph extends JGraph implements Observer, Printable {

	/**
	 * Time, in milliseconds, between steps when a trace is shown.
	 */
	public static final int TRACE_PAUSE_TIME = 750;

	private User.LayoutStyle layoutStyle;
	private Object[] displayRoots;

	private AutomatonInterface automaton;
	private boolean onePagePrint = true;

	/**
	 * Create a new Graph given some model (an automaton) and a cell view factory
	 * @param automaton Automaton to be shown on this graph
	 * @param factory factory used to construct cells
	 */
	public Graph(AutomatonInterface automaton, CellViewFactory factory) {
		// The automaton learns its graph before the layout cache is built on the same model.
		super(automaton.getGraphModel()); // model
		automaton.setGraph(this);
		setGraphLayoutCache(new GraphLayoutCache(automaton.getGraphModel(), factory));
		setFactory(factory);

		/////////////////////////////////////////////
		// Add various simple listeners
		addMouseListener(new PopupMenuListener());
		addMouseListener(new ZoomListener());
		addKeyListener(new GraphKeyListener());

		// Preferences must load before the UI is installed so that grid and colour settings are
		// already in place.
		loadUserPreferences();
		setLayoutStyle(VALDEDEX.getUser().getLayoutStyle());
		// View
		displayRoots = null;

		setMinimumMove(1);
		setDisconnectable(false);

		// This graph redraws when the model broadcasts a Command, as handled in update.
		GuiFrame.getModel().addObserver(this);
		this.automaton = automaton;
		updateUI();

		new FileDrop(this, new FileDrop.Listener() {
	        public void filesDropped(File[] files) {
	            for (int i = 0; i < files.length; i++) {
	            	try {
	            		new Open().executeGraphically(files[i].getCanonicalPath());
	            	} catch (IOException e) {
	            		GuiFrame.showError(e);
	            	}
	            }   // end for: through each dropped file
	        }   // end filesDropped
	    }); // end FileDrop.Listener
	}

	public Graph() {
		this(new AbstractAutomaton(), new ViewFactory());
	}

	public Graph(AutoType choice) {
		this(makeAutoOfType(choice), new ViewFactory());
	}

	private static AutomatonInterface makeAutoOfType(AutoType choice) {
		if (choice == AutoType.GRAPHICAL) {
			return new AbstractAutomaton();
		} else {
			return new TextAutomaton();
		}
	}

	/**
	 * Create a new Graph showing the given automaton with the default view factory
	 * @param a Automaton to be shown on this graph
	 */
	public Graph(AutomatonInterface a) {
		this(a, new ViewFactory());
	}

	/////////////////////////////////

	/**
	 * Override the UI update mechanism to install the custom GraphUI
	 */
	public void updateUI() {
		setUI(new GraphUI());
		invalidate();
	}

	/**
	 * Gets the layout style currently associated with the graph
	 * @return the layout style currently associated with the graph
	 */
	public User.LayoutStyle getLayoutStyle() {
		return layoutStyle;
	}

	/**
	 * Sets the current layout style associated with the graph
	 * @param layoutStyle the current layout style associated with the graph
	 */
	public void setLayoutStyle(User.LayoutStyle layoutStyle) {
		this.layoutStyle = layoutStyle;
	}

	/**
	 * Lays out the graph according to layout style,
	 * after clearing anchors out of transitions
	 */
	public void layoutGraph() {
		// The update brackets anchor removal and the layout edit, so both count as one change even
		// if the layout throws.
		automaton.beginUpdate();
		try {
			// Stored anchors are cleared so the layout can place transitions freely.
			automaton.deleteTransAnchors(automaton.getTransitions());

			JGraphFacade fac;
			Object[] roots = getDisplayRoots();
			if (roots == null) {
				fac = new JGraphFacade(this);
			} else {
				fac = new JGraphFacade(this, roots);
			}
			// Unconnected states are still laid out, and edge direction is ignored when placing
			// them.
			fac.setIgnoresUnconnectedCells(false);
			fac.setDirected(false);

			JGraphLayout lay = User.layoutEnum(getLayoutStyle(), automaton);
			lay.run(fac);
			Map<?,?> m = fac.createNestedMap(true, true);
			getGraphLayoutCache().edit(m);
		} finally {
			automaton.endUpdate();
		}
	}

	/**
	 * Sets the GraphLayoutCache's CellViewFactory
	 */
	private void setFactory(CellViewFactory factory) {
		getGraphLayoutCache().setFactory(factory);
	}

	/**
	 * Returns this graph's automaton
	 * @return this graph's automaton
	 */
	public AutomatonInterface getAutomaton() {
		return automaton;
	}

	/**
	 * Gets the current graph cell that is selected
	 * @return the current graph cell that is selected
	 */
	public Object getSelected() {
		return getSelectionCell();
	}

	public Object[] getDisplayRoots() {
		return displayRoots;
	}

	public void setDisplayRoots(Object[] roots) {
		displayRoots = roots;
	}

	/**
	 * Gets whether this graph is locked, i.e. its automaton is not editable.
	 */
	public boolean isLocked() {
		// A missing automaton is replaced by an empty graphical one before the editable check.
		if (automaton == null) {
			automaton = new AbstractAutomaton();
		}
		return !automaton.isEditable();
	}

	/**
	 * Print the current graph according to the pageIndex of the requested page.
	 */
	public int print(java.awt.Graphics g, java.awt.print.PageFormat pf, int page) {

		// In one-page mode only page 0 exists.
		if (onePagePrint && page > 0) {
			return java.awt.print.Printable.NO_SUCH_PAGE;
		}

		double imageableWidth = pf.getPaper().getImageableWidth();
		double imageableHeight = pf.getPaper().getImageableHeight();
		double pageScale = 1.0;
		double scaleDown = 1.0;        

		if (onePagePrint) {

			// note we're using the actual full size of the graph

			if (pf.getOrientation() == PageFormat.PORTRAIT) {
				// In portrait mode 50 units of margin are reserved on each axis. In landscape the
				// page axes are swapped against the graph's height and width.
				scaleDown = Math.min((imageableHeight - 50)/this.getHeight(),
						(imageableWidth - 50)/this.getWidth());
			} else {
				System.out.println("Landscape");
				scaleDown = Math.min((imageableWidth)/this.getHeight(),
						(imageableHeight)/this.getWidth());
			}

			// Never scale up
			scaleDown = Math.min(1, scaleDown);
		}


		Dimension pSize = getPreferredSize();
		int w = (int) (imageableWidth * pageScale);
		int h = (int) (imageableHeight * pageScale);
		// Pages are tiled across the preferred size with 5 units of slack. For example, 1000 wide
		// on a 468-wide page gives ceil(995/468) = 3 columns.
		int cols = (int) Math.max(Math.ceil((double) (pSize.width - 5) / w), 1);
		int rows = (int) Math.max(Math.ceil((double) (pSize.height - 5) / h), 1);

		if (page >= (cols * rows)) {
			return java.awt.print.Printable.NO_SUCH_PAGE;
		}

		RepaintManager currentManager = RepaintManager.currentManager(this);
		// Double buffering is turned off for printing and switched back on afterwards, and the
		// original scale is restored too.
		currentManager.setDoubleBufferingEnabled(false);
		double oldScale = getScale();
		setScale(1.0 / pageScale);
		
		int dx = (int) ((page % cols) * pf.getImageableWidth());
		int dy = (int) (((page / cols) % rows) * pf.getImageableHeight());
		g.translate(-dx + (int) pf.getImageableX(), -dy
				+ (int) pf.getImageableY());
		g.setClip(0, 0, (int) (dx + pf.getImageableWidth()), (int) (dy +
				pf.getImageableHeight()));
		Graphics2D g2d = (Graphics2D) g;
		g2d.scale(scaleDown, scaleDown);
		
		print(g);
		g.translate(dx, dy);
		setScale(oldScale);
		currentManager.setDoubleBufferingEnabled(true);
		return java.awt.print.Printable.PAGE_EXISTS;
	}


	/**
	 * Returns whether the page should include a footer with filename, page number, etc
	 * @return true if the page footer should be included
	 */
	public boolean getIncludePrintFooter() {
		return VALDEDEX.getUser().getBoolean("page_footer", false);
	}


	/**
	 * Export the automaton to a model file format or the current view to an image format
	 * @param type - Extension of the file type e.g. 'gif', 'jpeg', 'png'.
	 * @param file - Output file.
	 */
	public void export(String type, File file) throws IOException {
		// incase the file is given with the type
		if (type.indexOf('.') != -1) {
			// Only the text after the last dot is kept, so "x.png" becomes "png".
			type = type.substring(type.lastIndexOf('.') + 1);
		}
		if (TotalXmlFile.isCorrectExtension(type)) {
			TotalXmlFile.getInstanceOf(file).save(getAutomaton());
			return ;
		} else if (LantavanFile.isCorrectExtension(type)) {
			new LantavanFile(file).save(getAutomaton());
			return ;
		} else if (XmlToTikz.isCorrectExtension(type)) {
			new XmlToTikz(file).save(getAutomaton());
			return ;
		} else {
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);

				Color bg = getBackground();
				// A white background in a PNG is exported as transparent.
				if (bg.equals(Color.WHITE) && type.equals("png")) {
					bg = null;
				}

				BufferedImage img = getImage(bg, 0);
				if (!ImageIO.write(img, type, out)) {
					out.close();
					file.delete();
					throw new IOException("Cannot export to type " + type + ".");
				}
				out.flush();
				out.close();
			} catch (IOException ioe) {
				throw ioe;
			} finally {
				try	{
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ;
	}


	/**
	 * observer function - confirms updating of model
	 */
	public void update(Observable model, Object arg) {
		// Only Command notifications trigger a reload.
		if (!(arg instanceof Command)) {
			return;
		}
		updateGraph();
	}

	/*
	 * Whenever the graph's model changes, notify the model that it's changed.
	 */
	public void graphDidChange() {
		super.graphDidChange();
		// The check skips notification during construction, when the superclass reports changes
		// before the automaton is assigned.
		if (automaton != null) {
			GuiFrame.getModel().changeAndNotify(this);
		}
	}

	/**
	 * Loads all user preferences into the graph, then reloads it
	 */
	public void updateGraph() {
		loadUserPreferences();
		getGraphLayoutCache().reload();
	}

	/**
	 * Loads all user preferences into the graph.
	 */
	public void loadUserPreferences() {
		User user = VALDEDEX.getUser();
		// The setting is inverted: with arrows enabled, dangling connections are shown.
		getGraphLayoutCache().setHidesDanglingConnections(!user.getBoolean("indicator_arrow", true));
		setAntiAliased(user.getBoolean("antialias", true));
		setEdgeLabelsMovable(user.getBoolean("trans_labels_moveable", true));
		setBendable(user.getBoolean("trans_bendable", true));
		setMoveIntoGroups(user.getBoolean("drag_group_addition", true));
		setMoveOutOfGroups(user.getBoolean("drag_group_removal", true));
		setGridEnabled(user.getBoolean("grid_snap", false));
		setGridColor(user.getColor("grid_color"));
		setGridSize(user.getInt("grid_size", 4));
		setGridVisible(user.getBoolean("grid_visible", true));
		String gridMode = user.getProperty("grid_style");
		gridMode = gridMode.toLowerCase();
		// Unrecognised grid styles fall back to dot mode.
		setGridMode(gridMode.equals("cross") ? JGraph.CROSS_GRID_MODE : gridMode
				.equals("line") ? JGraph.LINE_GRID_MODE : JGraph.DOT_GRID_MODE);
		setHighlightColor(user.getColor("selection_color"));
		setBackground(user.getColor("graph_bg_color"));
	}

	/**
	 * Returns the preferred handle size: transitions or states, depending on the stack
	 * @return the preferred handle size
	 */
	public int getHandleSize() {
		// The caller is detected from the top five stack frames. An edge view gets the transition
		// setting, a vertex view the state setting, and any other caller the larger of the two.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		for (int i = 0; i < stack.length && i < 5; i++) {
			String className = stack[i].getClassName();
			if (className.startsWith("org.jgraph.graph.EdgeView")) {
				return VALDEDEX.getUser().getInt("trans_handle_size", 4);
			} else if (className.startsWith("org.jgraph.graph.VertexView")) {
				return VALDEDEX.getUser().getInt("state_handle_size", 2);
			}
		}
		return Math.max(VALDEDEX.getUser().getInt("trans_handle_size", 4), VALDEDEX.getUser()
				.getInt("state_handle_size", 2));
	}

	public Color getHandleColor() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		for (int i = 0; i < stack.length && i < 5; i++) {
			String className = stack[i].getClassName();
			if (className.startsWith("org.jgraph.graph.EdgeView")) {
				return VALDEDEX.getUser().getColor("trans_handle_color", Color.BLUE);
			} else if (className.startsWith("org.jgraph.graph.VertexView")) {
				return VALDEDEX.getUser().getColor("state_handle_color", Color.BLUE);
			}
		}
		return super.getHandleColor();
	}

	public Color getLockedHandleColor() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		for (int i = 0; i < stack.length && i < 5; i++) {
			String className = stack[i].getClassName();
			if (className.startsWith("org.jgraph.graph.EdgeView")) {
				return VALDEDEX.getUser().getColor("trans_handle_color", Color.BLUE);
			} else if (className.startsWith("org.jgraph.graph.VertexView")) {
				return VALDEDEX.getUser().getColor("state_handle_color", Color.BLUE);
			}
		}
		return super.getLockedHandleColor();
	}

	/**
	 * Override selection enabling code - if we are zooming, do not select.
	 */
	public boolean isSelectionEnabled() {
		return !(GuiFrame.isZoomingIn() || GuiFrame.isZoomingOut());
	}

	/**
	 * Right click to get menu options
	 */
	private class PopupMenuListener extends MouseAdapter {

		// the popup trigger may come with the press as well as the release
		public void mousePressed(MouseEvent evt) {
			// The trigger is checked on press as well as on release, because platforms differ on
			// which event carries it.
			mouseReleased(evt);
		}

		public void mouseReleased(MouseEvent evt) {

			if (evt.isPopupTrigger()) {
				Object rightClickedOn = getFirstCellForLocation(evt.getX(), evt.getY());
				
				if (rightClickedOn != null) {
					Object[] sel = getSelectionCells();
					// Right-clicking inside an existing selection keeps that selection. Clicking
					// outside any cell clears it.
					if (!Arrays.asList(sel).contains(rightClickedOn)) {
						setSelectionCell(rightClickedOn);
					}
				} else {
					setSelectionCells(new Object[0]);
				}
				
				GuiPopupMenu gpm = new GuiPopupMenu(Graph.this, evt, isLocked());
				gpm.setVisible(true);
			}
		}
	}

	/////////////////////////////////
	/////////////////////////////////

	private class GraphKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			switch(e.getKeyCode()) {
			case KeyEvent.VK_BACK_SPACE:
			case KeyEvent.VK_DELETE: //Delete
				new DeleteSelected().executeGraphically();
				break;
			case KeyEvent.VK_ESCAPE: //Escape - stops zooming
				if (GuiFrame.isZoomingIn() || GuiFrame.isZoomingOut()) {
					GuiFrame.setZoomingIn(false);
					GuiFrame.setZoomingOut(false);
				}
				break;
			case KeyEvent.VK_I:
				Object[] selected = GuiFrame.getModel().getAutomaton().getCurrSelect();
				try {
					if (selected.length == 1 && selected[0] instanceof State) {
						new Initial().executeGraphically(((State) selected[0]).getName());
					} else {
						new Illegal("-s").executeGraphically();
					}
				} catch (Exception ex) {}
				break;
			case KeyEvent.VK_L:
				try {
					new Legal("-s").executeGraphically();
				} catch (Exception ex) {}
				break;
			case KeyEvent.VK_M:
				try {
					new Mark("-s").executeGraphically();
				} catch (Exception ex) {}
				break;
			case KeyEvent.VK_U:
				try {
					new Unmark("-s").executeGraphically();
				} catch (Exception ex) {}
				break;
			}
			// Focus is regained so that later keys still reach the graph.
			Graph.this.requestFocus();
		}
	}

	/**
	 * Left click to zoom, middle click to cycle the zoom mode
	 */
	private class ZoomListener extends MouseAdapter {
		public void mouseReleased(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				if (GuiFrame.isZoomingIn()) {
					Point2D p = e.getPoint();
					// Each click zooms by a factor of 1.25 about the clicked point.
					setScale(scale * 1.25, p);
				} else if (GuiFrame.isZoomingOut()) {
					Point2D p = e.getPoint();
					setScale(scale / 1.25, p);
				}
			} else if (e.getButton() == MouseEvent.BUTTON2) { 
				// The middle button cycles through zoom in, zoom out and off.
				if (GuiFrame.isZoomingIn()) {
					GuiFrame.setZoomingIn(false);
					GuiFrame.setZoomingOut(true);
				} else if (GuiFrame.isZoomingOut()) {
					GuiFrame.setZoomingOut(false);
				} else {
					GuiFrame.setZoomingIn(true);
				}
			}
		}
	}

	/**
	 * Set whether the print should be scaled onto a single page
	 * @param onOnePage whether the print is on one page or not
	 */
	public void setOnePagePrint(boolean onOnePage){
		onePagePrint = onOnePage;
	}

	public AbstractAutomaton getAutomaton(int numberOfAgents, boolean hasOutput, boolean isStochastic){
		return new AbstractAutomaton(numberOfAgents, hasOutput, isStochastic);
	}
}
