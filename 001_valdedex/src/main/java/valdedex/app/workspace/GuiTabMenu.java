package valdedex.app.workspace;

import valdedex.commands.commands.utility.Close;
import valdedex.commands.commands.utility.Lock;
import valdedex.commands.commands.utility.Unlock;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Tab menu. Shown when a user presses the right mouse button on a graphical
 * automaton.
 */
public class GuiTabMenu extends JPopupMenu {
	
	/** Creates an instance of GuiTabMenu. */
	public GuiTabMenu(int tabIndex, GuiGraphTab tab, boolean locked,
			MouseEvent e) {
		// The invoker is the clicked component so the menu positions relative to the tab header.
		setInvoker((Component) e.getSource());
		JMenuItem close = new JMenuItem("Close");
		JMenuItem lock;
		// Close takes a one-based tab number; tab index 0 is passed as "1".
		close.addActionListener(new Close("" + (1 + tabIndex)));
		if (locked) {
			lock = new JMenuItem("Unlock tab");
			// Lock and unlock act on the model's current automaton, which the click already set to
			// this tab.
			lock.addActionListener(new Unlock());
		} else {
			lock = new JMenuItem("Lock tab");
			lock.addActionListener(new Lock());
		}
		add(lock);
		addSeparator();
		add(close);
	}
	
	/** Sets the menu as non-visible again. */
	public void cancel_tab_menu() {
		// Listeners are told the menu was cancelled before it is hidden.
		firePopupMenuCanceled();
		setVisible(false);
	}
}
