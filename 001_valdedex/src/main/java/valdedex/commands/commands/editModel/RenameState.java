/*
 * Renames a state of the current automaton. The new name comes from the second argument or, if
 * only the old name is given, from an input dialog that starts with the current name. After
 * renaming, a state with bounds gets a width of ten units per character of its new name.
 */
package valdedex.commands.commands.editModel;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.automata.InvalidNameException;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;

import java.awt.geom.Rectangle2D;

import javax.swing.JOptionPane;

/**
 * Renames a state of the focused automaton.
 */
public class RenameState extends Command {
    public RenameState(String ... actionEventArgs) {
	super(actionEventArgs );
    }
    
    @Override
    public void execute(String ... args)
	throws Exception {
	checkEditableAutomaton();
	if( args.length < 1 )
	{
	    throw new InvalidCommandArgumentException(helpMessage());
	}
	AutomatonInterface automaton = GuiFrame.getModel().getAutomaton();
	StateInterface	current = automaton.getState( args[0] );
	if( current == null )
	  throw new InvalidNameException("State '"+args[0]+"' does not exist.");
	String newName;
	if (args.length == 1) {
	    String prompt =  "Please enter a new state name: ";
	    newName = JOptionPane.showInputDialog(VALDEDEX.getFrame(),
		prompt, current.getName());
	    // A cancelled dialog returns null, which ends the command and leaves the state unchanged.
	    if (newName == null) {
		return;
	    }
	} else {
	    newName = args[1];
	}
	current.setName( newName );
	if( current.getBounds() != null )
	{
	    // e.g. "q10" gives a width of 30; x, y and height come from the old bounds.
	    int		newWidth = newName.length() * 10;
	    Rectangle2D	oldBounds = current.getBounds();
	    current.setBounds(new Rectangle2D.Double(oldBounds.getX(), oldBounds.getY(), newWidth,
      oldBounds.getHeight()));
	}
    }
    
    @Override
    public String helpMessage()
    {
	return "renamestate <old> [<new>]\n Renamed state <old> to <new>. rens or rnstate also \n A prompt for the new name will be displayed if omitted.";
    }
    
}
