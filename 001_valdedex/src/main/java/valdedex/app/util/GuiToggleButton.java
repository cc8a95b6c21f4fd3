/*
 * A toggle button whose icon, tooltip and command follow its selection state. The icons are left
 * to JToggleButton's normal and selected icons. The ToggleCommand listener runs after each click
 * has already flipped the selection, so it refreshes the tooltip and then runs the command for the
 * new state.
 */
package valdedex.app.util;

import valdedex.commands.Command;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * ToggleButton that supports two commands & tool tips based on button selection.
 * 
 */
public class GuiToggleButton extends JToggleButton {
	private String defaultToolTip;
	private String selectedToolTip;
	private Command defaultCmd;
	private Command selectedCmd;
	public GuiToggleButton(Icon defaultIcon, String dToolTip, Command dCommand,
	                       Icon selectedIcon, String sToolTip, Command sCommand) {
		this(defaultIcon, dToolTip, dCommand, selectedIcon, sToolTip, sCommand, false);
	}
	/**
	 * selected only decides the starting tooltip; the button's selection itself is not set here.
	 */
	public GuiToggleButton(Icon defaultIcon, String dToolTip, Command dCommand,
            Icon selectedIcon, String sToolTip, Command sCommand, boolean selected) {
		super("");
		setIcon(defaultIcon);
		setSelectedIcon(selectedIcon);
		defaultToolTip = dToolTip; defaultCmd = dCommand;
		selectedToolTip = sToolTip; selectedCmd = sCommand;
		setToolTipText(selected ? selectedToolTip : defaultToolTip);
		addActionListener(new ToggleCommand());
	}
	/**
	 * setSelected fires no ActionEvent, so code that changes the selection directly must call this
	 * to keep the tooltip in step.
	 */
	public void updateToolTip() {
		setToolTipText(this.isSelected() ? selectedToolTip : defaultToolTip);
	}
	private class ToggleCommand implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			updateToolTip();
			(isSelected() ? selectedCmd : defaultCmd).actionPerformed(e);
		}
	}
}
