package lantavan;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

/** 
 *  Filename    : EventList.java
 *  Description : This modal window allows the user to reorder the events of
            the supervisor.
 */

public class EventList extends JDialog implements ActionListener {
    
	private static final long serialVersionUID = 6732762092107736146L;

	private JList list;
    
    private Vector internalList;
    
    private Vector eventOrder;
    
    //will the order be by states or just by events
    private boolean orderStates;
    
    //true iff list displayed currently is in correct order
    private boolean curOrderStates = false;
    
    private boolean curOrderEvents = false;

    //used as initial size for main panel holding the list
    private final int EVENTLIST_WIDTH = 200;
    private final int EVENTLIST_HEIGHT = 400;
    
    private JToolBar helpToolBar;
    
    private String delimString = "@@@@";
    
    private JButton helpButton;

    private JPanel mainPanel;

    
   private boolean sortString = false;
   
   
   private String help_events_only = 
	   "Arrange the events so that the ones at the top are considered first\n\n" +
	   "An event or multiple events can be selected and then dragged to the desired\n" +
	   "position.  Also, \"Order by Events\" will place the events in alphanumeric order.\n" +
	   "Clicking it again will reverse this order.";
   
   private String help_with_states = 
	   "Arrange the events so that the ones at the top are considered first.\n" +
	   "The first column contains states while the second contains events.\n\n" +
	   "An event or multiple events can be selected and then dragged to\n" +
	   "the desired position.  Also, \"Order by Events\" will place the events in\n"+
	   " alphanumeric order.  Clicking it again will reverse this order.\n" +
	   "\"Order by States\" puts the states in alphanumeric order.";
    
   
   public EventList(Vector<?> s, JFrame parent, boolean orderAllEvents) {
        super( parent, "Events", true);
        internalList = new Vector();
        orderStates = orderAllEvents;
       
        //for supervisors that just have events no states.
        if(s.get(0) instanceof String){
            sortString = true;
        }

        JButton acceptButton = new JButton("Accept");
        acceptButton.setActionCommand("Accept");
        acceptButton.addActionListener(this);
        
        JButton stateOrderButton = new JButton("Order by State");
        // The state order action is wired only when states are shown; otherwise the button is
        // never added to the dialog.
        if(orderAllEvents){
            stateOrderButton.setActionCommand("stateOrder");
            stateOrderButton.addActionListener(this);
        }

        
        JButton eventOrderButton = new JButton("Order by Event");
        eventOrderButton.setActionCommand("eventOrder");
        eventOrderButton.addActionListener(this);
        
        //main panel that all EventList elemenents are added to.
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        //add help button to the mainPanel
        helpButton = new JButton("Help");
        helpButton.setActionCommand("Help");
        helpButton.addActionListener(this);
        
        helpToolBar = new JToolBar();
        helpToolBar.setFloatable(false);
        helpToolBar.add(Box.createHorizontalGlue());
        helpToolBar.add(helpButton);
        mainPanel.add(helpToolBar);
        

        //construct list with layout setup controlled by mainPanel
        list = new JList(s);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setLayoutOrientation(JList.VERTICAL);
        list.setVisibleRowCount(-1);
        JScrollPane listScroller = new JScrollPane(list);
        listScroller.setPreferredSize(new Dimension(EVENTLIST_WIDTH, EVENTLIST_HEIGHT));
        listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

        
       // internalList is the working order; every sort, move and drag changes it, and the JList is
       // reloaded from it afterwards.
       for(int i=0;i<list.getModel().getSize();i++){
            internalList.add(list.getModel().getElementAt(i));
        }
        
       
        //set the list to handle the drag and drop.
        //note since we will be generating our own
        //internal list and managing that, we don't let
        //the JList handle the drag and drop on its own
        list.setTransferHandler(new TransferEvent());
        list.setDragEnabled(true);
        
        JScrollPane listView = new JScrollPane(list);
        listView.setPreferredSize(new Dimension(EVENTLIST_WIDTH, EVENTLIST_HEIGHT));
        
        //construct panel that will hold the list.  add the list to the panel
        //and then add to the main panel.
        JPanel panel = new JPanel( new BorderLayout());
        panel.add(listView, BorderLayout.CENTER );
        
        //set up border depending on whether state, event or just event list
        if(orderStates){
        	panel.setBorder(BorderFactory.createTitledBorder(
        			"Place Transitions in Desired Order"));
        }
        else{
        	panel.setBorder(BorderFactory.createTitledBorder(
        			"Place Events in Desired Order"));
        }
        mainPanel.add(panel);
 
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        this.setResizable(false);

        //arranges the buttons across the bottom
        //add buttons to the buttonPane panel
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
        if(orderAllEvents){
        	buttonPane.add(stateOrderButton);
        }
        buttonPane.add(eventOrderButton);

        //moves the selected events up and down.
        JPanel upAndDown = new JPanel();
        
        upAndDown.setLayout(new BoxLayout(upAndDown, BoxLayout.X_AXIS));
        JButton UpButton= new JButton("Up");
        UpButton.setActionCommand("Up");
        UpButton.addActionListener(this);
        JButton DownButton = new JButton("Down");
        DownButton.setActionCommand("Down");
        DownButton.addActionListener(this);
        upAndDown.add(acceptButton);
        upAndDown.add(UpButton);
        upAndDown.add(DownButton);
       
        mainPanel.add(upAndDown);
        mainPanel.add(buttonPane);
        mainPanel.setOpaque(true);
        
        //put the main panel on the location so it can be shown
        setContentPane(mainPanel);     
        pack();
        
        centerOnScreen();
        // The dialog is modal, so this call blocks until Accept or close; getEventOrder stays null
        // if the dialog is closed without Accept.
        setVisible(true);
    }


    
    /**
     * Method: centerOnScreen
     *<pre>
     * Function: Centers the dialog box  on screen
     *
     *
     * Parameters: none
     *</pre>
     * @return (void)
     */
    private void centerOnScreen( ){
        
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int w = getSize().width;
        int h = getSize().height;
        int x = (dim.width - w)/2;
        int y = (dim.height - h)/2;
        setLocation(x, y);
    }
    
        
    /**
     * Method: actionPerformed
     *<pre>
     *
     * Overridden function to capture user events from JAVA API
     *
     *
     * Parameters:
     * e - event passed in.
     *</pre>
     * @return (void)
     */
    public void actionPerformed(ActionEvent e) {
        if ("Accept".equals(e.getActionCommand())) {
            this.setEventOrder(new Vector());
                for(int i=0;i<internalList.size();i++){
                    this.getEventOrder().add(internalList.get(i));
            }
            setVisible(false);
        } else if ("stateOrder".equals(e.getActionCommand())) {
                // Each press flips between ascending and descending order; the other order flag is
                // cleared so the next event sort starts ascending.
                if(!this.curOrderStates){
	                if(internalList.get(0) instanceof String){
		                Collections.sort(internalList);
	                }
	                
	                if(internalList.get(0) instanceof Window){
						Comparator c = Window.getComparatorState(false);
						Collections.sort(internalList ,c);
	                }
	                this.curOrderStates = true;
	                this.curOrderEvents = false;
                }
                else{
	                if(internalList.get(0) instanceof String){
		                Collections.sort(internalList, Collections.reverseOrder());
	                }
	                
	                if(internalList.get(0) instanceof Window){
						Comparator c = Window.getComparatorState(true);
						Collections.sort(internalList,c);
	                }
	                this.curOrderStates = false;
                }
                list.setListData(internalList);
        } else if ("eventOrder".equals(e.getActionCommand())) {
                if(!this.curOrderEvents){
                	if(orderStates){
                		Comparator c = null;
                		if(sortString){
	                		c = new compareEvents();
                		}else{
                			if(internalList.get(0) instanceof Window){
                				c = Window.getComparatorEvent(false);
	                		}
                		}
                		// No comparator fits these elements, so the list is left unchanged and the
                		// flag is not flipped.
                		if(c == null){
                			return;
                		}
                    	Collections.sort(internalList, c);
                    }
                    else{
		                Collections.sort(internalList);
		            }
                    this.curOrderEvents = true;
                    this.curOrderStates = false;
                }
                else{
		            if(orderStates){
		            	Comparator c = null;
                		if(sortString){
	                		c = new compareEvents();
	                		((compareEvents)c).reverse = true;
                		}else{
                			if(internalList.get(0) instanceof Window){
                				c = Window.getComparatorEvent(true);
	                		}
                		}
                		if(c == null){
                			return;
                		}
                		Collections.sort(internalList, c);
		            }
					else{
			                // Without states, the reverse event order for Window items reuses the
			                // state comparator.
			                if(internalList.get(0) instanceof String){
				                Collections.sort(internalList, Collections.reverseOrder());
							}
			                if(internalList.get(0) instanceof Window){
				                Comparator c = Window.getComparatorState(true);
				                Collections.sort(internalList, c);
							}
                    }
		            this.curOrderEvents = false;
                }
                list.setListData(internalList);
        } else if ("Up".equals(e.getActionCommand())) {
        	
        	int top = 0;

        	//indices are in ascending order, top of the list first
        	int[] indices = list.getSelectedIndices();
        	// Indices are ascending; top counts how many items are already pinned at the head, so
        	// a block at the top stays put while items below still move up.
        	if(indices.length == 0 || indices[0] == -1){
        		return;
        	}
        	for(int i=0;i<indices.length;i++){
        		//handles the case where it is at the top already
        		if(!(indices[i] <= top)){
        			Object o = internalList.remove(indices[i]);
	                indices[i]--;
	                internalList.add(indices[i],o);
        		}
        		else{
        			top++;
        		}
        	}
        	list.setListData(internalList);
        	list.setSelectedIndices(indices);
            return;
        }
        else if ("Down".equals(e.getActionCommand())) {
        	int bottom = internalList.size()-1;
	        int[] indices = list.getSelectedIndices();
        	if(indices.length == 0 || indices[0] == -1){
        		return;
        	}

	        // Walking from the end lets items already at the bottom pin the slot above them, just
	        // as top does when moving up.
	        for(int i=indices.length-1;i>=0;i--){
	            if(indices[i] < bottom){
	                Object o = internalList.remove(indices[i]);
	                indices[i]++;
	                internalList.add(indices[i],o);
	            }
	            else{
	            	bottom--;
	            }
	        }
        	list.setListData(internalList);
        	list.setSelectedIndices(indices);
        	return;
        }
        else if ("Help".equals(e.getActionCommand())){
        	if(orderStates){
        		JOptionPane.showMessageDialog(this, help_with_states,
        				"Order Events", JOptionPane.PLAIN_MESSAGE);
        	}
        	else{
        		JOptionPane.showMessageDialog(this, help_events_only, 
        				"Order Events", JOptionPane.PLAIN_MESSAGE);
        	}
        }
    }
    
