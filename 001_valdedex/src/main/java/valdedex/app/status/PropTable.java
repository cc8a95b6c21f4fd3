package valdedex.app.status;

import BelviVio.DoubleStringWrapper;
import BelviVio.Tuple;

import valdedex.VALDEDEXModel;
import valdedex.automata.InvalidNameException;
import valdedex.automata.graphical.InitialTransition;
import valdedex.automata.graphical.State;
import valdedex.automata.graphical.Transition;
import valdedex.automata.interfaces.AutomatonInterface;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * This prop table class will generate the general property table for listing
 * properties of a general object for editing.
 */
public class PropTable extends GuiDisplayTable {

	// True if the currently selected object is the initial edge
	private boolean initEdge;
	
	
	/**
	 * Builds a two-column Property/Value table; row 0 always holds the header, so data rows start
	 * at index 1 throughout this class.
	 */
	public PropTable() {
		// Initialize with two columns
		super(2);

		// Set the header
		setPropertyHeader();

		// Set the size of each cell
		setPreferredCellSize(110, 16);

		// Center on the x axis
		setAlignX(0.5f);

		refreshFinalSize();

	}

	/**
	 * Sets the headers used by this table.
	 */
	public void setPropertyHeader() {
		Vector<JComponent> header = new Vector<JComponent>();

		header.add(new JLabel("Property"));
		header.add(new JLabel("Value"));

		setHeader(header);
	}

	public void update(Observable model, Object arg) {
		VALDEDEXModel gModel = (VALDEDEXModel) model;
		AutomatonInterface fa = gModel.getAutomaton();

		if (fa != null) {
			Object[] selection = fa.getCurrSelect();

			// An empty selection leaves the table unchanged rather than clearing it.
			if (selection.length == 0) {
				return;
			} else if (selection.length > 1) {
				int numSelected = selection.length;
				setRowAsMulti(numSelected);
				
				refreshFinalSize();
				return;
			}
			Object selected = selection[0];
			if (selected instanceof State) {
				// The first N rows are general State properties. This updates
				// those rows.
				setRowAsState((State) selected, fa);
			} else if (selected instanceof Transition) {
				// The Summary table gives a list of properties for the
				// particular transitions. The first one is always 'name', and
				// the rest are split up by event.
				ArrayList<DoubleStringWrapper> summaryTable = fa
						.getSummaryTable(selected);
				// One extra row for the header: a summary of 3 entries needs 4 rows.
				int tableSize = summaryTable.size() + 1;

				// No summary entries means nothing to list, so the data rows are cleared.
				if (tableSize == 1) {
					clearRows();
				} else {

					// Alter the size of the properties table to match the one
					// returned.
					while (getNumRows() < tableSize) {
						addRow();
					}

					// Rows are removed at index 1, never 0, so the header row survives the shrink.
					while (getNumRows() > tableSize) {
						removeRow(1);
					}

					// Index 1 is the first row under the header.
					int curIndex = 1;
					for (Tuple<String, String> pair : summaryTable) {
						String prop = pair.getFirst();
						String val = pair.getSecond();

						setComponent(curIndex, 0, new JLabel(prop));
						setComponent(curIndex, 1, new JLabel(val));

						setToolTipText(curIndex, 0, "Property: " + prop);
						setToolTipText(curIndex, 1, "Value " + val);

						curIndex++;
					}

				}
			} else {
				// Any other selection leaves the table as it is.
				return;
			}
			refreshFinalSize();
			repaint();
		} else {

			// With no automaton loaded, the table is emptied.
			clearRows();
		}
	}

