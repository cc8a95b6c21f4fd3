package lantavan;

import valdedex.app.GuiToolBar;
import valdedex.app.StatusNotifier;
import valdedex.app.util.GuiFileChooser;
import valdedex.app.workspace.GuiStatusBar;
import valdedex.commands.commands.windows.Help;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

/**
 * An Input Window class for entering the DESUMA commands through a dialog, rather than
 * a file.  In addition to entering the commands, the users can also open a file
 * with DESUMA commands and save the commands to an external file.
 */
public class InputWindow extends JDialog implements StatusNotifier
{
    /**
     * Size of the input window.
     */
    private static final int BWidth = 480;
    private static final int BHeight = 350;

    /**
     * Title of the input window.
     */
    private static final String BTitle = "DESUMA Input Window";

    /**
     * The color of the selected text.
     */
    private static final Color DEF_SELECTION_TEXT_COLOR = Color.black;

    /**
     * The background color when the text area is selected.
     */
    private static final Color DEF_SELECTION_COLOR = new Color( 206, 206, 206 );

    /**
     * The background color of the heading.
     */
    private static final Color HEADER_BG_COLOR = new Color( 206, 206, 206 );

    /**
     * Default number of rows in the command text area.
     */
    private static final int DEF_COMMAND_COLS = 12;

    /**
     * Default number of columns in the command text area.
     */
    private static final int DEF_COMMAND_ROWS = 20;

    /**
     * Reference to the text area.
     */
    private JTextArea commands;

    /**
     * The status text.
     */
    private JLabel status_text;

    /**
     * Submit and Cancel buttons for the text area.
     */
    private JButton submit, cancel;

    /**
     * The heading text.
     */
    private JLabel head_text;

    /**
     * Buttons on the toolbar.
     */
    private JButton open, save, clear, help;

    /**
     * Reference to the status bar.
     */
    private GuiStatusBar status_bar;
    
    /**
     * Set to true by Submit or setSubmitPressed. The caller polls isSubmitPressed to learn that
     * the user chose Submit rather than closing or cancelling.
     */
    private boolean submitPressed = false;

    /**
     * Empty constructor to build the window.
     */
    public InputWindow()
    {
        // Closing the window runs the listener below and ends the whole process with status 0, so
        // closing the dialog has the same effect as Cancel.
        setTitle( BTitle );
        setResizable( true );
        setPreferredSize( new Dimension( BWidth, BHeight ) );
        setDefaultCloseOperation( WindowConstants.HIDE_ON_CLOSE );

        addWindowListener
                (
                        new WindowAdapter()
                        {
                            @Override
                            public void windowClosing( WindowEvent event )
                            {
                                System.exit( 0 );
                            }
                        }
                );

        // Create the main components.
        JToolBar toolbar = initToolbar();
        // initMainWindow creates head_text and commands. setHeaderText and getText can only be
        // called after this constructor has run.
        JPanel main_window = initMainWindow();
        JPanel status_bar = initStatusBar();

        // Build the window content.
        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( toolbar, BorderLayout.NORTH );
        getContentPane().add( main_window, BorderLayout.CENTER );
        getContentPane().add( status_bar, BorderLayout.SOUTH );

        // Layout all components.
        pack();

        // Move window to the center of the screen.
        setLocationRelativeTo( null );
    }

    /**
     * Set the heading text for the input window.
     */
    public void setHeaderText( String text )
    {
        head_text.setText( text );
    }

    /**
     * Return the contents of the text area.
     */
    public String getText()
    { return commands.getText(); }

    /**
     * Set the non-error status text.
     *
     * @param text
     *         The status text.
     */
    public void setStatusText( String text )
    {
        status_text.setForeground( Color.GRAY );
        status_text.setText( text );
    }

    /**
     * Set the error message.  Error message will be displayed in red.
     *
     * @param error
     *         The string of the error.
     */
    public void setStatusError( String error )
    {
        status_text.setForeground( Color.RED );
        status_text.setText( error );
    }

