/*
 * Shows a summary of the model's current automaton (name, editable flag, and counts of states,
 * transitions and events) above an area that changes with the selection. The pane observes the
 * model: each notification refreshes the labels, passes the change to the property table, then
 * calls displayProperties to pick what fills the area below. The area holds exactly one of three
 * panels: a "No item selected" note, the property table, or a note for the initial state entry
 * arrow. A listener from generateSelectionChangedListener follows the same path when only the
 * selection changes: it updates the table, then redisplays.
 */
package valdedex.app.status;

import valdedex.VALDEDEXModel;
import valdedex.app.SelectionChangedListener;
import valdedex.app.SelectionEvent;
import valdedex.automata.interfaces.AutomatonInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
<PRE>
SummaryPane - summary of the current automaton loaded and its properties

DESCRIPTION
Displays summary information about the current automaton. When an element
is selected, the properties of the selected element are listed

NOTES
A property table is shown for the element selected. The GuiSummaryPane
class is a JScrollPane that will manage the Property table as required
(visible or invisible dependant on whether an element is selected).
</PRE>
*/

 public class GuiSummaryPane extends JScrollPane implements Observer
{
    // Internal Constants 

    private static final String EMPTY_TXT = "No item selected";
    private static final String INIT_TXT =
      "Initial state entry arrow selected";

    /**
     * Title labels are opaque on the light grey L_TITLE, while each row panel behind them is
     * white.
     */
    private static final Color L_VALUE = Color.white;
    private static final Color L_TITLE = new Color( 223,223,223 );

    private static final Color HEADER    = new Color( 216, 216, 216 );
    private static final Color TABLE_BG  = new Color( 255, 255, 255 );

    /**
     * Title and value labels share one preferred size, so in every row the values start at the
     * same x position.
     */
    private static final Dimension PREF_SIZE =
      new Dimension( 125, 16 );
    private static final Font L_VALUE_FONT =
      new Font( "Arial", Font.PLAIN, 12 );

    // Class properties
    private PropTable properties;
    private JPanel noProp;
    private JPanel initProp;

    private JLabel fa_name;
    private JLabel num_states;
    private JLabel num_trans;
    private JLabel num_events;
    private JLabel editable;

    private JPanel fa_info;
    private GridBagConstraints constraints;
    /**
     * Held as single instances so displayProperties can remove them before adding them again; new
     * ones each time would pile up below the summary.
     */
    private Component vStrut = Box.createVerticalStrut( 9 );
    private Component vGlue  = Box.createVerticalGlue();

    private VALDEDEXModel model;

