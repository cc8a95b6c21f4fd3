/*
 * Builds a non-floating toolbar in which each button gets an icon, a tooltip, a start-enabled flag
 * and a command object as its ActionListener, so a click runs that command directly. The
 * constructor's last step registers the toolbar as an Observer of GuiFrame's model, and update
 * then enables or disables the file, undo/redo, layout and zoom buttons from the model's state.
 * Other code keeps the toggle buttons in step through toggle_zoom_buttons, update_autolayoutbutton
 * and toggle_graph_view. The cursor, zoom-in and zoom-out toggles share one ButtonGroup, so at
 * most one of them is selected.
 */
package valdedex.app;

import valdedex.VALDEDEX;
import valdedex.VALDEDEXModel;
import valdedex.User;
import valdedex.app.util.GuiToggleButton;
import valdedex.commands.commands.changeDisplay.Hide;
import valdedex.commands.commands.changeDisplay.Show;
import valdedex.commands.commands.changeDisplay.ZoomFit;
import valdedex.commands.commands.changeDisplay.ZoomIn;
import valdedex.commands.commands.changeDisplay.ZoomNormal;
import valdedex.commands.commands.changeDisplay.ZoomOut;
import valdedex.commands.commands.utility.New;
import valdedex.commands.commands.utility.Print;
import valdedex.commands.commands.utility.Redo;
import valdedex.commands.commands.utility.Reload;
import valdedex.commands.commands.utility.Save;
import valdedex.commands.commands.utility.Undo;
import valdedex.commands.commands.windows.Batch;
import valdedex.commands.commands.windows.Open;
import valdedex.commands.commands.windows.Options;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

// depends on GuiFrame.
public class GuiToolBar extends JToolBar implements Observer {
    /**
     * Pairs the Hide and Show commands with their own icons and tooltips; its selection is set at
     * startup and later from toggle_graph_view.
     */
    private GuiToggleButton graph_view;

    private JButton undo;
    private JButton redo;
    private JButton new_file;
    private JButton open;
    private JButton save;
    private JButton print;
    private JButton batch;
    private JButton layout;
    private JButton zoom_fit;
    private JButton zoom_normal;
    private JButton prefs;
    private JToggleButton cursor;
    private JToggleButton zoom_in;
    private JToggleButton zoom_out;
    private JToggleButton zoom_off;
    private JToggleButton auto_layout;

    /**
     * Relative icon paths passed to GuiConstants.loadIcon; they are public so other code can reuse
     * them.
     */
    public static final String ICON_NEW = "images/toolbar/New24.png", ICON_OPEN = "images/toolbar/Open24.png",
    		ICON_SAVE = "images/toolbar/Save24.png", ICON_PRINT = "images/toolbar/Print24.png", 
    		ICON_UNDO = "images/toolbar/Undo24.png", ICON_REDO = "images/toolbar/Redo24.png",
    		 ICON_SIDEBAR_VIEW = "images/toolbar/view_sidebar.png",
    		ICON_SIDEBAR_VIEW_PRESSED = "images/toolbar/view_sidebar_pressed.png",
    		ICON_ZOOM_IN = "images/toolbar/ZoomIn24.png", ICON_ZOOM_IN_SELECTED = "images/toolbar/ZoomIn24_selected.png", 
    		ICON_ZOOM_OUT = "images/toolbar/ZoomOut24.png", ICON_ZOOM_OUT_SELECTED = "images/toolbar/ZoomOut24_selected.png", 
    		ICON_ZOOM_FIT = "images/toolbar/ZoomFit24.png", ICON_ZOOM_NORMAL = "images/toolbar/ZoomNormal24.png", 
    		ICON_CURSOR = "images/toolbar/Cursor.png", ICON_REFRESH = "images/toolbar/Refresh24.png",
    		ICON_LAYOUT = "images/toolbar/LAYOUT.png", ICON_LAYOUT_SELECTED = "images/toolbar/LAYOUTSELECTED.png",
    		ICON_BATCH = "images/toolbar/Batch24.png", ICON_PREFERENCES = "images/toolbar/preferences.png",
    		ICON_ERASER = "images/toolbar/Eraser24.png", ICON_HELP = "images/toolbar/Help24.png";