    public void setEventOrder(Vector eventOrder) {
        this.eventOrder = eventOrder;
    }
    
    public Vector getEventOrder() {
        return eventOrder;
    }
    
    
       
    private class TransferEvent extends TransferHandler{
        
		private static final long serialVersionUID = 1L;
		
		@Override
        public int getSourceActions(JComponent c){
            return MOVE;
        }
        @Override
        protected Transferable createTransferable(JComponent c){
            
            JList  list = (JList)c;
            Object[] values = list.getSelectedValues();
            StringBuffer buff = new StringBuffer();
            
            if(values.length == 0){
                return null;
            }
            /**
             * only transition so just return a window 
             * transferable object
             */
            if(values[0] instanceof Window){
                Transferable t = null;
                DataFlavor flavor = new DataFlavor(Window.class,"Window");
                //need this for the window transferables
                flavor.setHumanPresentableName("Window");
                Window.transferableWindows.clear();
                for(int i=0;i<values.length;i++){
                   // The dragged windows are passed through this static list, and importData reads
                   // and clears it.
                   Window.transferableWindows.add(values[i]);
                }
                try {
                    t = (Transferable)((Window)(values[0])).getTransferData(flavor);
                }
                catch(Exception e) {
                	return null;
                }
                return t;
            }
        	// Items are joined with delimString, so an item whose text contains that string will
        	// be split wrongly when dropped.
        	for (int i = 0; i < values.length; i++ ){
            	Object val = values[i];
        		buff.append(val == null ? "" : val.toString());
            	buff.append(delimString);
            }
            
            return new StringSelection(buff.toString());
    
        }