    // Setup internal class properties
    public GuiSummaryPane( VALDEDEXModel model ) {
      super();
      
      this.model = model;
      // From here on, each notification from the model calls update below.
      model.addObserver( this );

      // Use GridBagLayout for summary pane layout
      fa_info = new JPanel();
      fa_info.setLayout( new GridBagLayout() );

      // One constraints object serves every add; GridBagLayout keeps its own copy at each add, so
      // later changes to it affect only components added afterwards.
      constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.LINE_START;

      // keep gridx = 0 as we will only ever have to deal with a
      // single component for each row so row is all we have to change
      constraints.gridx = 0;
      constraints.gridy = 0;

      // Use Box strut to draw space between summary pane elements
      fa_info.add( Box.createVerticalStrut( 3 ), constraints );

      JLabel name_title = new JLabel( " Name " );
      name_title.setForeground( Color.black );
      name_title.setOpaque( true );
      name_title.setBackground( L_TITLE );
      name_title.setPreferredSize( PREF_SIZE );

      fa_name = new JLabel( );
      fa_name.setForeground( Color.black );
      fa_name.setFont( L_VALUE_FONT );
      fa_name.setPreferredSize( PREF_SIZE );

      JPanel name = new JPanel();
      name.setLayout( new BoxLayout( name, BoxLayout.X_AXIS ) );
      name.setBackground( L_VALUE );
      name.add(  name_title );
      name.add(  fa_name );
      name.add( Box.createHorizontalGlue() );

      // RELATIVE puts each later component in the row below the previous one, so the order of the
      // add calls sets the vertical order.
      constraints.gridy = GridBagConstraints.RELATIVE;
      fa_info.add( name, constraints );

      fa_info.add( Box.createVerticalStrut( 1 ), constraints );

      JLabel lock_title = new JLabel( " Editable " );
      lock_title.setForeground( Color.black );
      lock_title.setOpaque( true );
      lock_title.setBackground( L_TITLE );
      lock_title.setPreferredSize( PREF_SIZE );
      
      editable = new JLabel( );
      editable.setForeground( Color.black );
      editable.setFont( L_VALUE_FONT );
      editable.setPreferredSize( PREF_SIZE );

      JPanel lock = new JPanel();
      lock.setLayout( new BoxLayout( lock, BoxLayout.X_AXIS ) );
      lock.setBackground( L_VALUE );
      lock.add(  lock_title );
      lock.add(  editable );
      lock.add( Box.createHorizontalGlue() );

      JLabel state_title = new JLabel( " # of States " );
      state_title.setForeground( Color.black );
      state_title.setOpaque( true );
      state_title.setBackground( L_TITLE );
      state_title.setPreferredSize( PREF_SIZE );
      
      num_states = new JLabel( );
      num_states.setForeground( Color.black );
      num_states.setFont( L_VALUE_FONT );
      num_states.setPreferredSize( PREF_SIZE );

      JPanel state = new JPanel();
      state.setLayout( new BoxLayout( state, BoxLayout.X_AXIS ) );
      state.setBackground( L_VALUE );
      state.add(  state_title );
      state.add(  num_states );
      state.add(  Box.createHorizontalGlue() );

      JLabel trans_title = new JLabel( " # of Transitions " );
      trans_title.setForeground( Color.black );
      trans_title.setOpaque( true );
      trans_title.setBackground( L_TITLE );
      trans_title.setPreferredSize( PREF_SIZE );
      
      num_trans = new JLabel( );
      num_trans.setForeground( Color.black );
      num_trans.setFont( L_VALUE_FONT );
      num_trans.setPreferredSize( PREF_SIZE );

      JPanel trans_p = new JPanel();
      trans_p.setLayout( new BoxLayout( trans_p, BoxLayout.X_AXIS ) );
      trans_p.setBackground( L_VALUE );
      trans_p.add(  trans_title );
      trans_p.add(  num_trans );
      trans_p.add(  Box.createHorizontalGlue() );

      JLabel events_title = new JLabel( " # of Events " );
      events_title.setForeground( Color.black );
      events_title.setOpaque( true );
      events_title.setBackground( L_TITLE );
      events_title.setPreferredSize( PREF_SIZE );

      num_events = new JLabel( );
      num_events.setForeground( Color.black );
      num_events.setFont( L_VALUE_FONT );
      num_events.setPreferredSize( PREF_SIZE );

      JPanel  events_p = new JPanel();
      events_p.setLayout( new BoxLayout( events_p, BoxLayout.X_AXIS ) );
      events_p.setBackground( L_VALUE );
      events_p.add(  events_title );
      events_p.add(  num_events );
      events_p.add(  Box.createHorizontalGlue() );
      
      // The rows end up as name, editable, states, transitions and events, with 1 px struts
      // between them and a 9 px strut before the selection area.
      fa_info.add(  lock, constraints );
      fa_info.add( Box.createVerticalStrut( 1 ), constraints );
      fa_info.add(  state, constraints );
      fa_info.add( Box.createVerticalStrut( 1 ), constraints );
      fa_info.add(  trans_p, constraints );
      fa_info.add( Box.createVerticalStrut( 1 ), constraints );
      fa_info.add(  events_p, constraints );
      fa_info.add( Box.createVerticalStrut( 9 ), constraints );

      JLabel emptyProp = new JLabel( EMPTY_TXT );
      emptyProp.setForeground( Color.gray );
      noProp = new JPanel();
      noProp.setLayout( new BoxLayout( noProp, BoxLayout.X_AXIS ) );
      noProp.add(  emptyProp );

      JLabel initLabel = new JLabel( INIT_TXT );
      initLabel.setForeground( Color.gray );
      initProp = new JPanel();
      initProp.setLayout( new BoxLayout( initProp, BoxLayout.X_AXIS ) );
      initProp.add( initLabel );

      properties = new PropTable();
      properties.setHeaderBackground( HEADER );
      properties.setBackgroundColor( TABLE_BG );

      // These settings apply only to components added later in displayProperties: they take the
      // spare vertical space and stay at its top.
      constraints.weighty = 1.0;
      constraints.anchor = GridBagConstraints.PAGE_START;

      // Default display
      displayProperties( false );
      // The first display always shows the no-selection note, since nothing has been read from the
      // model yet.
      setViewportView( fa_info );
    }

