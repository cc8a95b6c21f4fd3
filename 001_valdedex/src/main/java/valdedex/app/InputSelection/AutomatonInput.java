package valdedex.app.InputSelection;

import BelviVio.AutoType;

import valdedex.VALDEDEXModel;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.commands.windows.Open;
import valdedex.xml.plugin.InputGraphsType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;

/** The default policie of this class is enact limits on selection. This can be changed to allow 
 * for indefinite selection */
public class AutomatonInput extends InputPanel<ArrayList<AutomatonInterface>> {
    /* Line specific to AutomatonInput */
    protected ArrayList<AutomatonCheckBox> checkBoxes = new ArrayList<AutomatonCheckBox>();
    protected JButton chooseFile = new JButton("Open other automaton");
    protected int selectionLimit;/*! int value representing the max input */
    /*! counts down number of checkboxes left selectable */
    protected int counter;
    protected LimitEnforcer enforcer = new LimitEnforcer(this);
    protected int minimalSelection;
    
    //The minimum number of agents per automaton input & maximum number of agents per automaton input
    //0 currently means there is no maximum
    private int minAgents;
    private int maxAgents;
    
    //File opening policy
    protected OpenAndAddFile openFileListener = new OpenAndAddFile(this);

    
    protected boolean instantiating = false;
    
    private InputWindow hostedFrame;
    
    /**
     * @param anAutoBox the plug-ins description of expected input
     * @param enforcerPolicy the policy which determines how the automaton instances will be limited, 
     * i.e. which can be selected
     */
    public AutomatonInput(InputGraphsType anAutoBox, InputWindow target, LimitEnforcer enforcerPolicy, 
            OpenAndAddFile filePolicy){
        // The delegated constructor already built the panel once with the default policies; it is
        // rebuilt here so the checkboxes use the supplied enforcer, and the limits are read again
        // after that rebuild resets counter.
        this(anAutoBox, target);
        enforcer = enforcerPolicy.newInstance(this);
        chooseFile.removeActionListener(openFileListener);
        openFileListener = filePolicy.newInstance(this);
        chooseFile.addActionListener(openFileListener);
        instantiateSelf();
        selectionLimit = anAutoBox.getMaxInput().get(0);
        counter = selectionLimit;
        minimalSelection = anAutoBox.getMinInput().get(0);
    }
    /**Constructs the input panel and associated listeners from the 
     * plug-in's description of expected input.  */
    public AutomatonInput(InputGraphsType anAutoBox, InputWindow target){
    	//anAutoBox.getAbout().get(0) corresponds to the topMessage of this panel
        super(anAutoBox, anAutoBox.getAbout().get(0));
        hostedFrame = target;
        instantiateSelf();
        selectionLimit = anAutoBox.getMaxInput().get(0);
        counter = selectionLimit;
        minimalSelection = anAutoBox.getMinInput().get(0);
    	minAgents = anAutoBox.getMinAgent();
    	maxAgents = anAutoBox.getMaxAgent();
        // Attaches the default open listener; the other constructor swaps in its own.
        chooseFile.addActionListener(openFileListener);
    }

    /** Like for other elements, when the automaton is opened in another frame,
     * this prompts the adding of the new element to be selected.
     */
    public synchronized void instantiateSelf(){
        // Rebuilds the checkbox list from the model while keeping the selected and enabled state
        // of boxes that were already listed, matched by position.
        instantiating = true;
        removeAll();
        add(topMessage);

        /* all those currently checked and enabled, will be checked and enabled after
         * updating is complete */
        boolean[] checks = new boolean[checkBoxes.size()];
        boolean[] enables = new boolean[checkBoxes.size()];
        int counter = 0;
        // Reset to the full limit because the rebuilt boxes start unchecked; restoring their
        // selections below decrements it again through the enforcer.
        this.counter = selectionLimit;

        for (JCheckBox box: checkBoxes){
            checks[counter] = box.isSelected();
            enables[counter] = box.isEnabled();
            counter++;
        }
        
        checkBoxes = new ArrayList<AutomatonCheckBox>();
        int index = 0;
        for (AutomatonInterface anAuto: VALDEDEXModel.getAllAutomaton()) {
        	if(anAutoPassed(anAuto)) {
        		add(anAuto, index);
        		index++;
        	};
        }

        /* enforcer.itemStateChanged is called automatically which will 
         * change the counter properly. Boxes beyond the new list are dropped. */
        counter = Math.min(counter, checkBoxes.size()) - 1;
        for (;counter >= 0; counter--) {
            checkBoxes.get(counter).setSelected(checks[counter]);
            checkBoxes.get(counter).setEnabled(enables[counter]);
        }
        
        add(chooseFile);
        
        hostedFrame.pack();

        instantiating = false;
    }
    
