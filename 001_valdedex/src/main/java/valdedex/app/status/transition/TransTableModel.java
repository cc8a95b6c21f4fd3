/*
 * Presents an automaton's transitions as a four-column table model (name, source, target, legal)
 * backed by its own list, in which each transition's ID is its current position. addTransition and
 * removeTransition keep that ID in step with the list. Only the Legal column is editable. An edit
 * sets the flag directly and reloads the display, and while Legal All is checked it also records
 * an undoable edit that restores the checkbox.
 */
package valdedex.app.status.transition;

import valdedex.app.GuiFrame;
import valdedex.app.util.UndoableToggleEdit;
import valdedex.automata.CommonAutomaton;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.commands.commands.editModel.Legal;
import valdedex.commands.commands.utility.Reload;
import valdedex.graph.Graph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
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
import javax.swing.undo.AbstractUndoableEdit;

public class TransTableModel<T extends TransitionInterface> extends AbstractTableModel
{
	/**
	 * Invariant: trans.get(t.getID()) == t for every transition held here.
	 */
	private ArrayList<T> trans;

	private CommonAutomaton modelOf;
	
	class TransitionSelectionHandler implements ListSelectionListener 
	{
        public void valueChanged(ListSelectionEvent e) 
        {
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            // Only rows inside the range the event reports as changed are examined. Each selected
            // one is converted from view to model order through the automaton's transTable.
            int firstIndex = e.getFirstIndex();
            int lastIndex = e.getLastIndex();
            Vector<T> sel = new Vector<T>();
            //Convert to index in memory
            for(int i = firstIndex; i <= lastIndex; ++i)
            {
            	if(lsm.isSelectedIndex(i))
            	{
            		int j = modelOf.transTable.convertRowIndexToModel(i);
            		sel.add(trans.get(j));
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
	
	public JCheckBox LegalAllBox;
	
	public TransTableModel(CommonAutomaton hostedBy)
	{
		super();
		trans = new ArrayList<T>();
		LegalAllBox = new JCheckBox("Legal All");
		modelOf = hostedBy;
		// Checking the box applies Legal with -a and records the box toggle in one update group;
		// unchecking it does nothing.
		LegalAllBox.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				//TODO - add a check to by-pass if event was not consumed by clicking on checkbox
				//if the checkbox was checked
				if(LegalAllBox.isSelected())
				{
					modelOf.beginUpdate();
					new Legal("-a").executeGraphically();
					modelOf.postEdit(new UndoableToggleEdit(LegalAllBox,false));
					modelOf.endUpdate();
				}
				//otherwise, do nothing
			}
		});
	}
	
	
	public void prepTable(JTable hostOf)
	{
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer(); 
		dtcr.setHorizontalAlignment(JLabel.LEFT); 
		hostOf.setDefaultRenderer(String.class, dtcr);
		
		TableColumn column = null; //TODO - remove magic numbers
		// Requires at least four columns in the table's column model. Every column prefers 60
		// pixels, and only the Legal column is also capped at 60.
		for (int i = 0; i < 4; i++) 
		{
			column = hostOf.getColumnModel().getColumn(i);
			if (i==0) 
			{
			   column.setPreferredWidth(60);
			} 
			else if(i<3)
			{
				column.setPreferredWidth(60);
			}
			else 
			{
				column.setPreferredWidth(60);
				column.setMaxWidth(60);
			}
		}
		hostOf.setAutoCreateRowSorter(true);
		ListSelectionModel listSelectionModel = hostOf.getSelectionModel();
		listSelectionModel.addListSelectionListener(new TransitionSelectionHandler());
		hostOf.setSelectionModel(listSelectionModel);

	}

	public synchronized void addTransition(T newTran)
	{
		// The new transition's ID becomes its index; for example, the fourth one added gets ID 3.
		newTran.setID(trans.size());
		trans.add(newTran);
	}
	public synchronized void removeTransition(T toRemove)
	{
		// Removing the last element needs no renumbering.
		if(toRemove.getID() + 1 == trans.size())
			trans.remove(toRemove.getID());
		else
		{
			// Otherwise the last transition fills the hole. With [t0, t1, t2, t3] and t1 removed,
			// t3 takes ID 1 and index 1, giving [t0, t3, t2]. Removal takes constant time but
			// reorders rows, and toRemove.getID() must be its current index.
			int lastIndex = trans.size() - 1;
			T toMove = trans.get(lastIndex);
			//Swap last and the one to remove
			toMove.setID(toRemove.getID());
			//Set the one to be removed to the previous last
			trans.set(toRemove.getID(), toMove);
			//Get rid of the last
			trans.remove(lastIndex);
		}
	}
	

	public int getColumnCount() 
	{
		return 4;
	}

	public String getColumnName(int columnIndex) 
	{
		switch(columnIndex)
		{
		case 0: return "Transition";
		case 1: return "Source";
		case 2: return "Target";
		case 3: return "Legal";
		}
		return "";
	}

	public int getRowCount() 
	{
		return trans.size();
	}
	
	public Class getColumnClass(int columnIndex) 
	{
		switch(columnIndex)
		{
		case 0: return String.class;
		case 1: 
		case 2: return String.class; 
		case 3: return Boolean.class;
		default: throw new IllegalArgumentException("Invalid column index");
		}
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) 
    {
		// Only the Legal column accepts edits; the name, source and target columns are
		// display-only.
		return columnIndex == 3;
    }
	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		T tran = trans.get(rowIndex);
		switch(columnIndex)
		{
		case 0: return tran.getName();
		case 1: return tran.getSourceState().getName();
		case 2: return tran.getTargetState().getName();
		case 3: return tran.isLegal(); //TODO needs to change
		}
		return "";
	}
	/**
	 * One Reload instance is shared by every table model and reused for each refresh.
	 */
	private static Reload refresher = new Reload();
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
    {
		T tran = trans.get(rowIndex);
		switch(columnIndex)
		{
		case 3:
			modelOf.beginUpdate();
			// While Legal All is checked, editing a single transition unchecks it. The posted edit
			// re-checks the box on undo and clears it again on redo, reloading the display each
			// time.
			if(LegalAllBox.isSelected())
			{
				modelOf.postEdit(new AbstractUndoableEdit()
				{
					public void undo()
					{
						super.undo();
						LegalAllBox.setSelected(true);
						refresher.executeGraphically();
					}
					public void redo()
					{
						super.redo();
						LegalAllBox.setSelected(false);
						modelOf.getGraph().refresh();
						refresher.executeGraphically();
					}
				});
			}
			LegalAllBox.setSelected(false);
			// aValue must be a Boolean, the type getColumnClass declares for column 3.
			tran.setLegal((Boolean) aValue);
			refresher.executeGraphically();
			modelOf.endUpdate();
			break;

		}
    }
	
	public void notifyListeners(int colChanged)
	{
		// Covers rows 0 to getRowCount()-1, so listeners repaint column colChanged in all rows.
		TableModelEvent ev = new TableModelEvent(this, 0, getRowCount() -1, colChanged);
		fireTableChanged(ev);
	}
	
	public void clean()
	{
		fireTableDataChanged();
	}
	public void change(int changeCategory) 
	{
		// changeCategory is not used; any change fires a full table refresh.
		clean();
		
	}
}
