/*
 * Presents the states of one automaton as a three-column JTable model (name, mark, initial),
 * reading rows by position from the shared IndexTreeMap passed to the constructor. Edits made in
 * the table become editModel commands run through executeGraphically rather than writes to the
 * states, and the Mark All checkbox does the same for every state. prepTable must be called on the
 * hosting table to size its columns, enable sorting and install the selection handler, which
 * pushes selected rows to the automaton and scrolls the graph to them.
 */
package valdedex.app.status.state;

import valdedex.app.GuiFrame;
import valdedex.app.util.UndoableToggleEdit;
import valdedex.automata.CommonAutomaton;
import valdedex.automata.Event;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.commands.commands.editModel.Initial;
import valdedex.commands.commands.editModel.Mark;
import valdedex.commands.commands.editModel.MarkAll;
import valdedex.commands.commands.editModel.RenameState;
import valdedex.commands.commands.editModel.Unmark;
import valdedex.graph.Graph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class StateTableModel<S extends StateInterface<T>, T extends TransitionInterface<T, S, Event<T>>> extends AbstractTableModel
{
	static public final int NAME = 0;

	//Notification types
	static public final int STATES_ADDED = 0;
	static public final int STATES_REMOVED = 1;
	
	public  CommonAutomaton modelOf;
	
	/**
	 * Row i of the table is states.getIndex(i), so row order follows the map's value list, not its
	 * key order.
	 */
	public IndexTreeMap<String, S> states;

	public JCheckBox MarkAllBox = new JCheckBox("Mark All");
	
	class StateSelectionHandler implements ListSelectionListener 
	{
        public void valueChanged(ListSelectionEvent e) 
        {
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            // Walks from the lowest to the highest selected view row and skips unselected rows in
            // between. With nothing selected both bounds are -1, no state is collected, and an
            // empty selection is passed to the automaton.
            Vector<S> sel = new Vector<S>();
            //Convert to index in memory
            for(int i = lsm.getMinSelectionIndex(); i <= lsm.getMaxSelectionIndex(); ++i)
            {
            	if(lsm.isSelectedIndex(i))
            	{
            		// View rows differ from model rows once the row sorter enabled in prepTable
            		// has reordered the table.
            		int j = modelOf.stateTable.convertRowIndexToModel(i);
            		sel.add(states.getIndex(j));
            	}
            }
            AutomatonInterface automaton = GuiFrame.getModel().getAutomaton();
            automaton.setCurrSelect(sel.toArray());
            
			Graph graph = GuiFrame.getCurrentTab().getGraph();
			//Ensure that each primary selection is scrolled to
			Object[] selected = graph.getSelectionCells();
			for(Object select : selected)
			{
				graph.scrollCellToVisible(select);
			}
        }
    }
	public void prepTable(JTable hostOf)
	{
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer(); 
		dtcr.setHorizontalAlignment(JLabel.LEFT); 
		hostOf.setDefaultRenderer(String.class, dtcr);
		
		TableColumn column = null; //TODO - fix these magic numbers
		// Requires the table's column model to hold at least three columns. The Mark and Initial
		// columns are fixed at 60 pixels, while the name column keeps the remaining width.
		for (int i = 0; i < 3; i++) 
		{
			column = hostOf.getColumnModel().getColumn(i);
			if (i!=NAME) 
			{
				column.setPreferredWidth(60);
				column.setMaxWidth(60);
			}
		}
		hostOf.setAutoCreateRowSorter(true);
		ListSelectionModel listSelectionModel = hostOf.getSelectionModel();
		listSelectionModel.addListSelectionListener(new StateSelectionHandler());
		hostOf.setSelectionModel(listSelectionModel);

	}
	
	public StateTableModel(CommonAutomaton<?, S, ?> actualModel, IndexTreeMap<String, S> liveStatesList)
	{
		super();
		// The listener reads modelOf only when the box is clicked, which is after the assignment
		// below has run. Checking the box runs MarkAll in one update group together with an
		// UndoableToggleEdit on the box; unchecking it changes nothing.
		MarkAllBox.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				//TODO - add a check to by-pass if event was not consumed by clicking on checkbox
				//if the checkbox was checked
				if(MarkAllBox.isSelected())
				{
					modelOf.beginUpdate();
					modelOf.postEdit(new UndoableToggleEdit(MarkAllBox,false));
					new MarkAll().executeGraphically();
					modelOf.endUpdate();
				}
				//otherwise, do nothing
			}
		});
		modelOf = actualModel;
		states = liveStatesList;
	}
	
	@Override
	public Class getColumnClass(int columnIndex) 
	{
		switch(columnIndex)
		{
		case NAME: return String.class;
		case 1: return Boolean.class;
		case 2: return Boolean.class;
		default: throw new IllegalArgumentException("Invalid column index");
		}
	}
	
	@Override
	public int getColumnCount() 
	{
		return 3;
	}

	@Override
	public String getColumnName(int columnIndex) 
	{
		switch(columnIndex)
		{
		case NAME: return "States";
		case 1: return "Mark";
		case 2: return "Initial";
		}
		return "";
	}

	@Override
	public int getRowCount() {
		return states.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		S state = states.getIndex(rowIndex);
		switch(columnIndex)
		{
		case NAME: return state.getName();
		case 1: return state.isMarked();
		case 2: return state.isInitial();
		}
		return "";
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) 
    {
		return true;
    }
	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
    {
		S state = states.getIndex(rowIndex);
		switch(columnIndex)
		{
		case NAME: 
			// A rename is attempted only if no state already has the new name. Exceptions from the
			// command are printed and not rethrown.
			try{if(!states.containsKey(aValue))
				{
					new RenameState().executeGraphically(state.getName(),(String) aValue);
				}
				} catch(Exception e) { e.printStackTrace();} break;

		
		case 1: //toggle mark for a state
			if(aValue.equals(Boolean.TRUE))
			{
				new Mark().executeGraphically(state.getName()); 	
			}
			else
			{
				new Unmark().executeGraphically(state.getName());
				// Once any state is unmarked, not all states are marked, so the Mark All box is
				// cleared.
				MarkAllBox.setSelected(false);
			}
			break;
		case 2: try {
			// aValue is not read here: any edit of this cell runs Initial on this state.
			new Initial().executeGraphically(state.getName());
			}
				catch(Exception e) { e.printStackTrace();} // TODO-- add error handling
			// Column 2 is refreshed for every row, not just the edited one, so the table picks up
			// any change Initial made to other states.
			notifyListeners(2);
			break;
		}
    }
	public void notifyListeners(int colChanged)
	{
		// Covers rows 0 to getRowCount()-1; with no rows, the last row is -1.
		TableModelEvent ev = new TableModelEvent(this, 0, getRowCount() -1, colChanged);
		fireTableChanged(ev);
	}
	
	public void clean()
	{
		fireTableDataChanged();
	}
	public void change(int changeCategory) 
	{
		// changeCategory, such as STATES_ADDED or STATES_REMOVED, is not used; every change
		// triggers a full refresh.
		clean();
		
	}

}