    public boolean anAutoPassed(AutomatonInterface anAuto){
    	int numAgents = anAuto.getNumberOfAgents();
    	// A maxAgents of 0 means no upper bound on agents.
    	if((numAgents >= minAgents) && ((numAgents <= maxAgents) || (maxAgents == 0)))
    		return true;
    	else
    		return false;
    }

    /** Meant to be used to add an AutomatonCheckBox to the panel */
    private void add(AutomatonInterface nextBox, int indexOfAuto) {
        //add the actual check box itself
        AutomatonCheckBox checkBox = new AutomatonCheckBox(nextBox, indexOfAuto);
        //add the ItemListener
        checkBox.addItemListener(enforcer);
        
        super.add(checkBox);
        checkBoxes.add(checkBox);
    }

    /** Valid once at least minimalSelection boxes are checked. */
    public boolean isValidInput() {
        // selectionLimit - counter is how many boxes are checked; for example, limit 3 and counter
        // 1 means 2 are checked.
        if (selectionLimit - counter >= minimalSelection) {
            setValidBorder();
            return true;
        } else {
            setInvalidBorder();
            return false;
        }
    }

    public String issueMessage() {
        if (isValidInput()) {
            return "";
        } else {
            // For example, with a minimum of 2 and one box checked, the message says "Needs 1 more
            // inputs selected".
            return "Needs " + (minimalSelection - (selectionLimit - counter)) + " more inputs selected";
        }
    }

    public ArrayList<AutomatonInterface> getSelectedInput() {
        if (!isValidInput()) {
            // Returns null instead of a partial list when too few are checked.
            return null;
        }

        ArrayList<AutomatonInterface> returns = new ArrayList<AutomatonInterface>();

        for (AutomatonCheckBox checkBox: checkBoxes) {
            if (checkBox.isSelected()) {
                returns.add(checkBox.attachedTo);
            }
        }

        return returns;
    }

    /**
     * Specific checkbox which will store the associated AutomatonInterface with it
     */
    protected class AutomatonCheckBox extends JCheckBox{
        public AutomatonInterface attachedTo;
        //position among the listed automata
        public final int index;

        public AutomatonCheckBox(AutomatonInterface auto, int indexOfAuto){
            super(auto.getName());
            attachedTo = auto;
            index = indexOfAuto;
        }
    }

    /**
     * Keeps the owner's counter equal to the remaining free selections and locks unchecked boxes
     * once it reaches 0.
     */
    static protected class LimitEnforcer implements ItemListener{
        protected AutomatonInput owner;

        public LimitEnforcer(AutomatonInput automatonInput) {
            owner = automatonInput;
        }
        
        /**
         * Policies are passed as prototypes; newInstance binds a copy to the new panel, so
         * subclasses should override it to keep their type.
         */
        public LimitEnforcer newInstance(AutomatonInput newOwner) {
            return new LimitEnforcer(newOwner);
        }

        /* at capacity disables the unchecked boxes; unchecking one enables them again */
        public void itemStateChanged(ItemEvent e){
            JCheckBox changed = (JCheckBox) e.getSource();
            //A box has been checked
            if ( changed.isSelected()){
                owner.counter--;
                if ( owner.counter == 0){
                    for (JCheckBox aBox: owner.checkBoxes){
                        if ( !aBox.isSelected()){
                            aBox.setEnabled(false);
                        }
                    }
                }
            } else {
                //A box has been unselected
                if (owner.counter == 0) {
                    for (JCheckBox aBox: owner.checkBoxes){
                        aBox.setEnabled(true);
                    }
                }
                owner.counter++;
            }
        }
    }

    static public class OpenAndAddFile implements ActionListener {
        private AutomatonInput owner;

        public OpenAndAddFile(AutomatonInput automatonInput) {
            owner = automatonInput;
        }

        public OpenAndAddFile newInstance(AutomatonInput newOwner) {
            return new OpenAndAddFile(newOwner);
        }

        public void actionPerformed(ActionEvent event){
            //The file type to open is determined by the AutoType object. 
        	//Use AutoType.TEXT for Text files...
            Open open = new Open(AutoType.TEXT);
            open.actionPerformed(event);
            
            //After the new Automaton has been added, tell the hosting frame
            //that it needs to update itself.
            owner.hostedFrame.automatonAdded();
        }
    }
    
    /** returns the frame this input panel (and the base frame) is hosted by */
    public InputWindow getHostedFrame(){
    	return hostedFrame;
    }
    
}
