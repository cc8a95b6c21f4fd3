package valdedex.app.status;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
   A simple table that can be used to display information to the user
   in a readable and customisable format. This class is similar to
   {@link javax.swing.JTable}, but is a better framework for
   displaying a fixed format of objects with no events etc.

   @see javax.swing.JTable
*/
public class GuiDisplayTable extends JPanel
{
  /** Defailt number of columns */
  public static final int DEFAULT_COLUMNS = 3;

  /** Array of all cells. */
  protected ArrayList<Cell[]> cells;

  /** Used to lay out the individual cells. */
  protected SpringLayout layout;

  /** Number of columns. */
  protected int columns;

  /** The background color that * should surround each cell. */
  protected Color backgroundColor;

  /** Spacing between the individual cells. */
  protected int cellSpacing;

  /** The minimum size allowed for a cell. */
  protected Dimension minSize;

  /** The maximum size allowed for a cell. */
  protected Dimension maxSize;

  /** The size cells should take up when possible. */
  protected Dimension preferredSize;

  /**
     Create an empty 2D of cells without a header, and using the
     default number of colums.
  */
  public GuiDisplayTable() {
    this( DEFAULT_COLUMNS );
  }

  /**Create ano empty 2D of cell without a header, and with a
     specified number of columns. */
  public GuiDisplayTable( int cols ) {
    columns = cols;
    layout = new SpringLayout();
    setLayout( layout );
    cells = new ArrayList<Cell[]>();

    backgroundColor = Color.WHITE;
    cellSpacing = 1;

    minSize = new Dimension( 75, 20 );
    maxSize = new Dimension( 150, 20 );
    preferredSize = new Dimension( 150, 20 );

    // Row 0 is made at construction and acts as the header, so getNumRows is never below 1.
    addRow( );
    setHeaderBackground( Color.GRAY );

    setToolTipText( "Enabled" );
  }

  /**
     Make a panel to place into a cell in the 2D.

     @param comp The component to place in the cell. May be null, in
     which case the cell is left empty.
  */
  protected Cell makePanel( JComponent comp ) {
    Cell jp = new Cell( );
    jp.setLayout( new BoxLayout( jp, BoxLayout.Y_AXIS ) );

    jp.setBackground( backgroundColor );
    jp.setMaximumSize( maxSize );
    jp.setMinimumSize( minSize );
    jp.setPreferredSize( preferredSize );

    if( comp != null ) jp.add( comp );
    return jp;
  }

  /**
     Place cell at the supplied position using the SpringLayout.

     @param row The new cell's row index within the 2D. Must refer to
     an existing row and have positive value.
     @param col The new cell's column index within the 2D. Must refer
     to an existing column and have positive value.
  */
  private void positionPanel( int row, int col ) {
    // Cells in the first row or column are anchored to this panel's edges, and all others to the
    // neighbouring cell.
    JPanel upPanel = this;
    JPanel leftPanel = this;
    String upSpring = "North";
    String leftSpring = "West";

    if( row != 0 ) {
      upPanel = cells.get( row - 1 )[col];
      upSpring = "South";
    }

    if( col != 0 ) {
      leftPanel = cells.get( row )[col - 1];
      leftSpring = "East";
    }

    // The cell above and the cell to the left must already exist, so cells have to be placed in
    // row order, left to right.
    final Cell newPanel = cells.get( row )[col];
    add( newPanel );

    // cellSpacing is read here, so a later setCellSpacing only affects cells placed after that
    // call.
    layout.putConstraint( "North", newPanel, cellSpacing, upSpring, upPanel );
    layout.putConstraint( "West", newPanel, cellSpacing, leftSpring, leftPanel );
  }

  /**
     Add row containing empty cells to 2D.
  */
  protected void addRow( ) {
    final Cell[] newRow = new Cell[columns];
    cells.add( newRow );

    // The new row is already in the list, so its index is one less than the size.
    final int rowNum = cells.size() - 1;
    for( int i = 0; i < columns; ++i ) {
      newRow[i] = makePanel( null );
      positionPanel( rowNum, i );
    }
  }

  /**
     Set the background color of this components. When cells are
     empty, this color is shown.

     @param color The background's color. Cannot be null.
  */
  public void setBackgroundColor( java.awt.Color color ) {
    backgroundColor = color;
    // This starts at 1 so the header row keeps its own background.
    for( int i = 1; i < getNumRows(); ++i ) {
      final Cell[] row = cells.get( i );
      for( Cell panel : row ) panel.setBackground( backgroundColor );
    }
  }

  /**
     Set the number of pixels seperating cells.

     @param cellSpace The cell seperation in pixels. Must be greater than 0.
  */
  public void setCellSpacing( int cellSpace ) {
    cellSpacing = cellSpace;
  }

  /**
     Set the preffered size of all cells. Some different size might be
     used if the layout finds it necessary.

     @param size The perffered cell size.
  */
  public void setPreferredCellSize( Dimension size ) {
    preferredSize = size;
    // This updates existing cells and also the stored size used for cells created later and by
    // refreshFinalSize.
    for( Cell[] row : cells ) {
      for( Cell cell : row ) cell.setPreferredSize( size );
    }
  }

  public void setPreferredCellSize( int width, int height ) {
    setPreferredCellSize( new Dimension( width, height ) );
  }

  /**
     Get the component in a specified cell.

     @param row The cell's row index. Must refer to an existing row and
     have positive value.
     @param col The cell's column index. Must refer to an existing
     column and have positive value.

     @return The component currently within the at position.
  */
  public JComponent getComponent( int row, int col ) {
    return cells.get( row )[col].getComponent( );
  }

