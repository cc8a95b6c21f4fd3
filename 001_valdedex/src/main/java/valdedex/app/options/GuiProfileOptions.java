package valdedex.app.options;

import valdedex.VALDEDEX;
import valdedex.User;
import valdedex.app.GuiConstants;
import valdedex.app.GuiFrame;
import valdedex.app.InputSelection.WrapLayout;
import valdedex.app.util.GuiFileChooser;
import valdedex.app.workspace.GuiGraphTab;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.EmptyBorder;

/**
 * A Dialog for changing application and graph settings.
 */
public class GuiProfileOptions extends OptionsDialog
  implements TabbedOptionsDialog, ContainedOptionsDialog
{
  /* Current selected user. Will be set to current user
   * when the preference tool is launched 
   */
  private User selUser; 
  /* Settings for startup */
  private JCheckBox showStatusPanel, startNew, printFooter, deleteTemp; 
  private JRadioButton folderLast, folderRunning, folderSpecific;
  private JLabel folderSpecificLoc;
  private JButton folderSpecificButton;
  private LinkedList<ColorEditButton> colorButtons = 
    new LinkedList<ColorEditButton>();
  /* Preferred width and height for dialog */
  private static final  int WINDOW_WIDTH=500, WINDOW_HEIGHT=430;
  
  /* Constants for styles */
  public static final String[] STYLES = 
    {"Random", "Circle", "Tilt", "Organic", "Fast organic", 
    "Self organizing organic", "Tree", "Compact tree", "Radial tree"};
  public static final String[] GRIDS =
    {"Dot", "Cross", "Line"}; 
  public static final String[] TRANS_STYLES = 
    {"Spline", "Bezier", "Line segments"};
  private JComboBox styleSelection, gridSelection; 
  //Graph checkboxes
  private JCheckBox aliasCheck, gridCheck, gridSnap, intoCheck, outOfCheck,
    autoLayoutCheck;
  private JSlider gridSlider;
  //State checkboxes
  private JCheckBox initTransCheck, doubleCircleCheck, autoResizeCheck; 
  private JSlider stateHandleSize;
  //Transition checkboxes
  private JSlider transThickSlider, transHandleSize;
  private JCheckBox transMovable, transBendable;
  private JComboBox transSelection;
  private static JColorChooser colorChooser;
  
  private static int tabNum = 0;

  /**
   * Constructs and shows the preferences dialog
   */
  public GuiProfileOptions(JFrame parent) 
  {
    super(parent, "DESUMA Settings");
    // Every option builder and colour button reads selUser, so it is set before showDialog.
    selUser = VALDEDEX.getUser();
    setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
    showDialog();
  }

  /**
   * Defines tabs and their options to display.
   *
   * @return list of option tabs
   */
  public List<OptionTab> getTabs() 
  {
    ArrayList<OptionTab> tabs = new ArrayList<OptionTab>();

    //Create Tabs with options
    OptionTab profile = new OptionTab("Profile",
      "General DESUMA application settings"),
      graph = new OptionTab("Graph", "Graph settings and display options"),
      states = new OptionTab("States", "State display options"), 
      transitions = new OptionTab("Transitions", "Transition display options");
    profile.setMnemonic(KeyEvent.VK_P); 
    graph.setMnemonic(KeyEvent.VK_G); 
    states.setMnemonic(KeyEvent.VK_S); 
    transitions.setMnemonic(KeyEvent.VK_T);
    addProfileOptions(profile);
    addGraphOptions(graph);
    addStateOptions(states); 
    addTransitionOptions(transitions); 
    tabs.add(profile);
    tabs.add(graph);
    tabs.add(states); 
    tabs.add(transitions);
    // tabNum is static, so it outlives this dialog and reopens the tab chosen at the last accept.
    // The guard keeps a stale index from going past the four tabs built here.
    if(tabNum < tabs.size())
      //To make sure that the tool bar can reset the Tab it was
      //in if it is created again later
      tabs.get(tabNum).setInitial(true);
    return tabs;
  }

  /**
   * Add profile & application specific settings.
   *
   * @param profile  Profile tab
   */
  protected void addProfileOptions(OptionTab profile) 
  {
    profile.addOption(new JLabel("Default folder"), folderPanel());
    showStatusPanel = 
      new JCheckBox("Show status panel",
		    selUser.getBoolean("status_panel_visible", true));
    profile.addOption("Default view", showStatusPanel);
    startNew =
      new JCheckBox("New workspace at startup",
		    selUser.getBoolean("startup_new_workspace", true));
    profile.addOption("Startup", startNew);
    deleteTemp = new JCheckBox("Delete Temporary Directory upon exit",
			    selUser.getBoolean("delete_Temp_Directory", false));
    profile.addOption("Temporary Folder", deleteTemp);
    printFooter = 
      new JCheckBox("Print footer with page numbers",  
      selUser.getBoolean("page_footer",true));
    profile.addOption("Printing", printFooter);
    profile.addOption("Plugins Directory", profilePanel());
  }
  
  protected JPanel profilePanel() {
    // Holds the Browse button followed by one row per stored plugin schema path.
    JPanel profilePanel = new JPanel();
  	profilePanel.setLayout(new BoxLayout(profilePanel, BoxLayout.Y_AXIS));
    JButton browseButton = new JButton("Browse...");
    profilePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    profilePanel.add(browseButton);
    browseButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e1) {
        File[] selFiles = GuiFileChooser.loadFile
        ("Selected XML plugin schema file", GuiFileChooser.XML_FILTER);
        // A null or empty result means the chooser was cancelled, so nothing is added.
        if(selFiles != null && selFiles.length > 0)
        {
          for(File selFile: selFiles){
          // find the first unused plugin slot
          int nextFreeSpot = 1;
          while(selUser.getProperty("plugins_Xml"+nextFreeSpot++) != null);
          // The post-increment overshoots by one, so step back to the first empty slot. With slots
          // 1 and 2 used, the loop tests 1, 2 and 3 and leaves 4; this gives 3.
          nextFreeSpot--;
          System.out.println("Free spot: "+nextFreeSpot);
          generatePluginLabel(profilePanel, selFile.getAbsolutePath());
          // The new path goes into the in-memory profile at once, in the slot after the last
          // one, as its label follows the last row. It reaches disk only when accepted() calls store().
          selUser.setProperty("plugins_Xml"+nextFreeSpot, 
          selFile.getAbsolutePath());
          }
          profilePanel.repaint();
          GuiProfileOptions.this.repaint();
        }
      }
    });
    //Now, go through and look for things in the selUser
    int counter = 1;
    // Slots are read from 1 upward and reading stops at the first missing key. Slot numbers must
    // therefore stay contiguous, which shuffleDownPluginList keeps.
    for(String aPluginDir = selUser.getProperty("plugins_Xml"+counter); 
    aPluginDir != null; aPluginDir = selUser.getProperty("plugins_Xml"+counter))
    {
      generatePluginLabel(profilePanel, aPluginDir);
      counter++;
    }
    return profilePanel;
  }
  
  /**
   * The rows follow the Browse button in slot order, so the Remove button passes its row's
   * current position to shuffleDownPluginList.
   */
  private void generatePluginLabel(final JPanel profilePanel, 
  String aPluginDir) {
    final JPanel directoryAndRemove = new JPanel(new WrapLayout());
    directoryAndRemove.setSize(352, 1);
    JLabel aDirectory = new JLabel(aPluginDir);
    JButton remove = new JButton("Remove");
    Dimension buttonSize = remove.getSize();
    remove.setSize((int)buttonSize.getWidth()/2, (int)buttonSize.getWidth()/2);
    remove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e1) {
        // The slot is removed from the in-memory profile straight away, not when the dialog is
        // accepted.
        shuffleDownPluginList(profilePanel.getComponentZOrder(directoryAndRemove));
        profilePanel.remove(directoryAndRemove);
        GuiProfileOptions.this.repaint();
      }
    });
    directoryAndRemove.add(aDirectory);
    directoryAndRemove.add(remove);
    resetJLabel(aDirectory);
    profilePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    profilePanel.add(directoryAndRemove);
  }

  /* Removes the given plugin slot and moves all higher slots down by one */
  protected synchronized final void shuffleDownPluginList(int cur) {
    selUser.remove("plugins_Xml"+cur);
    cur++;
    for(String higher = selUser.getProperty(
    "plugins_Xml"+(cur)); higher!= null;
    higher = selUser.getProperty("plugins_Xml"+(cur) )) {
      selUser.setProperty("plugins_Xml"+(cur-1), higher);
      cur++;
    }
    cur--;
    selUser.remove("plugins_Xml"+cur);
  }
  
  /**
   * Fixes both maximum and preferred width at 350 while keeping the label's own height, so long
   * paths stay inside the row.
   */
  private static void resetJLabel(JLabel toSet) {
    toSet.setFont(new Font("SansSerif", Font.PLAIN, 10));
    Dimension size = toSet.getMaximumSize();
    size.width = 350;
    toSet.setMaximumSize(size);
    size = toSet.getPreferredSize();
    size.width = 350;
    toSet.setPreferredSize(size);
  }
  
  /**
   * Builds the three mutually exclusive default-folder choices plus the chosen specific path.
   */
  protected JPanel folderPanel() {
    JPanel folderPane = new JPanel();
    folderLast = new JRadioButton("Last used folder");

    String currentLastFolder = selUser.getProperty("folder_last");
    if(currentLastFolder!=null && currentLastFolder.length()>0)
      folderLast.setToolTipText("Currently set to "+currentLastFolder);
    folderRunning = new JRadioButton("Running folder");
    folderRunning.setToolTipText("Current running folder is "+
      VALDEDEX.getUser().getProperty("folder_last"));
    folderSpecific = new JRadioButton("Specific folder:");
    Dimension size = folderSpecific.getMaximumSize();
    size.width = 125;
    folderSpecific.setMaximumSize(size);
    ButtonGroup folder = new ButtonGroup();
    folder.add(folderLast); folder.add(folderRunning);
    folder.add(folderSpecific);
    // A missing key means "pwd". Any value other than "specified" or "pwd" falls through to the
    // last-used folder, matching how accepted() writes "last".
    String folderDefault = selUser.getProperty("folder_default", "pwd");
    if(folderDefault.equals("specified"))
      folderSpecific.setSelected(true);
    else if(folderDefault.equals("pwd"))
      folderRunning.setSelected(true);
    else
      folderLast.setSelected(true);
    folderSpecificLoc = new JLabel
      (selUser.getProperty("folder_specified", ""));
    size = folderSpecificLoc.getMaximumSize();
    size.width = 350;
    folderSpecificLoc.setMaximumSize(size);
    size = folderSpecificLoc.getPreferredSize();
    size.width = 350;
    folderSpecificLoc.setPreferredSize(size);
    folderSpecificLoc.setFont(new Font("SansSerif", Font.PLAIN, 10));
    folderSpecificButton = new JButton("Browse...");
    folderSpecificButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        // Remembers the radio button that was on before browsing, so a cancelled chooser can
        // restore it.
        JRadioButton wasSelected = 
          folderLast.isSelected() ? folderLast :
          folderRunning.isSelected() ? folderRunning : folderSpecific;
	    
        // Specific folder is selected while the chooser is open and stays selected only if a
        // folder is picked.
        folderSpecific.setSelected(true);
        // opens a file chooser and returns the selected file
        File[] selFiles = GuiFileChooser.directory
          ("Select folder");
        if(selFiles != null && selFiles.length > 0)
        { 
          folderSpecificLoc.setText(
            selFiles[0].getAbsolutePath());
          Dimension size = folderSpecificLoc.getMaximumSize();
          size.width = 350;
          folderSpecificLoc.setMaximumSize(size);
          size = folderSpecificLoc.getPreferredSize();
          size.width = 350;
          folderSpecificLoc.setPreferredSize(size);
        } else {
          wasSelected.setSelected(true);
        }
      }
    });
    folderPane.setLayout(new BoxLayout(folderPane, BoxLayout.Y_AXIS));
    folderLast.setAlignmentX(Component.LEFT_ALIGNMENT);
    folderRunning.setAlignmentX(Component.LEFT_ALIGNMENT);
    folderSpecific.setAlignmentX(Component.LEFT_ALIGNMENT);
    folderPane.add(folderLast); folderPane.add(folderRunning);
    JPanel specificPanel = new JPanel();
    specificPanel.setLayout(new BoxLayout(specificPanel, BoxLayout.X_AXIS));
    specificPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    specificPanel.add(folderSpecific);
    specificPanel.add(folderSpecificButton);
    folderPane.add(specificPanel);
    // A left inset the width of an empty radio button lines the path up under the text of the
    // "Specific folder:" button.
    folderSpecificLoc.setBorder(new EmptyBorder(0, 
      new JRadioButton().getPreferredSize().width, 0, 0));
    folderPane.add(folderSpecificLoc);
    return folderPane;
  }
  
  /**
   * Add graph drawing and interaction settings.
   *
   * @param graph
   */
  protected void addGraphOptions(OptionTab graph) 
  {
    //Background color
    addColorButton(graph, "Background color", "graph_bg_color");
    //Layout style
    styleSelection = new JComboBox(STYLES);
    // Profile values are stored lowercase and turned back, first letter upper case, to match the
    // combo entries. For example "fast organic" becomes "Fast organic".
    styleSelection.setSelectedItem
      (GuiConstants.convertToTitleCase(selUser.getProperty("layout")));
    graph.addOption("Layout style", GuiUtils.fixWidth(styleSelection));
    //Show grid
    graph.addOption("Grid visible", 
      gridCheck = new JCheckBox((String)null, selUser.getBoolean("grid_visible", true)));
    //Grid style
    gridSelection = new JComboBox(GRIDS);
    gridSelection.setSelectedItem(GuiConstants.convertToTitleCase
      (selUser.getProperty("grid_style")));
    graph.addOption("Grid style", GuiUtils.fixWidth(gridSelection));
    //Grid color
    addColorButton(graph, "Grid color", "grid_color");
    // Grid width
    gridSlider = new JSlider(1, 100, selUser.getInt("grid_size", 4));
    Dimension d = gridSlider.getPreferredSize();
    gridSlider.setPreferredSize(new Dimension(120, d.height));
    JLabel width = GuiUtils.sliderLabel(gridSlider, "pixel", "pixels");
    graph.addOption(new Option("Grid width", gridSlider, width));  
    //Snap to grid enabled
    graph.addOption("Snap to grid",
      gridSnap = new JCheckBox("Enabled", selUser.getBoolean("grid_snap", true)));
    //Antialiasing Enabled
    graph.addOption("Antialiasing", 
      aliasCheck = new JCheckBox("Enabled", selUser.getBoolean("antialias", true)));
    //Drag-into-group addition enabled
    graph.addOption("Drag state into group to add", 
      intoCheck = new JCheckBox("Enabled", selUser.getBoolean("drag_group_addition", true)));
    //Drag-out-of-group removal enabled
    graph.addOption("Drag state out of group to remove", 
      outOfCheck = new JCheckBox("Enabled", selUser.getBoolean("drag_group_removal", true)));
    //Enables autolayout by default
    graph.addOption("Graph auto-layout", 
      autoLayoutCheck = new JCheckBox("Enabled", selUser.getBoolean("auto_layout", false)));
  }

  /**
   * Add state graphical display settings.
   *
   * @param states
   */
  protected void addStateOptions(OptionTab states)
  {
    //Background color
    addColorButton(states, "State background color", "state_bg_color");
    //Border color
    addColorButton(states, "State border color", "state_border_color");
    //Initial state background
    addColorButton(states, "Initial state background", "initial_state_bg_color");
    //Transition into initial state enabled
    initTransCheck = new JCheckBox("Enabled", selUser.getBoolean("indicator_arrow", true));
    states.addOption("Transition into initial state", initTransCheck);    
    //Marked state background
    addColorButton(states, "Marked state background color", "marked_state_bg_color");
    //Opacity-failed state background
    addColorButton(states, "Opacity-failed state background color", "opacity_fail_bg_color");
    //Marked state border
    addColorButton(states, "Marked state border color", "marked_state_border_color");
    //Double circle
    doubleCircleCheck = new JCheckBox
      ("Enabled", selUser.getBoolean("marked_double",true));
    states.addOption("Double circle border on marked states", doubleCircleCheck); 
    //Selection color
    addColorButton(states, "Selection color", "selection_color");
    //Has auto-resize
    autoResizeCheck = new JCheckBox("Enabled", selUser.getBoolean("auto_resize", true));
    states.addOption("Auto-resize states", autoResizeCheck); 
    //Slider for state handles (for resizing)
    stateHandleSize = new JSlider(1, 15, selUser.getInt("state_handle_size", 3));
    Dimension d = stateHandleSize.getPreferredSize();
    stateHandleSize.setPreferredSize(new Dimension(120, d.height));
    JLabel width = GuiUtils.sliderLabel(stateHandleSize, "pixel", "pixels");
    states.addOption(new Option("Resize handle size", stateHandleSize, width));
    //Color for state resize handles
    addColorButton(states, "Resize handle color", "state_handle_color");
  }

  /**
   * Add transition graphical display settings.
   *
   * @param trans
   */
  protected void addTransitionOptions(OptionTab trans) 
  {
    //Color
    addColorButton(trans, "Transition color", "trans_color");
    //Slider for transition thickness
    transThickSlider = new JSlider(10, 50, (int)(10*selUser.getFloat("trans_thickness", 1)));
    Dimension d = transThickSlider.getPreferredSize();
    transThickSlider.setPreferredSize(new Dimension(120, d.height));
    // The 0.1 factor makes the label show the real thickness, e.g. 25 shows as 2.5.
    JLabel width = GuiUtils.sliderLabel(transThickSlider, "pixel", "pixels", 0.1);
    trans.addOption(new Option("Transition thickness", transThickSlider, width));
    //Are transition labels moveable
    transMovable = new JCheckBox
      ("Enabled", selUser.getBoolean("trans_labels_moveable", true));
    trans.addOption("Transition labels movable", transMovable);  
    //Are transitions bendable
    String bendableTT = "If enabled, use shift-click on a transition to add new path points to a transition";
    transBendable = new JCheckBox("Enabled", selUser.getBoolean("trans_bendable", true));
    JLabel bendableLabel = new JLabel("Transitions bendable");
    bendableLabel.setToolTipText(bendableTT);
    transBendable.setToolTipText(bendableTT);
    trans.addOption(bendableLabel, transBendable);
    //Resize handle size
    transHandleSize = new JSlider(2, 15, selUser.getInt("trans_handle_size", 4));
    d = transHandleSize.getPreferredSize();
    transHandleSize.setPreferredSize(new Dimension(120, d.height));
    width = GuiUtils.sliderLabel(transHandleSize, "pixel", "pixels");
    JLabel handleTitle = new JLabel("Handle size");
    String tt = "Handles are used to define transition paths and move transitions from one state to another";

    handleTitle.setToolTipText(tt);
    transHandleSize.setToolTipText(tt);
    width.setToolTipText(tt);
    trans.addOption(new Option(handleTitle, transHandleSize, width));
    //Handle color
    addColorButton(trans, "Handle color", "trans_handle_color");  
    transSelection = new JComboBox(TRANS_STYLES);
    //Transition line style
    transSelection.setSelectedItem
      (GuiConstants.convertToTitleCase(selUser.getProperty("trans_style")));
    trans.addOption("Line style", GuiUtils.fixWidth(transSelection));

  }

  /**
   * Creates a new color edit button and adds it to the given tab with the given
   * name.
   *
   * @param tab   option tab
   * @param name  option name
   * @param key   profile key to use
   */
  protected void addColorButton(OptionTab tab, String name, String key) 
  {
    // Every colour button is tracked so accepted() can write all of them back in one pass.
    ColorEditButton color = new ColorEditButton(key);
    tab.addOption(name, color);
    colorButtons.add(color);
  }

  /**
   * When the user clicks ok, then default settings based on what
   * is selected on each of the tabs is saved to the user preferences.
   *
   * @param accepted true if save was clicked - false otherwise.
   */
  public void accepted(boolean accepted)
  {
    //this is called regardless of whether the user canceled the changes
    if(!accepted)
      return;
    // Only recorded on accept, so a cancelled dialog reopens on the previously accepted tab.
    tabNum = tabs.getSelectedIndex();
    // update all color prefs
    for(ColorEditButton color : colorButtons)
      color.saveColor();

    //Folder properties
    selUser.setProperty("folder_specified", folderSpecificLoc.getText());
    // Same three-way mapping as folderPanel reads back: "specified", "pwd", otherwise "last".
    selUser.setProperty("folder_default",
      folderSpecific.isSelected() ? "specified" :
      (folderRunning.isSelected() ? "pwd" : "last"));
    //Visibility properties
    boolean oldStatusPanelVisible = selUser.getBoolean
      ("status_panel_visible", true);
    selUser.setProperty("status_panel_visible",
      showStatusPanel.isSelected());
    selUser.setProperty("page_footer", printFooter.isSelected());
    selUser.setProperty("startup_new_workspace",  startNew.isSelected());
    selUser.setProperty("delete_Temp_Directory",  deleteTemp.isSelected());
    //Graph properties
    selUser.setProperty("layout",
      ((String)styleSelection.getSelectedItem()).toLowerCase());
	  selUser.setProperty("antialias", aliasCheck.isSelected());
    selUser.setProperty("grid_visible", gridCheck.isSelected());
    selUser.setProperty("grid_style", 
      ((String)gridSelection.getSelectedItem()).toLowerCase());
    // Slider values are stored as decimal strings.
    selUser.setProperty("grid_size", gridSlider.getValue()+"");
    selUser.setProperty("grid_snap", gridSnap.isSelected());
    selUser.setProperty("drag_group_addition", intoCheck.isSelected());
	  selUser.setProperty("drag_group_removal", outOfCheck.isSelected());
	  selUser.setProperty("auto_layout", autoLayoutCheck.isSelected());
	  GuiFrame.updateAutoLayoutButton(autoLayoutCheck.isSelected());
    //State Properties
    selUser.setProperty("indicator_arrow", initTransCheck.isSelected());
    selUser.setProperty("marked_double", doubleCircleCheck.isSelected());
	  selUser.setProperty("auto_resize", autoResizeCheck.isSelected());
	  selUser.setProperty("state_handle_size", stateHandleSize.getValue()+"");
    //Transition properties
	  selUser.setProperty("trans_thickness", transThickSlider.getValue()/10.0+"");
	  selUser.setProperty("trans_labels_moveable", transMovable.isSelected());
    selUser.setProperty("trans_bendable", transBendable.isSelected()); 
    selUser.setProperty("trans_handle_size", transHandleSize.getValue()+"");
    selUser.setProperty("trans_style", 
      ((String)transSelection.getSelectedItem()).toLowerCase());
    // save if possible
    try{
      selUser.store();
    } catch(IOException e){
      GuiFrame.showError("Unable to save preferences: " +
			 e.getMessage());
      return;
    }
    //-----------------------------------------------------
    //APPLY ALL PREFERENCES TO ALL OPEN GRAPHS
    //-----------------------------------------------------
    for(Component comp: 
	GuiFrame.getTabs().getComponents()){
      if(comp instanceof GuiGraphTab)
      {
        ((GuiGraphTab)comp).getGraph().updateGraph();
      }
    }
    if(oldStatusPanelVisible != showStatusPanel.isSelected())
      GuiFrame.toggleStatus
        (showStatusPanel.isSelected());

    // Plugins are reloaded so slot additions and removals made on the Profile tab take effect.
    VALDEDEX.unloadPlugins();
    VALDEDEX.loadPlugins();
    
  }
  
  // Custom button class that shows Color in a JButton's icon
  // clicking on the button brings up a JColorChooser
  private class ColorEditButton extends JButton implements ActionListener
  {
    private String key;
    private Color color;

    public ColorEditButton(String key) 
    {
      super("Edit");
      this.key = key;
      this.color = selUser.getColor(key);
      updateIcon();
      addActionListener(this);
    }

    /**
     * Draws a 25x18 swatch of the current colour with a one-pixel black frame.
     */
    public void updateIcon()
    {
      int iconHeight = 18, iconWidth = 25;
      BufferedImage img = new BufferedImage
	    (iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB);
	    int colorRGB = color.getRGB(), edgeRGB = Color.black.getRGB();
      int[] pixels = new int[iconHeight*iconWidth];
      // Pixels are row-major, so the last row starts at 25 * 17 = 425.
      int bottomStart = iconWidth*(iconHeight - 1);
      for(int i = 0; i < pixels.length; i++)
	    {
        // Top row, bottom row, first column (i % 25 == 0) and last column (i % 25 == 24) form the
        // black edge. Everything else is the colour.
        pixels[i] = 
          (i < iconWidth || i >= bottomStart || 
          i % iconWidth == 0 || i % iconWidth == iconWidth-1)
          ? edgeRGB : colorRGB;
	    }
      img.setRGB(0, 0, iconWidth, iconHeight, pixels, 0, iconWidth);
      setIcon(new ImageIcon(img));
    }

    public void saveColor()
    {
      selUser.setColor(key, color);
    }

    public void actionPerformed(ActionEvent e)
    {
      // One static chooser is created lazily and shared by every colour button and dialog
      // instance. Setting this button's colour first stops it showing the last button's pick.
      if(colorChooser == null)
        colorChooser = new JColorChooser();
      colorChooser.setColor(color);
      ActionListener acceptColor = new ActionListener()
      {
       public void actionPerformed(ActionEvent e) 
       {
        color = colorChooser.getColor();
        updateIcon();
       }
      }; 
      // The dialog is modal. Only OK runs acceptColor, and cancel has no listener, so a cancelled
      // choice leaves this button's colour and icon unchanged.
      JDialog cd = JColorChooser.createDialog
	    (GuiProfileOptions.this, "Choose color", true, colorChooser, 
      acceptColor, null);
      cd.setVisible(true);
    }
  } // end ColorEditButton class


}
