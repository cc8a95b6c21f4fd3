/*
 * Backs an event table for a CommonAutomaton, with one row per event, column 0 holding the event
 * name, then an Observable and a Controllable check column for each agent. Agents are held as
 * pairs of check boxes in obAll and conAll, and their count sets the column count. addAgent and
 * removeAgent change that count, post undoable edits inside beginUpdate/endUpdate when asked, and
 * call clean to rebuild the columns. prepTable must run on the hosting JTable to rebuild the boxes
 * from the automaton's agent count.
 */
package valdedex.app.status.event;

import valdedex.app.util.UndoableToggleEdit;
import valdedex.automata.CommonAutomaton;
import valdedex.automata.Event;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * This particular thing must sync-up with a CommonAutomaton at initial
 * creation....
 */
public class EventTableModel extends DefaultTableModel {

	public static final int ROW_ADDED = 0;
	public static final int ROW_REMOVED = 1;

	// Reference to the object we're hosted in.
	private CommonAutomaton modelOf;

	// Observable and controllable booleans for all agents in the table,
	// respectively.
	private ArrayList<RenamableCheckBox> obAll = new ArrayList<RenamableCheckBox>();
	/**
	 * Kept index-aligned with obAll: position i in both lists is agent i, the same agent number
	 * passed to Event.
	 */
	private ArrayList<RenamableCheckBox> conAll = new ArrayList<RenamableCheckBox>();

	private ArrayList<JTable> tableIn = new ArrayList<JTable>();

	public EventTableModel(CommonAutomaton hostedBy) {
		modelOf = hostedBy;
	}

	/**
	 * Returns a new list with every observable box first, then every controllable box, each in
	 * agent order.
	 */
	public ArrayList<RenamableCheckBox> getALLBoxes() {
		ArrayList<RenamableCheckBox> toReturn = new ArrayList<RenamableCheckBox>(
				obAll);
		toReturn.addAll(conAll);
		return toReturn;
	}