    /**
     * Initialize the tool bar.
     */
    protected JToolBar initToolbar()
    {
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable( false );

        // This listener reads the commands field when it is clicked, not when it is created, so
        // the toolbar can be built before the text area exists.
        ActionListener clearCommands = new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                commands.setText( "" );
            }
        };

        open = GuiToolBar.createButton( "images/toolbar/Open24.png", "Open...", true, e -> {
            File[] openFile = GuiFileChooser.loadFile( "Open" );
            if( openFile != null && openFile.length == 1 ) readFromTextFile( openFile[0] );
        } );
        save = GuiToolBar.createButton( "images/toolbar/Save24.png", "Save", true,
                e -> saveToTextFile( GuiFileChooser.saveFile( "Save" ) ) );
        clear = GuiToolBar.createButton( "images/toolbar/Eraser24.png", "Clear Commands Area",
                true, clearCommands );
        help = GuiToolBar.createButton( "images/toolbar/Help24.png", "Help", true, e -> new Help().execute() );

        toolbar.add( open );
        toolbar.add( save );
        toolbar.add( clear );
        toolbar.add( Box.createHorizontalGlue() );
        toolbar.add( help );
        return toolbar;
    }

    /**
     * Initialize the main window.
     */
    protected JPanel initMainWindow()
    {
        JPanel main_window = new JPanel();
        main_window.setLayout( new BoxLayout( main_window, BoxLayout.Y_AXIS ) );
        main_window.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ) );

        // The heading panel.
        JPanel headP = new JPanel();
        headP.setLayout( new BorderLayout() );
        headP.setBackground( HEADER_BG_COLOR );

        // The text heading.
        head_text = new JLabel( "Enter DESUMA commands below" );
        head_text.setHorizontalAlignment( SwingConstants.CENTER );
        head_text.setHorizontalTextPosition( SwingConstants.CENTER );
        head_text.setVerticalAlignment( SwingConstants.CENTER );
        head_text.setVerticalTextPosition( SwingConstants.CENTER );
        // BoxLayout on the Y axis stretches children up to their maximum size. The 100-pixel cap
        // and 20-pixel preferred height keep the heading a thin strip, leaving the space to the
        // text area.
        headP.setMaximumSize( new Dimension( BWidth, 100 ) );
        headP.setPreferredSize( new Dimension( BWidth, 20 ) );
        headP.add( head_text, BorderLayout.CENTER );
        headP.add( head_text );

        // The text area for entering commands.
        commands = new JTextArea( DEF_COMMAND_COLS, DEF_COMMAND_ROWS );
        // With wrapping off, each command stays on one visual line and long lines scroll
        // horizontally.
        commands.setLineWrap( false );
        commands.setEditable( true );
        commands.setSelectionColor( DEF_SELECTION_COLOR );
        commands.setSelectedTextColor( DEF_SELECTION_TEXT_COLOR );
        JScrollPane commandsP = new JScrollPane( commands );
        commandsP.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
        commandsP.setViewportBorder( BorderFactory.createLineBorder( Color.gray ) );

        // The panel with submit and cancel buttons.
        JPanel button_panel = new JPanel();
        button_panel.setLayout( new BoxLayout( button_panel, BoxLayout.X_AXIS ) );
        button_panel.add( Box.createHorizontalGlue() );

        // The submit button.
        submit = new JButton( "Submit" );
        ActionListener submitCommands = new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // The window is hidden before the flag is set, so a caller that sees the flag and
                // continues never does so while the dialog is still showing.
                setVisible( false );
                submitPressed = true;
            }
        };
        submit.addActionListener( submitCommands );


        // The cancel button.
        cancel = new JButton( "Cancel" );
        ActionListener hideWindow = new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                setVisible( false );
                // Cancel ends the whole process; it does not return control to a caller.
                System.exit( 0 );
            }
        };
        cancel.addActionListener( hideWindow );

        button_panel.add( submit );
        button_panel.add( cancel );

        // Add all panels to the window.
        main_window.add( headP );
        main_window.add( commandsP );
        main_window.add( button_panel );

        // The main panel is fully built.
        return main_window;
    }

    /**
     * Initialize the status bar.
     */
    protected JPanel initStatusBar()
    {
        JPanel sb = new JPanel();
        sb.setLayout( new BoxLayout( sb, BoxLayout.X_AXIS ) );

        // Build a status text message.
        status_text = new JLabel( "Ready" );
        status_text.setForeground( Color.GRAY );
        sb.add( status_text );
        sb.add( Box.createHorizontalGlue() );

        // Status bar is built.
        return sb;
    }

    /**
     * Clear the text area and load a DESUMA script from a file into it.
     *
     * @param txtFile
     *         The name of the DESUMA file.
     */
    public void readFromTextFile( File txtFile )
    {
        if( txtFile != null )
        {
            BufferedReader input = null;
            try
            {
                String command;
                // The text area is cleared before the file is opened, so if opening fails the area
                // is left empty and the error goes only to the console.
                commands.setText( "" );
                input = new BufferedReader( new FileReader( txtFile ) );

                // Append the contents of the file to the text area.
                command = input.readLine();
                while( command != null )
                {
                    // Trailing whitespace is removed and every line gets a single "\n", including
                    // the last one. Example: "a b \t" read from the file becomes "a b\n".
                    commands.append( command.replaceAll( "\\s+$", "" ) + "\n" );
                    command = input.readLine();
                }
            }
            catch( IOException e )
            {
                // Read errors go only to standard output and the stack trace, not to the status
                // label.
                System.out.println( e.toString() );
                e.printStackTrace();
            }
            finally
            {
                // close runs in its own try, so a failure while closing does not replace an
                // exception from reading.
                try
                { if( input != null ) input.close(); }
                catch( IOException e )
                {
                    System.out.println( e.toString() );
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Save the contents of the text field to a file on disk.
     *
     * @param txtFile
     *         The name of the file to which to save the contents of the text field.
     */
    public void saveToTextFile( File txtFile )
    {
        if( txtFile != null )
        {
            BufferedWriter output = null;
            try
            {
                // FileWriter replaces any existing file and uses the platform default character
                // set.
                output = new BufferedWriter( new FileWriter( txtFile ) );
                output.write( commands.getText(), 0, commands.getText().length() );
                output.flush();
            }
            catch( IOException e )
            {
                setStatusError( e.toString() );
                System.out.println( e.toString() );
                e.printStackTrace();
            }
            finally
            {
                try
                { if( output != null ) output.close(); }
                catch( IOException e )
                {
                    System.out.println( e.toString() );
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Attach the status bar to this window.
     */
    public void registerStatus( GuiStatusBar statusBar )
    {
        status_bar = statusBar;
    }

    /**
     * Update the status bar with a text message.
     *
     * @param text
     *         The text message.
     */
    public void notifyText( String text )
    {
        // registerStatus must be called first, because status_bar stays null until then.
        status_bar.setStatus( text );
    }

    /**
     * Output the batch errors with the dialog box.
     *
     * @param errMessage
     *         The error message text.
     */
    public void showError( String errMessage )
    {
        // The message dialog is modal and is owned by this window.
        JOptionPane.showMessageDialog( this, errMessage,
                "DESUMA Batch Commands Error", JOptionPane.ERROR_MESSAGE );
    }

	public void setSubmitPressed(boolean submitPressed) {
		this.submitPressed = submitPressed;
	}

	public boolean isSubmitPressed() {
		return submitPressed;
	}
}