	/**
	 * Updates the panel when a selection is made.
	 *
	 * @param selection
	 *            The new selection.
	 */
	public void update(Object guiGraph, Object[] selection, Observable dataModel) {

		VALDEDEXModel gModel = (VALDEDEXModel) dataModel;
		AutomatonInterface fa = gModel.getAutomaton();


		// Several selected objects show only a count, never per-object properties.
		if ((selection.length > 1)) {
			// We'll enter this block exactly once.
			int numSelected = selection.length;
			setRowAsMulti(numSelected);

			// Refresh the size of the panel.
			refreshFinalSize();
			return;
		}
		// Now, properties will be shown.
		for (Object o : selection) {
			if (o instanceof State) {
				State s = (State)o;
				initEdge = false;

				// The first N rows are general State properties. This updates
				// those rows.
				setRowAsState(s, fa);
			}
			else if(o instanceof InitialTransition) {
				// Set the initial flag
				initEdge = true;
			}
			else if(o instanceof Transition) {
				initEdge = false;
				// The Summary table gives a list of properties for the
				// particular transitions. The first one is always 'name', and
				// the rest are split up by event.
				ArrayList<DoubleStringWrapper> summaryTable = fa
						.getSummaryTable(o);
				int tableSize = summaryTable.size() + 1;

				if (tableSize == 1) {
					clearRows();
				} else {

					// Alter the size of the properties table to match the one
					// returned.
					while (getNumRows() < tableSize) {
						addRow();
					}

					while (getNumRows() > tableSize) {
						removeRow(1);
					}

					int curIndex = 1;
					for (Tuple<String, String> pair : summaryTable) {
						String prop = pair.getFirst();
						String val = pair.getSecond();

						setComponent(curIndex, 0, new JLabel(prop));
						setComponent(curIndex, 1, new JLabel(val));

						setToolTipText(curIndex, 0, "Property: " + prop);
						setToolTipText(curIndex, 1, "Value " + val);

						curIndex++;
					}

				}
			}
			// Runs once for each selected object, including an initial edge, which leaves the rows
			// as they were.
			refreshFinalSize();
		}
	}
	
	public boolean getInitEdge() {
		return initEdge;
	}

	/**
	 * Forces exactly five rows (header plus Name, Type, Marked, Initial) before filling rows 1 to
	 * 4.
	 */
	public void setRowAsState(State s, AutomatonInterface fa) {
		try {
			// Make sure all the state rows exist
			while (getNumRows() < 5) {
				addRow();
			}

			while (getNumRows() > 5) {
				removeRow(1);
			}

			setComponent(1, 0, new JLabel("Name"));
			setComponent(1, 1, new JLabel(s.getName()));

			setComponent(2, 0, new JLabel("Type"));
			setComponent(2, 1, new JLabel("state"));

			setToolTipText(1, 0, "Property: Name");
			setToolTipText(2, 0, "Property: Type");
			setToolTipText(1, 1, "Value: " + s.getName());
			setToolTipText(2, 1, "Value: State");

			// Checking if the state is marked.
			setComponent(3, 0, new JLabel("Marked"));
			Boolean marked = new Boolean(s.isMarked());
			setComponent(3, 1, new JLabel(marked.toString()));

			setToolTipText(3, 0, "Property: Marked");
			setToolTipText(3, 1, "Value: " + marked.toString());

			// The next element is whether or not a state is initial.
			setComponent(4, 0, new JLabel("Initial"));
			// Compares by reference: the state counts as initial only if it is the same object the
			// automaton returns.
			Boolean initState = new Boolean(s == fa.getInitial());
			setComponent(4, 1, new JLabel(initState.toString()));

			setToolTipText(4, 0, "Property: Initial");
			setToolTipText(4, 1, "Value: " + initState.toString());

		} catch (InvalidNameException ine) {
			ine.printStackTrace();

			clearRows();
		}
	}

	/**
	 * Forces exactly two rows, the header plus one count row.
	 */
	public void setRowAsMulti(int numSelected) {

		// This is the case for multi-select.
		// Make sure the correct # of rows exist
		while (getNumRows() < 2) {
			addRow();
		}

		while (getNumRows() > 2) {
			removeRow(1);
		}

		setComponent(1, 0, new JLabel("# Elements"));
		setComponent(1, 1, new JLabel(Integer.toString(numSelected)));

		setToolTipText(1, 0, "Property: # of Elements");
		setToolTipText(1, 1, "Value: " + Integer.toString(numSelected));
	}

}
