/*
 * Undo sets the target button's selection to undoTo and redo sets the opposite. The super calls
 * keep AbstractUndoableEdit's undo/redo order, throwing when a step is out of turn.
 */
package valdedex.app.util;

import javax.swing.JToggleButton;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * GUI Undo/Redo action to undo/redo toggling a toggle button click.
 * 
 */
public class UndoableToggleEdit extends AbstractUndoableEdit {
	private JToggleButton targ;
	private boolean undoTo;
	public UndoableToggleEdit(JToggleButton target, boolean undoTo) {
		targ = target;
		this.undoTo = undoTo;
	}
	@Override public void undo() { super.undo(); targ.setSelected(undoTo); }
	@Override public void redo() { super.redo(); targ.setSelected(!undoTo); }
}
