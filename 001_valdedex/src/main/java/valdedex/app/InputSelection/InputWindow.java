package valdedex.app.InputSelection;

import valdedex.VALDEDEX;
import valdedex.app.GuiConstants;
import valdedex.app.GuiFrame;
import valdedex.app.InputSelection.InputUtil.InputGetter;
import valdedex.app.InputSelection.InputUtil.PanelMaker;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.behavior.ExecutePlugin;
import valdedex.pluginTypes.Plugin;
import valdedex.pluginTypes.PluginPerformer;
import valdedex.xml.plugin.Argument;
import valdedex.xml.plugin.ExpectedInsOuts;
import valdedex.xml.pluginDesumaSide.ObjectFactory;
import valdedex.xml.pluginDesumaSide.Output;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class InputWindow extends JFrame implements PluginPerformer, WindowListener{

	public ArrayList<InputPanel<?>> internalPanels = new ArrayList<InputPanel<?>>();
	private static final String APP_WIN_ICON_PATH = "images/logo.jpg";

	
	private JPanel actualContentPane = new JPanel();
	protected JScrollPane contentPane = new JScrollPane(actualContentPane);
	private String pluginLocation;
	private String language;
	protected Dimension defDimSpec = new Dimension(1099, 100);
	private List<Argument> arguments;
	private String pluginName;

	
	/**
	 * Builds one input panel per argument and positions the window centered
	 * over the main frame, which is disabled while this window is open.
	 * 
	 * @param name
	 * @param title
	 * @param about
	 * @param location
	 * @param language
	 * @param outline
	 */
	protected InputWindow(String name, String title, String about, String location, String language, ExpectedInsOuts outline){
		super(title);
		// The scroll pane goes into the real frame content pane; everything else is added through
		// getContentPane, which returns the panel inside the scroll pane.
		super.getContentPane().add(contentPane);
		this.addWindowListener(this);
		this.getContentPane().setLayout(new WrapLayout());
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.getContentPane().setSize(defDimSpec);
		this.setMinimumSize(defDimSpec);
		this.setIconImage(GuiConstants.loadIcon(APP_WIN_ICON_PATH).getImage());
		this.getContentPane().setMinimumSize(defDimSpec);
		add(new MessageArea(about));
		this.pluginLocation = location;
		this.language = language;
		this.pluginName = name;
		arguments = outline.getArguments();
		
		for(Argument anArgument : arguments){
			// Arguments with no panel are skipped, so internalPanels can hold fewer entries than
			// arguments.
			InputPanel panelMade = PanelMaker.makePanel(anArgument, this);
			if(panelMade != null){
				this.add(panelMade);
			}
		}
		// The submit panel is added last through add(InputPanel), so it also ends up in
		// internalPanels after every argument panel.
		this.add(new SubmitPanel(this));
		// Packing twice with a repaint between lets wrapped rows settle before the size used for
		// centring is read.
		pack();
		repaint();
		pack();
		

		// Offsets are half the size difference so the window's centre lands on the main frame's
		// centre; e.g. a 1099x400 window over an 800x600 frame gives (149, -100), placing it 149
		// left and 100 below the frame's corner.
		Dimension diff = new Dimension((this.getSize().width - VALDEDEX.getFrame().getSize().width) / 2, 
				(this.getSize().height - VALDEDEX.getFrame().getSize().height) / 2);
		// The main frame stays disabled until windowClosed re-enables it, so the user cannot
		// change the model while arguments are being chosen.
		VALDEDEX.getFrame().setEnabled(false);
		this.setLocation(new Point(VALDEDEX.getFrame().getLocation().x - diff.width, 
				VALDEDEX.getFrame().getLocation().y - diff.height));
		this.setVisible(true);

	}
	
	protected InputWindow(){
		super();
	}

	
	/**
	 * Simple override method to add InputPanels to our contentPane
	 * @param aPanel panel to add and keep track of
	 */
	public void add(InputPanel<?> aPanel){
		super.add(aPanel);
		internalPanels.add(aPanel);
	}
	
	
	/**
	 * Method used to hide the inner workings of this class, that is it actually has
	 * a Container named contentPane for various other uses however we want others
	 * to use it as part of the frame
	 * 
	 */
	public Container getContentPane(){
		return actualContentPane;
	}
	
	/**
	 * Only automaton and option panels are rebuilt, since they are the panels whose content
	 * depends on the loaded automata.
	 */
	public void automatonAdded(){
		for (Component component : this.getContentPane().getComponents()){
			if(component instanceof AutomatonInput || component instanceof OptionPanel){
				((InputPanel)component).instantiateSelf();
			}
		}
	}
	
	public static InputWindow getInstance(String name, String title, String about, 
			String location, String language, ExpectedInsOuts outline){
		return new InputWindow(name, title, about, location, language, outline);
	}


	public ArrayList<InputPanel<?>> getInternalPanels(){
		// Returns a copy so callers iterating it are unaffected by later additions.
		return new ArrayList<InputPanel<?>>(internalPanels);
	}
	
	

	/**
	 * Simple function that gets called when all our inputs are considered valid
	 */
	public void allValid(){
		// The plugin runs before dispose, so the panels still hold the user's values while it
		// reads them.
		ExecutePlugin.go(this);
		dispose();
	}


	public Output perform() {
		ObjectFactory maker = new ObjectFactory();
		Output desumaSideInfo = maker.createOutput();
		ArrayList<String> clArguments = new ArrayList<String>();
		ArrayList<File> veryTempFiles = new ArrayList<File>(); 
		String tempLocale = Plugin.getTempDirectory(pluginName); //to use as a default
		int indexCur = 0;
		ArrayList<ArrayList<String>> autoNames = new ArrayList<ArrayList<String>>();

		try {
			// parsePanel returns how many panels the argument consumed, which keeps indexCur aligned
			// with internalPanels as it advances past them.
			for(Argument anArgument : arguments){
				InputPanel<?> cur = internalPanels.get(indexCur);
				indexCur += InputGetter.parsePanel(this, autoNames, indexCur, cur, anArgument, 
						clArguments, tempLocale, veryTempFiles, desumaSideInfo);
			}
			String[] stringFiller = new String[0];
			String[] execString = Plugin.createExecString(language, addExtension(pluginLocation, language), clArguments.toArray(stringFiller));
			// A language that nothing runs is reported, and no plug-in runs.
			if(execString == null) throw new IOException("Cannot run a plug-in written in " + language + ".");
			System.out.println("Exec String:");
			for(String line : execString) System.out.println("\t" + line);
			System.out.println("Done exec \n");

			Process p = Runtime.getRuntime().exec(execString);
			// The error stream is read on its own thread while the output is read here, so a plug-in
			// that writes more than a pipe holds never blocks; both are complete once it exits.
			FutureTask<String> errors = new FutureTask<String>(() -> Plugin.getStreamAsString(p.getErrorStream()));
			new Thread(errors).start();
			String output = Plugin.getStreamAsString(p.getInputStream());
			p.waitFor();
			String holder = errors.get();
			if(holder != null && holder.trim().length() > 0)
				desumaSideInfo.getErrorMessages().add(holder);
			holder = output;
			if(holder != null && holder.trim().length() > 0)
				desumaSideInfo.getOutputMessages().add(holder);
			desumaSideInfo.setReturnValue(BigInteger.valueOf(p.exitValue()));
			return desumaSideInfo;
		} catch (IOException | UncheckedIOException e) {
			GuiFrame.showError(e.getMessage());
			return null;
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private String addExtension(String exeLoc, String language) {
		// Only C plugins on Windows get the .exe suffix; every other language uses the location
		// unchanged.
		if (language.toLowerCase().equals("c") && GuiConstants.RUNNING_ON_WINDOWS){
			return exeLoc + ".exe";	
		}else{
			return exeLoc;
		}
	}

	/**
	 * Joins the automaton names with the given fix placed between them.
	 * A single name gets the fix appended, no names returns the fix alone.
	 * 
	 * eg first_fix_second_fix_third
	 * 
	 * @param fix
	 * @param inAutoNames
	 * @return the joined name
	 */
	public static String placeBetween(String fix, ArrayList<String> inAutoNames){
		// An empty list returns the fix alone; e.g. ["a"] with "x" gives "a_x", and ["a","b","c"]
		// gives "a_x_b_x_c".
		if(inAutoNames.size() == 0)return fix;
		StringBuffer name = new StringBuffer();
		name.append(inAutoNames.get(0));
		int numAuto = inAutoNames.size();
		if(numAuto == 1)
			name.append("_" + fix);
		else{
			for(int i = 1; i < numAuto; i++){
				name.append("_" + fix + "_");
				name.append(inAutoNames.get(i));
			}
		}
		
		return name.toString();
	}
	
	
	
	public void windowOpened(WindowEvent event) {
		//NOTHING HAPPENS HERE
	}

	/**
	 * Closing refreshes the current automaton's graph, if one is loaded, since the plugin may have
	 * changed it.
	 */
	public void windowClosing(WindowEvent event) {
		AutomatonInterface ai = GuiFrame.getModel().getAutomaton();
		if(ai != null) ai.getGraph().updateGraph();
	}

	/**
	 * The main frame is re-enabled here on every close path, including dispose after submit.
	 */
	public void windowClosed(WindowEvent event) {
		GuiFrame.getOnlyInstance().setVisible(true);
		GuiFrame.getOnlyInstance().setEnabled(true);
	}

	public void windowIconified(WindowEvent event) {
		//NOTHING HAPPENS HERE
	}

	public void windowDeiconified(WindowEvent event) {
		//NOTHING HAPPENS HERE
	}

	public void windowActivated(WindowEvent event) {
		//NOTHING HAPPENS HERE
	}

	public void windowDeactivated(WindowEvent event) {
		//NOTHING HAPPENS HERE
	}

}
