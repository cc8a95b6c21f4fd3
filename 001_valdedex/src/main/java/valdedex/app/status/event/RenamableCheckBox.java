/*
 * Check box whose label change can be undone: rename sets the text at once and, when postEdit is
 * true, posts an UndoableRename in its own automaton update.
 */
package valdedex.app.status.event;

import valdedex.automata.interfaces.AutomatonInterface;

import javax.swing.JCheckBox;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * The renamable check box for editing observable and controllable triggers 
 */
public class RenamableCheckBox extends JCheckBox {
	
	public RenamableCheckBox(String text) {
		super(text);
	}

	public void rename(AutomatonInterface autoHost, String newName, boolean postEdit) {
		String oldName = getText();
		setText(newName);
		if(postEdit) {
			autoHost.beginUpdate();
			autoHost.postEdit(new UndoableRename(oldName, newName));
			autoHost.endUpdate();
		}
	}
	
	/**
	 * Holds both labels so undo and redo reset the text of the enclosing box.
	 */
	private class UndoableRename extends AbstractUndoableEdit {
		private String oldName;
		private String newName;
		
		public UndoableRename(String oldName, String newName) {
			this.oldName = oldName;
			this.newName = newName;
		}
		
		@Override
		public void undo() {
			super.undo();
			setText(oldName);
		}
		
		@Override
		public void redo() {
			super.redo();
			setText(newName);
		}
	}
}
