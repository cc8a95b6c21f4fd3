package valdedex.app.status;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
<PRE>
CheckBoxListener - Disable/Enables components when a checkbox is selected.

DESCRIPTION
A selected checkbox will enable one or more components while an unselected checkbox
disables the same components
</PRE>
*/
public class CheckBoxListener implements ActionListener
{
    private java.awt.Component[] components;

    /**
     * Keeps the caller's array itself, so later changes to its entries change which components are
     * toggled.
     */
    public CheckBoxListener( java.awt.Component[] comps ) { components = comps; }

    /**
     * Button selection detected; get the source and turn components on or off
     * accordingly
     */
    public void actionPerformed( java.awt.event.ActionEvent e )
    {
      JCheckBox rb = (JCheckBox)e.getSource();
      // getSelectedObjects returns null when the box is unselected, so this is true only while it
      // is ticked.
      boolean check = ( rb.getSelectedObjects( ) != null );
      // Every component gets the same state, so they all end up enabled or all disabled together.
      for( Component c : components ) c.setEnabled( check );
    }
}