  // Work out which panel in the GUI will be displayed next and display it
  public void displayProperties( boolean selected )
  {
    // Everything displayProperties may have added is removed first; removing a component that is
    // not a child changes nothing, so this holds on the first call too.
    fa_info.remove( noProp );
    fa_info.remove( properties );
    fa_info.remove( initProp );
    fa_info.remove( vStrut );
    fa_info.remove( vGlue );

    // Not selected gives noProp; selected gives the table, unless properties.getInitEdge() is
    // true, which gives initProp.
    if ( !selected ) fa_info.add( noProp, constraints );
    else if ( !properties.getInitEdge() )
      fa_info.add( properties, constraints );
    else fa_info.add( initProp, constraints );
    fa_info.add( vStrut, constraints );
    fa_info.add( vGlue );

    // Paints the children at once with this pane's graphics instead of waiting for a repaint
    // request.
    paintComponents( getGraphics() );
  }

  // Respond to model changes
  public void update( Observable obs, Object obj )
  {
    // The observable is assumed to be a VALDEDEXModel.
    AutomatonInterface gfa = ((VALDEDEXModel)obs).getAutomaton();

    // With no automaton, each label is set to a single space, the table still gets the update, and
    // the no-selection note is shown.
    if( gfa != null )
    {
      String name = gfa.getName();
      boolean isEditable = gfa.isEditable();
      // Each count is the size of the automaton's collection; for example, 3 states shows as " 3
      // ".
      int numStates = gfa.getStates().size();
      int numTrans = gfa.getTransitions().size();
      int numEvents = gfa.getEvents().size();

      // Each value is padded with one space on each side, so a name "A" shows as " A " and the
      // editable flag as " true " or " false ".
      fa_name.setText( " " + name + " " );
      editable.setText( " " + isEditable + " " );
      num_states.setText( " " + numStates + " " );
      num_trans.setText( " " + numTrans + " " );
      num_events.setText( " " + numEvents + " " );

      // The table is updated before displayProperties, so the getInitEdge check there sees the
      // table after this change.
      properties.update( obs, obj );

      // A selection counts only when getCurrSelect() is non-null and non-empty; an empty array
      // shows the no-selection note.
      displayProperties( (gfa.getCurrSelect() != null && gfa.getCurrSelect().length != 0) );
    }
    else {
      fa_name.setText( " " );
      editable.setText( " " );
      num_states.setText( " " );
      num_trans.setText( " " );
      num_events.setText( " " );

      properties.update( obs, obj );

      displayProperties( false );
    }
  }

  // Generate the selection changed listener, which updates the property
  // table for the newly selected items and redisplays the summary
  public SelectionChangedListener generateSelectionChangedListener()
  {
    // The listener reads the automaton from the model given to the constructor and uses the same
    // selection test as update; e.arg is cast to Object[] before it reaches the table.
    return new SelectionChangedListener() {
      public void selectionChanged( SelectionEvent e ) {
        properties.update( e.target, (Object[])e.arg, model );

        AutomatonInterface fa = model.getAutomaton();
        displayProperties( fa.getCurrSelect() != null && fa.getCurrSelect().length != 0 );
      }
    };
  }
}
