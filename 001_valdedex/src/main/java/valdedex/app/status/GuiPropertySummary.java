package valdedex.app.status;

import valdedex.app.GuiFrame;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
   A specification for creating a status summary containing a top
   JPanel, a bottom JScrollPane and a plain JPanel that switch
   according to specified rules.
*/
public abstract class GuiPropertySummary extends JPanel
                                         implements Observer,
                                                    TableModelListener
{
  /** The panel to show then there is no information to display. */
  protected JPanel nothingPanel;

  /** The panel to use to summarise the model. */
  protected JPanel topDisplayPanel;

  /** The panel to use to summarise the selected item. */
  protected JScrollPane bottomDisplayPanel;

  /**
   * The fill methods run from this constructor, before any subclass field initialisers have run.
   */
  public GuiPropertySummary() {
    super( new BorderLayout() );

    nothingPanel = new JPanel();
    topDisplayPanel = new JPanel();
    bottomDisplayPanel = new JScrollPane();

    // This registers with the shared model, so every model change calls display.
    GuiFrame.getModel().addObserver( this );

    instantiatePanels();
  }

  public void instantiatePanels() {
    fillNothingPanel();
    fillTopPanel();
    fillBottomPanel();
  }

  public abstract void fillNothingPanel();

  public abstract void fillTopPanel();

  public abstract void fillBottomPanel();

  public abstract boolean nothingToShow();

  /** Actual internal refreshing done here. */
  protected void refreshPanels() { }

  public void display() {
    // Each call rebuilds the content from scratch, so panels are never added twice.
    removeAll( );
    refreshPanels();
    // With nothing to show, only the placeholder is shown, in the centre. Otherwise the top panel
    // sits above a scrolling bottom panel.
    if( nothingToShow() ) add( nothingPanel );
    else {
      add( topDisplayPanel, BorderLayout.PAGE_START );
      add( bottomDisplayPanel );
    }
    revalidate();
  }

  public void update( Observable obs, Object obj ) {
    display();
  }

  public void tableChanged( TableModelEvent e ) {
    display();
  }
}
