package valdedex.app.options;

import valdedex.app.InputSelection.WrapLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
   Class which displays a label with a button next to it, used to
   display and uninstall a currently installed plugin.
*/
public class PluginButtonLabel extends JPanel
{
  public PluginButtonLabel( final String labelContents,
			    final GuiProfileOptions host )
  {
    super( new WrapLayout() );

    setSize( 300, 10 );
    add( new JLabel( labelContents ) );
    JButton remove = new JButton( "Unistall" );
    add( remove );
    // Inside the anonymous listener below, "this" means the listener, so the enclosing panel is
    // captured here for the host to remove.
    final JPanel thisPanel = this;
    remove.addActionListener( new ActionListener() {
	/** Pass the request to uninstall to the Option Dialog which contains us */
	public void actionPerformed(ActionEvent event) {
	  // The host removes this whole row, label and button together, from its own display.
	  host.remove( thisPanel );
	}
      }
    );
  }
  
}