	/**
	 * When postEdit is true, the renames, the added boxes and the undo entry are grouped into one
	 * automaton update. With no agents the boxes are plain "Observable"/"Controllable"; adding a
	 * second renames the first to "Observable: 1" and names the new one "Observable: 2".
	 */
	public void addAgent(boolean postEdit) {
		// We'll maintain all observable and control information
		if (postEdit) {
			modelOf.beginUpdate();
		}

		String obName = "Observable: " + (obAll.size() + 1);
		String conName = "Controllable: " + (conAll.size() + 1);

		// Number the first agent once a second one is added.
		if (obAll.size() == 1) {
			obAll.get(0).rename(modelOf, obAll.get(0).getText() + ": 1",
					postEdit);
			conAll.get(0).rename(modelOf, conAll.get(0).getText() + ": 1",
					postEdit);
		} else if (obAll.size() == 0) {
			obName = "Observable";
			conName = "Controllable";
		}

		// Agent index of the new boxes, captured before they are added so the listeners keep
		// pointing at this agent.
		final int agentNum = obAll.size();

		final RenamableCheckBox newOb = new RenamableCheckBox(obName);
		// Checking the box makes every event observable for this agent and records the toggle as
		// undoable in the same update.
		newOb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				modelOf.beginUpdate();
				for (Event e : (Collection<Event>) modelOf.getEvents()) {
					e.setObservable(modelOf, true, agentNum);
				}
				modelOf.postEdit(new UndoableToggleEdit(newOb, false));
				modelOf.endUpdate();
			}
		});
		final RenamableCheckBox newCon = new RenamableCheckBox(conName);
		newCon.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				modelOf.beginUpdate();
				for (Event e : (Collection<Event>) modelOf.getEvents()) {
					e.setControllable(modelOf, true, agentNum);
				}
				modelOf.postEdit(new UndoableToggleEdit(newCon, false));
				modelOf.endUpdate();
			}
		});

		obAll.add(newOb);
		conAll.add(newCon);

		if (postEdit) {
			// Undo and redo only remove or re-add this pair of boxes and rebuild the columns;
			// renames of the first agent have their own edits.
			modelOf.postEdit(new AbstractUndoableEdit() {
				@Override
				public void undo() {
					super.undo();

					obAll.remove(newOb);
					conAll.remove(newCon);

					clean();
				}

				@Override
				public void redo() {
					super.redo();

					obAll.add(newOb);
					conAll.add(newCon);

					clean();
				}
			});
			modelOf.endUpdate();
		}

		clean();
	}

	/**
	 * Removes the last agent, but only when more than one exists, so at least one pair of boxes
	 * remains.
	 */
	public void removeAgent(boolean postEdit) {

		// Never remove all agents!
		if (postEdit) { 
			modelOf.beginUpdate();
		}

		// Change the new first element to not use "Observable: 1".
		if (obAll.size() == 2) {
			// With exactly two agents the survivor loses its suffix, e.g. "Observable: 1" becomes
			// "Observable" by cutting at the last ": 1".
			RenamableCheckBox frsOb = obAll.get(0);
			RenamableCheckBox frsCon = conAll.get(0);
			frsOb.rename(modelOf,
					frsOb.getText().substring(0, frsOb.getText().lastIndexOf(": 1")), postEdit);
			frsCon.rename(modelOf, frsCon.getText().substring(0,
					frsCon.getText().lastIndexOf(": 1")), postEdit);
		}
		if (obAll.size() > 1) {
			final RenamableCheckBox obRemove = obAll.remove(obAll.size() - 1);
			final RenamableCheckBox conRemove = conAll.remove(conAll.size() - 1);
			
			if (postEdit) {
				modelOf.postEdit(new AbstractUndoableEdit() {
					@Override
					public void undo() {
						super.undo();

						obAll.add(obRemove);
						conAll.add(conRemove);

						clean();
					}

					@Override
					public void redo() {
						super.redo();

						obAll.remove(obRemove);
						conAll.remove(conRemove);

						clean();
					}
				});
			}
		}
		
		if (postEdit) {
			modelOf.endUpdate();
		}
		
		clean();
	}

	public void prepTable(JTable hostOf) {
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(JLabel.LEFT);
		hostOf.setDefaultRenderer(String.class, dtcr);

		hostOf.setAutoCreateRowSorter(true);

		// Starts from empty lists and adds one agent per automaton agent without undo entries;
		// e.g. 2 agents give 5 columns.
		obAll = new ArrayList<RenamableCheckBox>();
		conAll = new ArrayList<RenamableCheckBox>();

		// Sync up our table model
		for (int i = 0; i < modelOf.getNumberOfAgents(); i++) {
			addAgent(false);
		}

		tableIn.add(hostOf);
		hostOf.setDefaultRenderer(String.class, new InactiveEventRenderer());

		setColumnCount(getColumnCount());

		clean();
	}

	@Override
	public int getColumnCount() {
		// One name column plus an observable and a controllable column per agent.
		return (obAll.size() * 2) + 1;

	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Transition";
		case 1:
			// More than 3 columns means two or more agents, so the first pair is numbered.
			if (getColumnCount() > 3) {
				return "Ob 1";
			} else {
				return "Observable";
			}
		case 2:
			if (getColumnCount() > 3) {
				return "Con 1";
			} else {
				return "Controllable";
			}
		default:
			// Note that this automatically handles integer
			// division rounding.
			int obOrCon = columnIndex % 2;
			// Odd columns are observable, even ones controllable; e.g. column 4 gives 4 % 2 = 0
			// and agent (3 / 2) + 1 = 2, so "Con 2".
			int agent = ((columnIndex - 1) / 2) + 1;
			if (obOrCon == 1) {
				return "Ob " + agent;
			} else {
				return "Con " + agent;
			}
		}
	}

	@Override
	public int getRowCount() {
		// Rows follow the automaton's event count, and are 0 when there is no automaton or event
		// collection.
		return (modelOf != null && modelOf.getEvents() != null) ? modelOf
				.getEvents().size() : 0;
	}

	/**
	 * The first column holds event names, the rest hold check marks.
	 */
	@Override
	public Class getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return String.class;
		default:
			return Boolean.class;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return (columnIndex != 0);
	}

	public ArrayList<Event> evTableEvents = new ArrayList<Event>();

	/**
	 * Draws focused cells white, the name of an inactive event gray, and everything else black.
	 */
	public class InactiveEventRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Component c = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			if (hasFocus) {
				((JLabel) c).setForeground(Color.white);
			} else if (column == 0 && evTableEvents.get(row).isInactive()) {
				((JLabel) c).setForeground(Color.gray);
			} else {
				((JLabel) c).setForeground(Color.black);
			}

			return c;
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Event cur = evTableEvents.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return cur.getName();
		default:
			int obOrCon = columnIndex % 2;
			// Zero-based agent index matching the Event flag calls, unlike the one-based number in
			// getColumnName.
			int agentNum = ((columnIndex - 1) / 2);
			if (obOrCon == 1) {
				return cur.isObservable(agentNum);
			} else {
				return cur.isControllable(agentNum);
			}
		}
	}

	/**
	 * Only a real change updates the event; if the agent's all-events box was checked, it is
	 * unchecked and that toggle is posted in the same update, since the column is no longer all
	 * true.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		Event cur = evTableEvents.get(rowIndex);
		int obOrCon = columnIndex % 2;
		int agentNum = ((columnIndex - 1) / 2);
		// Group the changes into one undoable update of the automaton.
		modelOf.beginUpdate();
		if (obOrCon == 1) {
			if (cur.isObservable(agentNum) != ((Boolean) aValue)) {
				cur.setObservable(modelOf, (Boolean) aValue, agentNum);
				if (obAll.get(agentNum).isSelected()) {
					modelOf.postEdit(new UndoableToggleEdit(obAll
							.get(agentNum), true));
					obAll.get(agentNum).setSelected(false);
				}
			}
		} else {
			if (cur.isControllable(agentNum) != ((Boolean) aValue)) {
				cur.setControllable(modelOf, (Boolean) aValue, agentNum);
				if (conAll.get(agentNum).isSelected()) {
					modelOf.postEdit(new UndoableToggleEdit(conAll
							.get(agentNum), true));
					conAll.get(agentNum).setSelected(false);
				}
			}
		}
		modelOf.endUpdate();
	}

	public void notifyListeners(int colChanged) {
		// Reports a change to one column across rows 0 through rowCount - 1.
		TableModelEvent ev = new TableModelEvent(this, 0,
				this.getRowCount() - 1, colChanged);
		this.fireTableChanged(ev);
	}

	/**
	 * DefaultTableModel.setColumnCount fires a structure change so added or removed agent columns
	 * appear, then every row is refreshed.
	 */
	public void clean() {
		// In some cases, the change in data can also be a change
		// in structure (number and order of columns).
		// When the underlying data changes the view has to updated
		// to reflect these structural changes.
		setColumnCount(getColumnCount());
		
		this.fireTableDataChanged();
	}

	public void change(int changeCategory) {
		clean();
	}

}