  public void checkComponents( boolean selected, int col ) {
    // This includes the header row. Only cells holding a JCheckBox are changed.
    for( int row = 0; row < cells.size(); ++row ) {
      JComponent jc = cells.get( row )[col].getComponent( );
      if( jc instanceof JCheckBox ) ((JCheckBox)jc).setSelected( selected );
    }
  }

  /**
     Set the component in a specivied cell.

     @param row The cell's row index. Must refer to an existing row and
     have positive value.
     @param col The cell's column index. Must refer to an existing
     column and have positive value.
     @param comp The component to put in at cell (row,col).
  */
  public void setComponent( int row, int col, JComponent comp ) {
    // A cell holds one component, so the old one is cleared before the new one is added.
    cells.get( row )[col].removeAll();
    cells.get( row )[col].add( comp );
  }

  /**
     Set the collumn header. Sets the value of every component in row
     0.

     @param header The new header values for all columns. Cannot be null.

     @throws IndexOutOfBoundsException If the provided header does
     not specify values for the same number af columns as the current
     grid.
  */
  public void setHeader( Collection<JComponent> header )
    throws IndexOutOfBoundsException
  {
    // The new components are placed into columns in the collection's iteration order.
    if( header != null && header.size() != columns )
      throw new IndexOutOfBoundsException( "Incorrect number of columns supplied." );

    int compPos = 0;
    for( JComponent c : header ) setComponent( 0, compPos++, c );
  }

  /**
     Set the background color of every element in row 0.

     @param bg The new background color. Cannot be null;
  */
  public void setHeaderBackground( Color bg ) {
    for( int i = 0; i < columns; ++i ) setCellBackground( 0, i, bg );
  }

  /**
     Set the background color of a singular cell in the grid.

     @param row The cell's row index. Must refer to an existing row
     and have positive value.
     @param col The cell's column index. Must refer to an existing
     column and have positive value.
     @param bg The new background color. Cannot be null.
  */
  public void setCellBackground( int row, int col, Color bg ) {
    cells.get( row )[col].setBackground( bg );
  }

  /**
     Retreive a count of the number of rows currently in the
     grid. This includes row 0, which acts as a header.

     @return Number of rows in the grid.
  */
  public int getNumRows() {
    return cells.size();
  }

  public boolean isEditable( int row, int col ) {
    return cells.get( row )[col].isEditable();
  }

  public void setEditable( int row, int col, boolean edit ) {
    cells.get( row )[col].setEditable( edit );
  }

  public void setToolTipText( int row, int col, String tooltip ) {
    cells.get( row )[col].setToolTipText( tooltip );
  }

  public String getToolTipText( MouseEvent event ) {
    int x = event.getX( );
    int y = event.getY( );

    // The tooltip is looked up on whichever cell lies under the mouse. Anywhere else, no tooltip
    // is shown.
    if( getComponentAt( x, y ) instanceof Cell )
      return ((Cell)getComponentAt( x, y )).getToolTipText( );
    else return null;
  }

  public void setAlignX( float alignX ) {
    for( Cell[] row : cells ) {
      for( Cell cell : row ) {
	cell.getComponent( ).setAlignmentX( alignX );
      }
    }
  }

  public void refreshFinalSize() {
    // The cast applies before the multiply. With 150x20 cells, 3 columns and 2 rows: (151)*3+1 =
    // 454 wide, (21)*2+1 = 43 high.
    setPreferredSize( new Dimension( (int)( preferredSize.getWidth() + 1 ) * columns + 1,
				     (int)( preferredSize.getHeight() + 1 ) * getNumRows() + 1 ) );
  }

  public void addRow( Collection<JComponent> row )
    throws IndexOutOfBoundsException
  {
    if( row == null || row.size() != columns )
      throw new IndexOutOfBoundsException( "Incorrect number of columns supplied." );

    // The index is taken before addRow, which appends one row, so it points at that new row.
    final int rowNum = getNumRows();
    addRow();

    int compPos = 0;
    for( JComponent comp : row ) setComponent( rowNum, compPos++, comp );
  }

  public Cell[] removeRow( int rowIndex )
    throws ArrayIndexOutOfBoundsException
  {
    // The header row cannot be removed.
    if( rowIndex == 0 )
      throw new ArrayIndexOutOfBoundsException( 0 );

    // The later rows shift up one index, and the row now at rowIndex is re-anchored below.
    Cell[] row = cells.remove( rowIndex );
    for( Cell c : row ) remove( c );

    for( int i = 0; i < columns; ++i ) {
      if( rowIndex < getNumRows() ) {
	positionPanel( rowIndex, i );
      }
    }

    invalidate();
    return row;
  }

  public void clearRows() {
    final int rows = getNumRows();
    // This always removes index 1 because each removal shifts the rows below up. The count is read
    // first, so the header stays.
    for( int i = 1; i < rows; ++i ) removeRow( 1 );
  }

  /** A cell of the table is a panel containing a single component. */
  protected class Cell extends JPanel {
    private boolean canChange;
    
    public JComponent getComponent( ) {
      // A cell is assumed to hold exactly one component at index 0.
      return (JComponent)getComponent( 0 );
    }

    public boolean isEditable() {
      return canChange;
    }

    public void setEditable( boolean edit ) {
      canChange = edit;
      setFocusable( edit );
      getComponent( 0 ).setFocusable( edit );
    }

    public void setToolTipText( String text ) {
      super.setToolTipText( text );
    }
  }
}
