package valdedex.app;

import valdedex.VALDEDEX;
import valdedex.VALDEDEXModel;
import valdedex.app.util.GuiToggleButton;
import valdedex.commands.commands.Batch;
import valdedex.commands.commands.Hide;
import valdedex.commands.commands.New;
import valdedex.commands.commands.Open;
import valdedex.commands.commands.Options;
import valdedex.commands.commands.Print;
import valdedex.commands.commands.Redo;
import valdedex.commands.commands.Refresh;
import valdedex.commands.commands.Save;
import valdedex.commands.commands.Show;
import valdedex.commands.commands.Undo;
import valdedex.commands.commands.ZoomFit;
import valdedex.commands.commands.ZoomIn;
import valdedex.commands.commands.ZoomNormal;
import valdedex.commands.commands.ZoomOut;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/*
 * The toolbar of the VALDEDEX window.
 * Make sure to add any new buttons to the constructor!
 */

public class GuiToolBar extends JToolBar implements Observer {
     
     /** Button specifically for turning on and off the control sidebar */
     private GuiToggleButton graph_view;

     /**
      * Main buttons used to initialize the toolbar
      */
     private JButton undo, redo, 
               new_file, open, 
               save, print, batch,
               layout, zoom_fit, zoom_normal, prefs;
     
     private JToggleButton zoom_in, zoom_out, zoom_off;

     public static final String ICON_NEW = "images/toolbar/New24.png";
     public static final String ICON_OPEN = "images/toolbar/Open24.png";
     public static final String ICON_SAVE = "images/toolbar/Save24.png";
     public static final String ICON_PRINT = "images/toolbar/Print24.png";
     public static final String ICON_UNDO = "images/toolbar/Undo24.png";
     public static final String ICON_REDO = "images/toolbar/Redo24.png";
     public static final String ICON_SIDEBAR_VIEW = "images/toolbar/view_sidebar.png";
     public static final String ICON_ZOOM_IN = "images/toolbar/ZoomIn24.png";
     public static final String ICON_ZOOM_IN_SELECTED = "images/toolbar/ZoomIn24_selected.png";
     public static final String ICON_ZOOM_OUT = "images/toolbar/ZoomOut24.png";
     public static final String ICON_ZOOM_OUT_SELECTED = "images/toolbar/ZoomOut24_selected.png";
     public static final String ICON_ZOOM_FIT = "images/toolbar/ZoomFit24.png";
     public static final String ICON_ZOOM_NORMAL = "images/toolbar/ZoomNormal24.png";
     public static final String ICON_REFRESH = "images/toolbar/Refresh24.png";
     public static final String ICON_BATCH = "images/toolbar/Batch24.png";
     public static final String ICON_PREFERENCES = "images/toolbar/preferences.png";
     public static final String ICON_ERASER = "images/toolbar/Eraser24.png";
     public static final String ICON_HELP = "images/toolbar/Help24.png";

     /** 
      * Constructs the toolbar and registers it as an observer of the model. 
      * Make sure you add all new buttons here!
      */
     public GuiToolBar() throws FileNotFoundException {
                                   
          // A fixed toolbar cannot be dragged out of the window.
          setFloatable(false);
          
          // New
          new_file = createButton(ICON_NEW, "New", true, new New());
          add(new_file);
          addSeparator();
          
          // Open
          open = createButton(ICON_OPEN, "Open...", true, new Open());
          add(open);
                    
          // Save
          save = createButton(ICON_SAVE, "Save", false, new Save());
          add(save);

          // Print
          print = createButton(ICON_PRINT, "Print" , false, new Print());        
          add(print);

          addSeparator();

          // Flip-flop buttons: undo, redo          
          undo = createButton(ICON_UNDO, "Undo", false, new Undo());
          add(undo);
          
          redo = createButton(ICON_REDO, "Redo", false, new Redo());
          add(redo);

          addSeparator();
          
          // Hide Sidebar          
          Icon icon = GuiConstants.loadIcon(ICON_SIDEBAR_VIEW);
          // The same icon is used for both states, so only the tooltip and the command change
          // between hiding and showing the status panel.
          graph_view = new GuiToggleButton(icon, "Hide status panel", new Hide(), icon, "Show status panel", new Show(), true);
          graph_view.setMargin(new Insets(0,0,0,0));	
          graph_view.setFocusable(false);       
          add(graph_view);
          // The toggle starts selected, which matches the status panel being shown when the window
          // opens.
          graph_view.setSelected(true);
          
          // Zoom in
          zoom_in = createToggleButton(ICON_ZOOM_IN, ICON_ZOOM_IN_SELECTED, "Zoom in", false, new ZoomIn());
          // Zoom out
          zoom_out = createToggleButton(ICON_ZOOM_OUT, ICON_ZOOM_OUT_SELECTED, "Zoom out", false, new ZoomOut());

          
          zoom_fit = createButton(ICON_ZOOM_FIT, "Scale to fit", false, new ZoomFit());
          zoom_normal = createButton(ICON_ZOOM_NORMAL, "Default zoom", false, new ZoomNormal());
          
          // The zoom buttons are created first and added afterwards. The order of the add calls
          // sets their left-to-right order in the toolbar.
          add(zoom_in);
          add(zoom_out);
          add(zoom_fit);          
          add(zoom_normal);
          
          // Hidden button selected when neither zoom mode is active
          zoom_off = new JToggleButton();
          
          // Swing radio buttons cannot be deselected directly, so the hidden zoom_off button is
          // added to the group; selecting it is how both zoom modes get turned off.
          ButtonGroup bg = new ButtonGroup();
          bg.add(zoom_in);
          bg.add(zoom_out);
          bg.add(zoom_off);

     
          addSeparator();

          // Refresh          
          layout = createButton(ICON_REFRESH, "Refresh layout", false, new Refresh());
          add(layout);

          // Batch          
          batch = createButton(ICON_BATCH, "Display batch window", true, new Batch());
          add(batch);
          addSeparator();
          
          // Preferences
          prefs = createButton(ICON_PREFERENCES, "Preferences...", true, new Options());
          add(prefs);

          // Registration happens last, after every button field has been assigned, because
          // update() dereferences them all. This call also requires the frame and its model to
          // exist before the toolbar is built.
          VALDEDEX.getFrame().getModel().addObserver(this);
     }
     
