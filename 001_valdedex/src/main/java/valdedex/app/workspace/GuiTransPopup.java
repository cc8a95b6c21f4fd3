/*
 * Swing dialog for creating a transition between two states of an automaton, or editing an
 * existing one. Each constructor records the source state, target state and automaton, sizes one
 * checkbox array per agent, then opens the dialog. getOptions builds the form widgets and keeps
 * them in fields that verify and accepted later read, so getOptions must run before either.
 * accepted applies the name, legality and per-agent flags inside a beginUpdate/endUpdate pair on
 * the automaton.
 */
package valdedex.app.workspace;

import valdedex.VALDEDEX;
import valdedex.Utils;
import valdedex.app.options.ContainedOptionsDialog;
import valdedex.app.options.GuiUtils;
import valdedex.app.options.Option;
import valdedex.app.options.OptionsDialog;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog used for adding/editing transitions.
 */
public class GuiTransPopup extends OptionsDialog implements ContainedOptionsDialog {

	private JTextField transName;
	/**
	 * Null selects new-transition mode; accepted assigns it once the transition is created.
	 */
	private TransitionInterface trans = null;
	StateInterface from;
	private StateInterface to;
	private AutomatonInterface automaton;
	private JComboBox transDirection;

	private JPanel boxPanel = new JPanel(new FlowLayout());
	private JComboBox transFrom;
	private JComboBox transTo;
	/**
	 * Static, so one label instance is shared by every dialog of this class.
	 */
	private static JLabel toLabel = new JLabel(" to ");
	private JCheckBox legal;
	private JCheckBox[] observable;
	private JCheckBox[] controllable;

	private static final int WIDTH = 400;
	private static final int HEIGHT = 300;

	public static final String NEW_TRANSITION_NAME = "trans";

	/** Creates a new dialog box for editing an existing transition. */
	public GuiTransPopup(TransitionInterface trans) {
		super(VALDEDEX.getFrame(), "Edit transition");
		this.trans = trans;
		this.from = trans.getSourceState();
		this.to = trans.getTargetState();
		this.automaton = trans.getAutomaton();
		// One slot per agent, indexed from 0, while the row labels number agents from 1.
		this.observable = new JCheckBox[automaton.getNumberOfAgents()];
		this.controllable= new JCheckBox[automaton.getNumberOfAgents()];
		this.setSize(WIDTH, HEIGHT);
		showDialog();
	}

	/** Creates a new dialog box for adding a transition. */
	public GuiTransPopup(StateInterface fromState, StateInterface toState) {
		super(VALDEDEX.getFrame(), "New transition");
		this.from = fromState;
		this.to = toState;
		this.automaton = fromState.getAutomaton();
		this.observable = new JCheckBox[automaton.getNumberOfAgents()];
		this.controllable= new JCheckBox[automaton.getNumberOfAgents()];
		this.setSize(WIDTH, HEIGHT);
		showDialog();
	}
	
	@Override
	public boolean showDialog() {
		return super.showDialog();
	}
	
	@Override
	public List<Option> getOptions() {
		String name;
		LinkedList<Option> opts = new LinkedList<Option>();
		// Only the name-finding for loop belongs to the else; the later lines run in both modes. A
		// new name starts at "trans" and is incremented until the source state has no outgoing
		// transition with that name.
		if (trans != null)
			name = trans.getName();
		else
			for (name = NEW_TRANSITION_NAME; from.hasOutgoingTransition(name); name = Utils.incrementName(name));
				opts.add(new Option("Transition name",transName = GuiUtils.textField(name)));
				// The source and target can be re-chosen only for a new transition; an edited
				// transition keeps its endpoints.
				if (trans == null) {
					transFrom = new JComboBox(automaton.getStateNames());
					transTo   = new JComboBox(automaton.getStateNames());
					transFrom.setPreferredSize(new Dimension(118,25));
					transTo.setPreferredSize(new Dimension(118,25));
					transFrom.setSelectedItem(from.getName());
					transTo.setSelectedItem(to.getName());
					boxPanel.add(transFrom);
					boxPanel.add(toLabel);
					boxPanel.add(transTo);

					opts.add(new Option("Direction",transFrom,toLabel,transTo));
				}
				opts.add(new Option("Legal", legal = new JCheckBox("Legal", (trans == null || trans.isLegal()))));
				int numAgents = automaton.getNumberOfAgents();

				//One controllable and one observable option per agent.
				for (int curAgent = 1; curAgent<=numAgents;curAgent++){
					// The suffix is added only when there are several agents; with three agents,
					// agent 2 gets "Controllable by 2" and "Observable by 2".
					String addedOnto = (numAgents==1)?"":" by "+Integer.toString(curAgent);
					String controllableName = "Controllable"+addedOnto;
					// For a new transition both boxes start checked; when editing, they show the
					// current flag for agent index curAgent-1.
					opts.add(new Option(controllableName,controllable[curAgent-1]=new JCheckBox("Controllable", (trans==null || trans.isControllable(curAgent-1)))));
					String observableName = "Observable"+addedOnto;
					opts.add(new Option(observableName,observable[curAgent-1]=new JCheckBox("Observable", (trans==null ||trans.isObservable(curAgent-1)))));
				}
				opts.add(new Option("",new JLabel("<html>Note: The above changes to observability <br>and controllability won't have an effect <br>if the new transition name corresponds to<br>an event that already exists.</html>")));
				return opts;
	}

	public boolean isReversed() {
		// A null combo counts as not reversed; otherwise any selection other than index 0 means
		// reversed.
		return transDirection != null ? transDirection.getSelectedIndex() != 0 : false;
	}

	@Override
	public boolean verify() {
		
		String name = transName.getText();
		// Only an empty name is rejected; a name made of spaces passes.
		if (name.equals("")) {
			JOptionPane.showMessageDialog(this, "No transition name specified", "Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
		
	}
	
	@Override
	public void accepted(boolean accepted) {
		if (!accepted)
			return;
		// endUpdate sits in finally, so it runs even if a call inside the try throws.
		automaton.beginUpdate();
		try {
			if (trans == null) {
				// The states come from the combo selections, which may differ from the states
				// given to the constructor; from and to are overwritten.
				from = automaton.getState((String) transFrom.getSelectedItem());
				to = automaton.getState((String) transTo.getSelectedItem());
				trans = automaton.makeAndAddTransition(from, to, transName.getText(), legal.isSelected());
				int cur = 0;
				// The observable and controllable arrays were sized from the same agent count, so
				// cur indexes both in step.
				for (JCheckBox curVal:observable){
					trans.getEvent().setObservable(automaton, curVal.isSelected(), cur);
					trans.getEvent().setControllable(automaton, controllable[cur].isSelected(), cur);
					cur ++;
				}
			} else {
				boolean wasNewEv =trans.setName(transName.getText());
				trans.setLegal(legal.isSelected());
				// The per-agent flags are applied only when setName returns true, as the note row
				// in the form warns.
				if (wasNewEv){
					int cur = 0;
					for (JCheckBox curVal:observable){
						trans.getEvent().setObservable(automaton, curVal.isSelected(), cur);
						trans.getEvent().setControllable(automaton, controllable[cur].isSelected(), cur);
						cur ++;
					}
				}
			}
		} finally {
			automaton.endUpdate();
		}
	}

}