    /**
     * Components appear in the order they are added, and addSeparator splits them into groups; the
     * FileNotFoundException comes from createToggleButton's declaration.
     */
    public GuiToolBar() throws FileNotFoundException {
        super();

        // Don't allow as modifiable or allow to be floated
        setFloatable(false);
        
        new_file = createButton(ICON_NEW, "New", true, new New());
        add(new_file);

        addSeparator();

        open = createButton(ICON_OPEN, "Open...", true, new Open());
        add(open);

        // Save and print start disabled and stay so until update sees at least one automaton; undo
        // and redo below likewise wait for canUndo and canRedo.
        save = createButton(ICON_SAVE, "Save", false, new Save());
        add(save);

        print = createButton(ICON_PRINT, "Print", false, new Print());
        add(print);

        addSeparator();

        undo = createButton(ICON_UNDO, "Undo", false, new Undo());
        add(undo);
        
        redo = createButton(ICON_REDO, "Redo", false, new Redo());
        add(redo);

        addSeparator();
        
        Icon sidebarIcon = GuiConstants.loadIcon(ICON_SIDEBAR_VIEW);
        Icon sidebarIconPressed = GuiConstants.loadIcon(ICON_SIDEBAR_VIEW_PRESSED);
        		
        // The first icon, tooltip and command belong to one state and the second set to the other,
        // so one button both hides and shows the status panel.
        graph_view = new GuiToggleButton(sidebarIcon,"Hide status panel", new Hide(),
        				sidebarIconPressed,"Show status panel", new Show(),true);
        
        // No margins
        graph_view.setMargin(new Insets(0,0,0,0));
        
        // Prevent focus and set selected
        graph_view.setFocusable(false);
        add(graph_view);
        // Starts selected; toggle_graph_view later changes this and refreshes the tooltip to
        // match.
        graph_view.setSelected(true);

        // Zoom in/zoom out 
        cursor = createToggleButton(ICON_CURSOR, ICON_CURSOR, "Cursor", true, new ActionListener() {
        	// Choosing the plain cursor leaves any zoom mode by clearing whichever GuiFrame zoom
        	// flag is on; each setter runs only when its flag is set.
        	public void actionPerformed(ActionEvent ae) {
        		if (GuiFrame.isZoomingIn()) GuiFrame.setZoomingIn(false);
        		if (GuiFrame.isZoomingOut()) GuiFrame.setZoomingOut(false);
        	}
        });

        // Zoom in and zoom out show a separate icon while selected and start disabled until update
        // finds an automaton.
        zoom_in = createToggleButton(ICON_ZOOM_IN, ICON_ZOOM_IN_SELECTED, "Zoom in", false, new ZoomIn());

        zoom_out = createToggleButton(ICON_ZOOM_OUT, ICON_ZOOM_OUT_SELECTED, "Zoom out", false, new ZoomOut());

        zoom_fit = createButton(ICON_ZOOM_FIT, "Scale to fit", false, new ZoomFit());

        zoom_normal = createButton(ICON_ZOOM_NORMAL, "Default zoom", false, new ZoomNormal());

        add(cursor);
        add(zoom_in);
        add(zoom_out);
        add(zoom_fit);
        add(zoom_normal);

        // The buttons in toolbar are a group
        ButtonGroup zoomGroup = new ButtonGroup();
        // Because the three toggles share one ButtonGroup, selecting cursor, zoom_in or zoom_out
        // deselects the other two.
        zoomGroup.add(zoom_in);
        zoomGroup.add(zoom_out);
        zoomGroup.add(cursor);
        cursor.setSelected(true); // cursor normal at startup

        addSeparator();

        // Runs the Reload command; it starts disabled and update enables it only while an
        // automaton exists.
        layout = createButton(ICON_REFRESH, "Refresh layout or correct visual glitch",false, new Reload());
        add(layout);
        
        auto_layout = createToggleButton(ICON_LAYOUT,ICON_LAYOUT_SELECTED,
        							"Sets whether the graph will be automatically layed out when state or transition added. \n\nSee View->Change Layout for options",true, new ActionListener() {
            	// Flips the stored auto_layout user property instead of reading the button's
            	// state, then reloads so the new setting applies; a missing property counts as
            	// false, so the first click stores true.
            	public void actionPerformed(ActionEvent e){
        			User me = VALDEDEX.getUser();
        			me.setProperty("auto_layout", !me.getBoolean("auto_layout",false));
        			try {
            			// Reload is called directly with a null event, and any exception it throws
            			// is ignored so the toggle still completes.
            			new Reload().actionPerformed(null);
            		}catch(Exception ee){
            		}
        		}});
        
        // The initial selection mirrors the saved property and defaults to off.
        auto_layout.setSelected(VALDEDEX.getUser().getBoolean("auto_layout",false));
        add(auto_layout);

        batch = createButton(ICON_BATCH, "Display batch window", true, new Batch());

        add(batch);

        addSeparator();

        prefs = createButton(ICON_PREFERENCES, "Preferences...", true, new Options());
        add(prefs);

        //register as an observer...
        GuiFrame.getModel().addObserver(this);}