     /**
      * Makes a JButton using given images
      * @param regular_loc - The image location when the button is in its normal state
      * @param s - Tool tip text for when the user hovers over the button
      * @param b - Flag indicating if enabled when toolbar first created
      * @param action - The Command that the JButton will perform
      */
     public static JButton createButton(String regular_loc, String s, boolean b, ActionListener action){
         // The icon is loaded at construction time, so a missing image surfaces when the toolbar
         // is built.
         JButton btn = new JButton(GuiConstants.loadIcon(regular_loc));
         btn.setToolTipText(s);
         btn.setEnabled(b);
         btn.setMargin(new Insets(0,0,0,0));
         btn.addActionListener(action);
         // Non-focusable buttons leave keyboard focus with the drawing area after a click.
         btn.setFocusable(false);
         // Toolbar push buttons have no border, while the toggle buttons keep theirs so their
         // pressed state stays visible.
         btn.setBorderPainted(false);
         return btn;
     }

     /**Makes a JToggleButton using given image location
      * 
      * @param default_loc - the normal image location
      * @param selected_img - the image location for the selected state, or null for none
      * @param s - Tool tip text for when the user hovers over the button
      * @param b - Flag indicating if enabled when toolbar first created
      * @param action - The Command that the JToggleButton will perform
      * @return the new toggle button
      * @throws FileNotFoundException
      */
     public static JToggleButton createToggleButton(String default_loc, String selected_img, String s, boolean b, ActionListener action) throws FileNotFoundException{
         JToggleButton btn = new JToggleButton(GuiConstants.loadIcon(default_loc));
         btn.setToolTipText(s);
         
         // A null selected image leaves the toggle button with only its regular icon.
         if(selected_img != null){
        	btn.setSelectedIcon(GuiConstants.loadIcon(selected_img));
         }
         btn.setEnabled(b);
         btn.setMargin(new Insets(0,0,0,0));
         btn.addActionListener(action);
         btn.setFocusable(false);
         return btn;
     }
     
     /**
      * Keeps the zoom toggles in line with the current cursor. Any cursor other than the two zoom
      * cursors selects the hidden zoom_off button, so neither zoom toggle stays pressed.
      */
     public void toggle_zoom_buttons(Cursor theCurs){
     	if(theCurs.equals(GuiFrame.ZOOM_IN_CURSOR)){
     		zoom_in.setSelected(true);
     		zoom_out.setSelected(false);
     		zoom_off.setSelected(false);
     	}
     	else if(theCurs.equals(GuiFrame.ZOOM_OUT_CURSOR)){
     		zoom_in.setSelected(false);
     		zoom_out.setSelected(true);
     		zoom_off.setSelected(false);
     	}
     	else{
     		zoom_in.setSelected(false);
     		zoom_out.setSelected(false);
     		zoom_off.setSelected(true);
     	}
     	
     }
     
     /**
      * Called if VALDEDEXModel changes
      *
      */
     public void update(Observable model, Object arg){
          // The toolbar is only registered with the VALDEDEX model, so the cast assumes every
          // notification comes from a VALDEDEXModel.
          VALDEDEXModel m = (VALDEDEXModel)model;

          undo.setEnabled(m.canUndo());
          redo.setEnabled(m.canRedo());
          
          // When there are no automata, every button that works on a graph is disabled. New, Open,
          // Batch and Preferences are never touched here, so they keep the state set in the
          // constructor.
          boolean noAutomata = m.getNumAutomaton()==0;
          save.setEnabled(!noAutomata);
          print.setEnabled(!noAutomata);
          layout.setEnabled(!noAutomata);
          zoom_in.setEnabled(!noAutomata);
          zoom_out.setEnabled(!noAutomata);
          zoom_fit.setEnabled(!noAutomata);
          // The default zoom button is only enabled when the current graph's scale is not exactly
          // 1.0. The automaton is only looked up when at least one exists, because the check
          // short-circuits.
          zoom_normal.setEnabled(!noAutomata && m.getAutomaton().getGraph().getScale() != 1.0);
     }
     
     /**
      * Sets the state of the button that hides/shows the status panel
      * @param view_properties View the properties panel?
      */
     public void toggle_graph_view(boolean view_properties) {
    	 // This only changes the button's displayed state; the command is not run, so callers use
    	 // it to mirror a change made elsewhere.
    	 graph_view.setSelected(view_properties);
    	 // The tooltip is refreshed separately, so it matches the new state, not the old one.
    	 graph_view.updateToolTip();
     }
}
