package valdedex.app.workspace;

import valdedex.VALDEDEX;
import valdedex.VALDEDEXModel;
import valdedex.app.GuiConstants;
import valdedex.app.SelectionChangedListener;
import valdedex.app.SelectionEvent;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.commands.utility.Close;
import valdedex.graph.Graph;
import valdedex.graph.ViewFactory;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;

/**
 * Keeps one tab per automaton in the observed model and forwards graph selection changes to
 * registered listeners.
 */
public class GuiGraphPane extends JTabbedPane implements Observer,
		GraphSelectionListener {
	
	/** Lock icon loaded as image. */
	private final static String LOCK_ICON_PATH = "images/lock.png";
	
	/** Close icon loaded as image. */
	private final static String CLOSE_ICON_PATH = "images/close.png";
	
	/** The disabled close icon loaded as image. */
	private final static String CLOSE_ICON_INACTIVE_PATH = "images/close_inactive.png";
	
	/** Unsaved changes icon loaded as image. */
	private final static String UNSAVED_ICON_PATH = "images/unsaved.png";
	
	private static ImageIcon lockIcon = GuiConstants
			.loadIcon(LOCK_ICON_PATH);
	
	private static ImageIcon closeIcon = GuiConstants
			.loadIcon(CLOSE_ICON_PATH);
	
	private static ImageIcon closeIconInactive = GuiConstants
			.loadIcon(CLOSE_ICON_INACTIVE_PATH);
	
	private static ImageIcon unsavedIcon = GuiConstants
			.loadIcon(UNSAVED_ICON_PATH);
	
	/** Set while a tab is being added, so model updates are skipped. */
	private boolean ignoreUpdates;
	
	private static final Border BUTTON_BORDER_HOVER = new SoftBevelBorder(
			SoftBevelBorder.RAISED);
	/**
	 * An empty border with the bevel's insets keeps the button the same size whether or not the
	 * bevel is shown.
	 */
	private static final Border BUTTON_BORDER_DEFAULT = new EmptyBorder(
			BUTTON_BORDER_HOVER.getBorderInsets(new JPanel()));
	private static final Border BUTTON_BORDER_PRESSED = new SoftBevelBorder(
			SoftBevelBorder.LOWERED);
	
	private SelectionChangedListener[] selectionChangedListeners;
	
	private int selectionChangedListenersCount;
	
	/** Creates an instance of GuiGraphPane. */
	public GuiGraphPane() {
		this.ignoreUpdates = false;
		VALDEDEX.getFrame().getModel().addObserver(this);
		// Listeners live in a manually grown array; count tracks how many slots are used.
		selectionChangedListeners = new SelectionChangedListener[10];
		selectionChangedListenersCount = 0;
		addMouseListener(new MouseAdapter() {
			/** Selects the clicked tab and shows its popup if needed. */
			public void mouseClicked(MouseEvent event) {
				int pressedIndex = indexAtLocation(event.getX(), event.getY());
				// indexAtLocation returns -1 when the click misses every tab header.
				if (pressedIndex >= 0 && pressedIndex < getTabCount()) {
					showTabPopup(pressedIndex, event);
				}
			}
		});
	}
	
	/** Shows popup menu for tab selected if right-click was made. */
	protected void showTabPopup(int tabIndex, MouseEvent event) {
		// The model's current automaton is switched before the tab so commands from the popup act
		// on the clicked automaton.
		VALDEDEX.getFrame().getModel().setAutomaton(tabIndex);
		setSelectedIndex(tabIndex);
		// Check for right click.
		if (event.getButton() == MouseEvent.BUTTON3) {
			GuiGraphTab graphTab = (GuiGraphTab) getComponentAt(tabIndex);
			GuiTabMenu tabMenu = new GuiTabMenu(tabIndex, graphTab, graphTab
					.isLocked(), event);
			// Show, then show that the dialog is visible.
			tabMenu
					.show((Component) event.getSource(), event.getX(), event
							.getY());
			tabMenu.setVisible(true);
		}
	}
	
	/** Gets the graph of the selected tab. */
	public Graph getSelectedGraph() {
		return ((GuiGraphTab) getSelectedComponent()).getGraph();
	}
	
	/** Checks if this tabbed pane is empty. */
	public boolean isEmpty() {
		return getTabCount() == 0;
	}
	
	public void addSelectionChangedListener(SelectionChangedListener l) {
		if (selectionChangedListeners.length == selectionChangedListenersCount) {
			// Doubling keeps adds amortized constant; the initial capacity is 10, so count is
			// never 0 here.
			SelectionChangedListener[] listeners = new SelectionChangedListener[selectionChangedListenersCount * 2];
			for (int i = 0; i < selectionChangedListenersCount; i++) {
				listeners[i] = selectionChangedListeners[i];
			}
			selectionChangedListeners = listeners;
		}
		selectionChangedListeners[selectionChangedListenersCount++] = l;
	}
	
	public void valueChanged(GraphSelectionEvent event) {
		processSelectionChangedEvent();
	}
	
	/**
	 * Called each time the selection changes in 'Graph'. It forwards the
	 * selection event to listeners.
	 */
	private void processSelectionChangedEvent() {
		// Assumes a tab is selected; with no tabs getSelectedComponent is null and this throws.
		Graph g = ((GuiGraphTab) getSelectedComponent()).getGraph();
		Object[] cells = g.getSelectionCells();
		SelectionEvent e = new SelectionEvent(g, 0, cells);
		for (int i = 0; i < selectionChangedListenersCount; i++) {
			selectionChangedListeners[i].selectionChanged(e);
		}
	}
	
	/**
	 * Called whenever the associated tabs needs to be updated, that is when
	 * the model has changed.
	 */
	public void update(Observable model, Object arg) {
		// Skips the notifications raised while addNewTab is mutating the model.
		if (this.ignoreUpdates) {
			return;
		}
		VALDEDEXModel gm = (VALDEDEXModel) model;
		// First, ensure that there are as many tabs as there are automaton.
		// This will ensure that there are enough tabs.
		int tabs = getTabCount();
		int fas = gm.getNumAutomaton();
		// Only one structural change is made per notification; the model is expected to notify
		// after each add or close.
		if (fas < tabs) {
			removeUnwantedTab(gm);
		} else if (fas > tabs) {
			addNewTab(gm);
		}
		// Then, update
		tabs = getTabCount();
		for (int i = 0; i < tabs; ++i) {
			// Definitely a GuiGraphPane.Tab.
			((Tab) getTabComponentAt(i)).updateTab();
		}
	}
	
	/**
	 * Removes the unwanted tab from the tabbed pane.
	 */
	private void removeUnwantedTab(VALDEDEXModel gm) {
		// getTabCount is re-read each pass because remove shifts later tabs down; after a removal
		// index i then holds the next tab, which this loop skips.
		for (int i = 0; i < getTabCount(); i++) {
			AutomatonInterface gfa = gm.getAutomatonAt(i);
			GuiGraphTab ggt = (GuiGraphTab) getComponentAt(i);
			// A tab is stale when the model has no automaton at that index or holds a different
			// one there.
			if (gfa == null || ggt.getGraph().getModel() != gfa) {
				remove(i);
			}
		}
	}
	
	/** Adds a new tab for the created automaton. */
	private void addNewTab(VALDEDEXModel gm) {
		this.ignoreUpdates = true;
		// The new tab shows the model's current automaton, taken to be the one just created.
		AutomatonInterface gfa = gm.getAutomaton();
		GuiGraphTab graphTab = new GuiGraphTab(gfa, new ViewFactory());
		graphTab.getGraph().addGraphSelectionListener(this);
		addTab(null, null, graphTab, gfa.getName());
		// The custom header replaces the default title so it can show indicators and a close
		// button.
		setTabComponentAt(getTabCount() - 1, new Tab(gfa));
		setSelectedComponent(graphTab);
		// Keeps the model's current automaton aligned with the tab just selected.
		gm.setAutomaton((getTabCount() - 1));
		this.ignoreUpdates = false;
	}
	
	/** The header of a tab, with title, indicators and close button. */
	private class Tab extends JPanel implements MouseListener {
		
		/** The title showing name of the automaton. */
		private JLabel title;
		
		/** Shown when the automaton is locked. */
		private TabButton lockIndicator;
		
		/** Unsaved changes. */
		private TabButton changeIndicator;
		
		/** The automaton of this tab. */
		private AutomatonInterface gfa;
		
		/** Creates an instance of Tab. */
		public Tab(AutomatonInterface gfa) {
			FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
			layout.setHgap(1);
			layout.setVgap(2);
			setLayout(layout);
			setOpaque(false);
			
			setToolTipText(gfa.getName());
			this.title = new JLabel(gfa.getName());
			this.title.setBorder(new EmptyBorder(0, 0, 0, 5));
			add(this.title);
			add(changeIndicator = new TabButton(unsavedIcon, null, null,
					"The automata has unsaved changes"));
			add(lockIndicator = new TabButton(lockIcon, null, null,
					"The automata is locked"));
			add(new TabButton(closeIcon, closeIconInactive,
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// The close command takes a one-based tab number, so tab 0 is closed
							// as "1".
							new Close().executeGraphically(""
									+ (1 + indexOfTabComponent(Tab.this)));
						}
					}, "Close automata"));
			this.gfa = gfa;
			this.addMouseListener(this);
			updateTab();
		}
		
		/** Updates the information that is present on this tab. */
		public void updateTab() {
			String name = gfa.getName();
			setToolTipText(name);
			// The index is -1 while the header is being built, before it is installed on the pane.
			int tabPosition = indexOfTabComponent(this);
			if (tabPosition >= 0) {
				setToolTipTextAt(tabPosition, name);
			}
			title.setText(name);
			lockIndicator.setVisible(!gfa.isEditable());
			changeIndicator.setVisible(gfa.isChanged());
		}
		
		/** Shows the popup menu for this tab. */
		public void mouseClicked(MouseEvent me) {
			showTabPopup(indexOfTabComponent(this), me);
		}
		
		/** Ignore. */
		public void mousePressed(MouseEvent me) {
		}
		
		/** Ignore. */
		public void mouseReleased(MouseEvent me) {
		}
		
		/** Ignore. */
		public void mouseEntered(MouseEvent me) {
		}
		
		/** Ignore. */
		public void mouseExited(MouseEvent me) {
		}
		
		/** Represents a button inside the GuiGraphPane.Tab. */
		private class TabButton extends JLabel implements MouseListener {
			
			private ActionListener action;
			
			private ImageIcon hoverIcon;
			
			private ImageIcon otherIcon;
			
			/** Creates an instance of TabButton. */
			public TabButton(ImageIcon hoverIcon, ImageIcon otherIcon,
					ActionListener action, String tooltip) {
				// With no separate idle icon the hover icon is used in both states, and the hover
				// swap is skipped.
				super(otherIcon == null ? hoverIcon : otherIcon);
				this.otherIcon = otherIcon == null ? hoverIcon : otherIcon;
				this.hoverIcon = hoverIcon;
				setOpaque(false);
				setBorder(BUTTON_BORDER_DEFAULT);
				this.action = action;
				addMouseListener(this);
				setToolTipText(tooltip);
			}
			
			public void mouseClicked(MouseEvent me) {
				// Buttons without an action, and non-left clicks, behave as a click on the tab
				// header itself.
				if (this.action == null
						|| me.getButton() != MouseEvent.BUTTON1) {
					Tab.this.mouseClicked(me);
				} else {
					ActionEvent event = new ActionEvent(this,
							ActionEvent.ACTION_PERFORMED, null, me.getWhen(),
							me.getModifiers());
					this.action.actionPerformed(event);
				}
			}
			
			public void mousePressed(MouseEvent me) {
				if (this.action != null
						&& me.getButton() == MouseEvent.BUTTON1) {
					setBorder(BUTTON_BORDER_PRESSED);
				}
			}
			
			public void mouseReleased(MouseEvent me) {
				if (this.action != null
						&& me.getButton() == MouseEvent.BUTTON1) {
					setBorder(BUTTON_BORDER_HOVER);
				}
			}
			
			public void mouseEntered(MouseEvent me) {
				// Only actionable buttons react to hover; the indicators stay flat.
				if (this.action != null) {
					setBorder(BUTTON_BORDER_HOVER);
					if (this.hoverIcon != this.otherIcon)
						setIcon(this.hoverIcon);
				}
			}
			
			public void mouseExited(MouseEvent me) {
				if (this.action != null) {
					setBorder(BUTTON_BORDER_DEFAULT);
					if (this.hoverIcon != this.otherIcon)
						setIcon(this.otherIcon);
				}
			}
		}
	}
}