    /**
     * Shared factory for plain toolbar buttons: icon only, no margin or painted border, and not
     * focusable, so clicking one leaves keyboard focus where it was.
     */
    public static JButton createButton(String regularLocation, String tooltip, boolean defaultEnabled, ActionListener listener){
		JButton button = new JButton(GuiConstants.loadIcon(regularLocation));
		button.setToolTipText(tooltip);
		button.setEnabled(defaultEnabled);
		button.setMargin(new Insets(0,0,0,0));
		button.addActionListener(listener);
		button.setFocusable(false);
		button.setBorderPainted(false);
    	return button;
    }
    
    /**
     * Works like createButton but for two-state buttons; a null selectedLocation keeps the regular
     * icon for the selected state, and the border stays painted.
     */
    public static JToggleButton createToggleButton(String regularLocation, String selectedLocation, String tooltip, boolean defaultEnabled, ActionListener listener) throws FileNotFoundException{
    	JToggleButton button = new JToggleButton(GuiConstants.loadIcon(regularLocation));
    	button.setToolTipText(tooltip);
		if(selectedLocation != null)
			button.setSelectedIcon(GuiConstants.loadIcon(selectedLocation));
		button.setEnabled(defaultEnabled);
		button.setMargin(new Insets(0,0,0,0));
		button.addActionListener(listener);
		button.setFocusable(false);
    	return button;
    }
    
    /**
     * Syncs the three mode toggles with a cursor: ZOOM_IN_CURSOR selects zoom_in, ZOOM_OUT_CURSOR
     * selects zoom_out, and any other cursor selects cursor; equals is called on theCurs, so it
     * must not be null.
     */
    public void toggle_zoom_buttons(Cursor theCurs) {
       	if (theCurs.equals(GuiFrame.ZOOM_IN_CURSOR)) {
       		zoom_in.setSelected(true);
       		zoom_out.setSelected(false);
        	cursor.setSelected(false);
       	} else {
       		if (theCurs.equals(GuiFrame.ZOOM_OUT_CURSOR)) {
           		zoom_in.setSelected(false);
           		zoom_out.setSelected(true);
            	cursor.setSelected(false);
           	} else {
           		zoom_in.setSelected(false);
           		zoom_out.setSelected(false);
            	cursor.setSelected(true);
           	}
       	}
    }
    
    /**
     * Sets the toggle to a given value without running its listener, because setSelected fires no
     * ActionEvent.
     */
    public void update_autolayoutbutton(boolean autoLayout){
    	auto_layout.setSelected(autoLayout);
    }

    /**
     * Called by the model after each change. The cast assumes this observer is only registered on
     * a VALDEDEXModel.
     */
    public void update(Observable obs, Object obj) {
        VALDEDEXModel m = (VALDEDEXModel) obs;

        // Undo and redo follow the model's history on every notification.
        undo.setEnabled(m.canUndo());
        redo.setEnabled(m.canRedo());

        // When no automaton is open, every graph-dependent button below is disabled.
        boolean empty = (m.getNumAutomaton() == 0);

        save.setEnabled(!empty);
        print.setEnabled(!empty);
        layout.setEnabled(!empty);
        zoom_in.setEnabled(!empty);
        zoom_out.setEnabled(!empty);
        zoom_fit.setEnabled(!empty);
        // Enabled only when an automaton exists and its graph scale is not 1.0, so at 2.0 it is on
        // and at 1.0 it is off; the empty test comes first, so getAutomaton is reached only when
        // the count is non-zero.
        zoom_normal.setEnabled(!empty && m.getAutomaton().getGraph().getScale() != 1.0);
    }

    /**
     * Sets the status-panel toggle from outside and refreshes its tooltip to match the new state.
     */
    public void toggle_graph_view(boolean view_properties) {
        graph_view.setSelected(view_properties);
        graph_view.updateToolTip();
    }
}
