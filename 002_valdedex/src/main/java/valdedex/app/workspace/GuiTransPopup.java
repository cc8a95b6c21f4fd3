/*
 * Dialog that either edits an existing transition or creates a new one between two states,
 * depending on which constructor ran. getOptions builds the form fields and keeps references to
 * them; verify and accepted later read those fields, so getOptions must run before either. verify
 * rejects an empty name or one already used by the source state, and accepted applies the result
 * as a single automaton update.
 */
package valdedex.app.workspace;

import valdedex.VALDEDEX;
import valdedex.Utils;
import valdedex.app.options.ContainedOptionsDialog;
import valdedex.app.options.GuiUtils;
import valdedex.app.options.Option;
import valdedex.app.options.OptionsDialog;
import valdedex.automata.Automaton;
import valdedex.automata.State;
import valdedex.automata.Transition;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class GuiTransPopup extends OptionsDialog implements ContainedOptionsDialog {
	private JTextField transName;
	/**
	 * Null means the dialog creates a new transition instead of editing one.
	 */
	private Transition trans = null;
	private State from, to;
	private Automaton automaton;
	
	private JComboBox directionCombo;
	private JCheckBox legalCheck;
	private JCheckBox observableCheck;
	private JCheckBox controllableCheck;
	
	private static final int WIDTH = 400;
	private static final int HEIGHT = 250;
	
	public static final String NEW_TRANSITION_NAME = "trans";
	
	public GuiTransPopup(Transition trans) {
		super(VALDEDEX.getFrame(), "Edit transition");
		this.trans = trans;
		from = trans.getSourceState();
		to = trans.getTargetState();
		automaton = trans.getAutomaton();
		
		setSize(WIDTH, HEIGHT);
		
		showDialog();
	}
	
	public GuiTransPopup(State from, State to) {
		super(VALDEDEX.getFrame(), "New transition");
		this.from = from;
		this.to = to;
		automaton = from.getAutomaton();
		
		setSize(WIDTH, HEIGHT);
		
		showDialog();
	}
	
	public List<Option> getOptions() {
		LinkedList<Option> opts = new LinkedList<Option>();
		
		String name;
		// An edited transition keeps its current name; a new one starts from NEW_TRANSITION_NAME.
		if (trans != null)
			name = trans.getName();
		else
			// pick the first default name not yet used by the source state
			for (
				name = NEW_TRANSITION_NAME;
				from.hasOutgoingTransition(name);
				name = Utils.incrementName(name));
		
		opts.add(new Option("Transition name", transName = GuiUtils.textField(name)));
		
		if (trans == null) {
			// A self-loop has only one direction, so a label is shown instead of a combo and
			// directionCombo stays null.
			if (from == to)
				opts.add(new Option("Direction", new JLabel(from.getName() + " to " + to.getName() + " (self-referencing)")));
			else {
				// Index 0 keeps the from-to order and index 1 swaps it; isReversed reads this
				// choice.
				directionCombo = new JComboBox(new String[] {
					from.getName() + " to " + to.getName(),
					to.getName() + " to " + from.getName()
				});
				opts.add(new Option("Direction", directionCombo));
			}
		}
		
		// New transitions default to legal, controllable and observable, while edited ones show
		// their current values.
		opts.add(new Option("Legal", legalCheck = new JCheckBox("Legal", trans == null || trans.isLegal())));
		
		opts.add(new Option("Controllable", controllableCheck = new JCheckBox("Controllable", trans == null || trans.isControllable())));
		
		opts.add(new Option("Observable", observableCheck = new JCheckBox("Observable", trans == null || trans.isObservable())));
		
		return opts;
	}
	
	public boolean isReversed() {
		// Without the combo, as when editing or for a self-loop, the direction is never reversed.
		return directionCombo != null ? directionCombo.getSelectedIndex() != 0 : false;
	}
	
	public boolean verify() {
		String name = transName.getText();
		
		if (name.equals("")) {
			JOptionPane.showMessageDialog(this, "No transition name specified", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		State realFrom = isReversed() ? to : from;
		// An edited transition that keeps its own name skips the duplicate check. Otherwise the
		// check runs on the effective source, which is to when the combo is reversed.
		if (!(trans != null && name.equals(trans.getName())))
			if (realFrom.hasOutgoingTransition(name)) {
				JOptionPane.showMessageDialog(this, "State '" + realFrom.getName() + "' already has a transition named '" + name + "'", "Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		return true;
	}
	
	public void accepted(boolean accepted) {
		if(!accepted)
			return;
		
		// Grouping the creation or rename with the flag changes makes them one batch of edits.
		automaton.beginUpdate();
		
		if (trans == null) {
			trans = new Transition(isReversed() ? to : from, isReversed() ? from : to, transName.getText(), legalCheck.isSelected());
			automaton.addTransition(trans);
		} else {
			trans.setName(transName.getText());
			trans.setLegal(legalCheck.isSelected());
		} 
		
		// These flags belong to the Event, which is keyed by name, so they affect every transition
		// in the automaton with this name.
		trans.getEvent().setControllable(controllableCheck.isSelected());
		trans.getEvent().setObservable(observableCheck.isSelected());
		automaton.endUpdate();
	}
	
}
