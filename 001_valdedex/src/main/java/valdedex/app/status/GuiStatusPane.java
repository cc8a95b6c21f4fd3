/*
 * Builds the tabbed status area with four tabs in fixed order: a summary of the automaton held by
 * the shared model from GuiFrame.getModel(), then the states, transitions and events panes. With
 * scroll tab layout the tabs stay on one row and scroll when the pane is narrow.
 */
package valdedex.app.status;

import valdedex.app.GuiFrame;
import valdedex.app.status.event.GuiEventPane;
import valdedex.app.status.state.GuiStatePane;
import valdedex.app.status.transition.GuiTransPane;

import java.awt.Dimension;

import javax.swing.JTabbedPane;

public class GuiStatusPane extends JTabbedPane
{
  /**
   * Applied as the pane's minimum size at the end of the constructor.
   */
  public static final Dimension MIN_STATUS_SIZE = new Dimension( 275, 100 );

  private static final String SUMMARY_TAB_TEXT = "Summary";
  private static final String STATES_TAB_TEXT  = "States";
  private static final String TRANS_TAB_TEXT   = "Transitions";
  private static final String EVENT_TAB_TEXT   = "Events";
  
  private GuiSummaryPane summary;
  private GuiStatePane states;
  private GuiTransPane trans;
  private GuiEventPane events;

  public GuiStatusPane() {
    setTabLayoutPolicy( JTabbedPane.SCROLL_TAB_LAYOUT );

    summary = new GuiSummaryPane( GuiFrame.getModel() );
    states  = new GuiStatePane( );
    trans   = new GuiTransPane( );
    events  = new GuiEventPane( );

    addTab( SUMMARY_TAB_TEXT, summary );
    addTab( STATES_TAB_TEXT, states );
    addTab( TRANS_TAB_TEXT, trans );
    addTab( EVENT_TAB_TEXT, events );

    setMinimumSize( MIN_STATUS_SIZE );
  }
}