        @Override
        public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
            return true;
        }

        @Override
        public boolean importData(JComponent comp, Transferable t){
            
            int     indexTo = 0;
            int     removeFromTop = 0;
            int     removeFromBottom = 0;
            
            DataFlavor flavor;
            Object o = null;
            boolean flavor_is_string = true;
            //for custom data flavors
            Object[] selectedObj = (Object[])null;
            
            try{
                // A string flavor is tried first; if it is not available, the Window flavor is
                // used.
                o = t.getTransferData(DataFlavor.stringFlavor);
                flavor_is_string = true;
            }
            catch (Exception e){
            }
            if(!(o instanceof String)){
                try{
                    flavor = new DataFlavor(Window.class,"Window");
                    o = t.getTransferData(flavor);
                    flavor_is_string = false;
                }
                catch(Exception e){
                    return false;
                }
            }
            
            if (o == null){ 
                return false;
            }
            if(!flavor_is_string){
                selectedObj = new Object[Window.transferableWindows.size()]; 
                for(int i=0;i<Window.transferableWindows.size();i++){
                    selectedObj[i] = Window.transferableWindows.get(i);
                }
                Window.transferableWindows.clear();
            }
            else{
            	selectedObj = ((String)o).split(delimString);
            }
            //determine the index the new objects will be inserted at.
            if(comp instanceof JList){
                // The drop position comes from the list's current selection, not from the point
                // where the item was dropped; with no selection the drop is refused.
                indexTo = ((JList)comp).getSelectedIndex();
                if(indexTo == -1){
                    return false;
                }
            }
            int[] indicesFrom = new int[selectedObj.length];
            for(int i=0;i<selectedObj.length;i++){
                indicesFrom[i] = internalList.indexOf(selectedObj[i]); 
                // Every dropped item must already be in the list; one unknown item cancels the
                // whole drop before anything is moved.
                if(indicesFrom[i] == -1){
                	return false;
                }
            }
            //note that that internalList will be modified in here 
            //depending on the location we are trying to move to
            //so indicesFrom will not stay consistent unless a complex data
            //structure is used
            for(int i=0;i<selectedObj.length;i++){
            	if(internalList.contains(selectedObj[i])){
                    if(indicesFrom[i] <= indexTo){
                        internalList.remove(internalList.indexOf(selectedObj[i]));
                        internalList.add(indexTo,selectedObj[i]);
                        removeFromTop++;
                    }
                    else{
                    	// Once items from above the target have been placed, items from below go
                    	// one slot further down so they land after them. Example: with target 3,
                    	// an item from 1 goes to 3, and the next item from 5 goes to 4.
                    	if(removeFromTop> 0 && removeFromBottom == 0){
                    		removeFromBottom++;
                    	}
                        internalList.remove(internalList.indexOf(selectedObj[i]));
                        internalList.add(indexTo+removeFromBottom,selectedObj[i]);
                        removeFromBottom++;
                    }
            	}
            }
            ((JList)comp).setListData(internalList);
            
            //if moved anything, the order is wrong.
            curOrderStates = false;
            curOrderEvents = false;

            //now select all moved items
            int[] selected = new int[selectedObj.length];

            // Each item moved from above shifts the block up by one, so the first selected index
            // is indexTo minus the number moved from above, plus one.
            if (removeFromTop > 0 ){
            	//note that since we were removing from top, 1 was added 
            	//to indexTo to get to this point, and further, if we are 
            	//moving from both top and bottom this positions the 
            	//first movedItem 1 too far down.
            	removeFromTop--;
            }
            
            for(int i=0;i<selected.length;i++){
                selected[i] = indexTo+i-removeFromTop;
            }
            
            list.setSelectedIndices(selected);
            return true;
        }

               
    } //end TransferEvent class
    
    
    /**
	 * Compares two lines and return the appropiate
	 * integer so that they are sorted in ascending
	 * order based on the events
	 * Assumes that any line passed in has atleast
	 * one occurrence of a space
	 * 
	 * @param obj1
	 * @param obj2
	 * @return negative, zero or positive
	 */
	private class compareEvents implements Comparator{
		
		public boolean reverse = false;

		public int compare(Object obj1, Object obj2){
			// The sort key is the text from the last space onward, space included; a line with no
			// space makes lastIndexOf return -1 and substring throw.
			int index1 = ((String) obj1).trim().lastIndexOf(' ');
			int index2 = ((String) obj2).trim().lastIndexOf(' ');
			
			String str1 = ((String)obj1).trim().substring(index1);
			String str2 = ((String)obj2).trim().substring(index2);
			if(reverse){
				return (str1.compareTo(str2))*-1;
			}else{
				return str1.compareTo(str2);
			}
		}
	}


} //end EventList class
