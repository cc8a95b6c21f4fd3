package valdedex.app.window;

import valdedex.app.GuiFrame;
import valdedex.app.GuiToolBar;
import valdedex.app.StatusNotifier;
import valdedex.app.workspace.GuiStatusBar;
import valdedex.commands.Command;
import valdedex.commands.CommandLoadException;
import valdedex.commands.CommandNotFoundException;
import valdedex.commands.commands.windows.BatchOpen;
import valdedex.commands.commands.windows.BatchSaveAs;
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
import java.util.StringTokenizer;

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
import javax.swing.border.EtchedBorder;

/**
 * This class is the main class for implementing the DESUMA Batch Window. It is
 * used as a companion to the main DESUMA Frame, it's a JDialog which is NOT
 * modal, allowing the user to use this window to run commands while working
 * with the main DESUMA GUI.
 * <p>
 * This is a simple window GUI environment where users can enter collections of
 * DESUMA commands (one per line) for execution.
 * 
 */
public class GuiBatchWindow extends JDialog implements StatusNotifier {

	private static final int BWidth = 480;
	private static final int BHeight = 350;

	private static final String BTitle = "DESUMA Batch Window";

	// text color to use
	private static final Color DEF_SELECTION_TEXT_COLOR = Color.black;
	private static final Color DEF_SELECTION_COLOR = new Color(206, 206, 206);
	private static final Color HEADER_BG_COLOR = new Color(206, 206, 206);
	// default size of command area in characters
	private static final int DEF_COMMAND_COLS = 12;
	private static final int DEF_COMMAND_ROWS = 20;
	// main GUI worker components
	private JTextArea commands;
	// status, submit, and cancel buttons
	private JLabel status_text;
	private JButton submit, cancel;
	private JLabel head_text;
	// toolbar items
	private JButton open, save, clear, help;
	// main GUI status bar notified by this window
	private GuiStatusBar status_bar;

	/**
	 * Create the window.
	 * 
	 * @param parentFrame
	 *            parent window of this window
	 */
	public GuiBatchWindow(GuiFrame parentFrame) {
		// The false flag makes the dialog modeless, so the main frame stays usable while this
		// window is open.
		super(parentFrame, BTitle, false);
		this.setResizable(true);
		this.setPreferredSize(new Dimension(BWidth, BHeight));
		// just hide the window when the user tries to close it
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		// The status bar is registered before the close listener is added, because closing calls
		// notifyText, which writes through status_bar.
		registerStatus(GuiFrame.getStatusBar());
		// special action at close (remove status text)
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				// Closing only hides the window, so the text left on the main status bar is
				// cleared here.
				notifyText("");
			}
		});
		JToolBar toolbar = initToolbar();
		JPanel main_window = initMainWindow();
		JPanel status_bar = initStatusBar();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolbar, BorderLayout.NORTH);
		getContentPane().add(main_window, BorderLayout.CENTER);
		getContentPane().add(status_bar, BorderLayout.SOUTH);
		// pack sizes the dialog from the preferred size set above, so the window opens at BWidth
		// by BHeight unless the layout needs more.
		pack();
		// Runs after pack so the dialog is centred using its final size.
		setLocationRelativeTo(parentFrame);
	}

	/**
	 * Set the text of the header displayed at the top of the window.
	 * 
	 * @param text
	 *            the window's header text.
	 */
	public void setHeaderText(String text) {
		head_text.setText(text);
	}

	/**
	 * Set the text of the status bar. This method is used to update the status
	 * bar to the correct message.
	 * 
	 * @param text
	 *            the window's status bar text.
	 */
	public void setStatusText(String text) {
		status_text.setForeground(Color.GRAY);
		status_text.setText(text);
	}

	/**
	 * Set the text of the status bar to an error message shown in red.
	 * 
	 * @param error
	 *            the window's status bar error text.
	 */
	public void setStatusError(String error) {
		status_text.setForeground(Color.RED);
		status_text.setText(error);
	}

	/**
	 * Initialize the toolbar. Used only by the constructor.
	 * 
	 * @return toolbar on success.
	 */
	protected JToolBar initToolbar() {
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);

		// Clearing empties the editor only; nothing is removed from the file it was loaded from.
		ActionListener clearCommands = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commands.setText("");
			}
		};
		open = GuiToolBar.createButton("images/toolbar/Open24.png", "Open...",
				true, new BatchOpen());
		save = GuiToolBar.createButton("images/toolbar/Save24.png", "Save",
				true, new BatchSaveAs());
		clear = GuiToolBar.createButton("images/toolbar/Eraser24.png",
				"Clear Commands Area", true, clearCommands);
		help = GuiToolBar.createButton("images/toolbar/Help24.png", "Help",
				true, new Help("help"));
		toolbar.add(open);
		toolbar.add(save);
		toolbar.add(clear);
		toolbar.add(Box.createHorizontalGlue());
		toolbar.add(help);
		return toolbar;
	}

	/**
	 * Initialize the main window. Used only by the constructor.
	 * 
	 * @return main window on success.
	 */
	protected JPanel initMainWindow() {
		JPanel main_window = new JPanel();
		main_window.setLayout(new BoxLayout(main_window, BoxLayout.Y_AXIS));
		main_window.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED));
		// header panel
		JPanel headP = new JPanel();
		headP.setLayout(new BorderLayout());
		headP.setBackground(HEADER_BG_COLOR);
		head_text = new JLabel("Enter DESUMA commands below");
		head_text.setHorizontalAlignment(SwingConstants.CENTER);
		head_text.setHorizontalTextPosition(SwingConstants.CENTER);
		head_text.setVerticalAlignment(SwingConstants.CENTER);
		head_text.setVerticalTextPosition(SwingConstants.CENTER);
		// The header can grow to 100 pixels high but prefers 20, so extra height in the Y_AXIS box
		// goes mostly to the scroll pane.
		headP.setMaximumSize(new Dimension(BWidth, 100));
		headP.setPreferredSize(new Dimension(BWidth, 20));
		headP.add(head_text, BorderLayout.CENTER);
		// head_text is added to headP a second time; Swing removes it first, so it stays a single
		// child of the panel.
		headP.add(head_text);
		// scrollable command component
		commands = new JTextArea(DEF_COMMAND_COLS, DEF_COMMAND_ROWS);
		commands.setLineWrap(false);
		commands.setEditable(true);
		// set the desired colors
		commands.setSelectionColor(DEF_SELECTION_COLOR);
		commands.setSelectedTextColor(DEF_SELECTION_TEXT_COLOR);
		// add it into a scrolling window
		JScrollPane commandsP = new JScrollPane(commands);
		commandsP
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		commandsP.setViewportBorder(BorderFactory.createLineBorder(Color.gray));
		// bottom buttons
		JPanel button_panel = new JPanel();
		button_panel.setLayout(new BoxLayout(button_panel, BoxLayout.X_AXIS));
		// right-justify these buttons
		button_panel.add(Box.createHorizontalGlue());
		submit = new JButton("Submit");
		// submit button runs the commands and clears the text if all the
		// commands were executed successfully
		ActionListener submitCommands = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runCommands();
			}
		};
		submit.addActionListener(submitCommands);
		cancel = new JButton("Cancel");
		// cancel button hides this window but keeps its contents
		ActionListener hideWindow = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		};
		cancel.addActionListener(hideWindow);
		button_panel.add(submit);
		button_panel.add(cancel);
		main_window.add(headP);
		main_window.add(commandsP);
		main_window.add(button_panel);
		return main_window;
	}

	/**
	 * Initialize the status bar. Used only by the constructor.
	 * 
	 * @return the status bar. on success.
	 */
	protected JPanel initStatusBar() {
		JPanel sb = new JPanel();
		sb.setLayout(new BoxLayout(sb, BoxLayout.X_AXIS));
		status_text = new JLabel("Ready");
		status_text.setForeground(Color.GRAY);
		sb.add(status_text);
		sb.add(Box.createHorizontalGlue());
		return sb;
	}

	/**
	 * Run a series of commands from our text area. Executed commands are
	 * removed from the text area; the first failing command aborts the rest.
	 * 
	 * @return always true
	 */
	public boolean runCommands() {
		String fullText = commands.getText();
		// now break it up and process each line
		StringTokenizer tokens = new StringTokenizer(fullText, "\n", false);
		boolean success = true;
		while (tokens.hasMoreTokens()) {
			String line = tokens.nextToken();
			try {
				// The line is put into the HTML as is, so any markup it holds is rendered rather
				// than shown literally.
				this.setStatusText("<html>Executing command: "
						+ "<font face=\"monospace\">" + line + "</font>");
				Command.executeCommandLine(line);
			} catch (Exception e) {
				success = false;
				// A command that cannot be loaded or found is reported as unknown; every other
				// exception is reported as an error inside the command.
				if (e instanceof CommandLoadException
						|| e instanceof CommandNotFoundException) {
					this.setStatusError("<html>Unknown command: "
							+ "<font face=\"monospace\">" + line + "</font>");
					showError("<html>Command input error: Unknown command:<br>"
							+ "<font face=\"monospace\">&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;" + line
							+ "</font><br>Remaining commands aborted.");
				} else {
					this.setStatusError("<html>Error in command: "
							+ "<font face=\"monospace\">" + line + "</font>");
					showError("<html>Command input error: Error in command:<br>"
							+ "<font face=\"monospace\">&nbsp;&nbsp;"
							+ "&nbsp;&nbsp;" + line
							+ "</font><br>Remaining commands aborted.");
				}
				// Stops at the first failing line, and that line is not removed, so the text area
				// starts at the line that failed.
				break;
			}
			// Removes the executed line and its newline from the front. This assumes the text
			// starts with this line, so an empty line before it would make the slice take the
			// wrong characters.
			commands.select(0, line.length() + 1);
			commands.replaceSelection("");
		}
		// Only after every line has run: the area is cleared and the window hides. After a failure
		// the window stays open with the rest of the lines.
		if (success) {
			// no errors, just remove the text and hide the window
			commands.setText("");
			setVisible(false);
		}
		// Returns true whether or not the commands succeeded; look at the text area to see what is
		// left.
		return true;
	}

	/**
	 * Read commands from a text file into this batch window.
	 * 
	 * @param txtFile
	 *            text file to load (may be null).
	 */
	public void readFromTextFile(File txtFile) {
		if (txtFile == null) {
			return;
		}
		BufferedReader input = null;
		try {
			// The old text is cleared before the file is opened, so a file that cannot be read
			// leaves the area empty.
			commands.setText("");
			input = new BufferedReader(new FileReader(txtFile));
			String command = input.readLine();
			while (command != null) {
				// chomp trailing white space
				commands.append(command.replaceAll("\\s+$", "") + "\n");
				command = input.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Save the commands of this batch window to a text file.
	 * 
	 * @param txtFile
	 *            text file to save to (may be null).
	 */
	public void saveToTextFile(File txtFile) {
		if (txtFile == null) {
			return;
		}
		BufferedWriter output = null;
		try {
			output = new BufferedWriter(new FileWriter(txtFile));
			// The text is written exactly as shown, with no newline appended.
			output.write(commands.getText(), 0, commands.getText().length());
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
			showError("Could not save commands to file: " + txtFile.getPath());
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Assign the notifier to the proper status bar. Used to register the
	 * current status bar to be updated by this class.
	 * 
	 * @param statusBar
	 *            -- the proper status bar
	 */
	public void registerStatus(GuiStatusBar statusBar) {
		status_bar = statusBar;
	}

	/**
	 * Set the status bar to be the text specified by <b>text</b>.
	 * 
	 * @param text
	 *            -- new status text (you can use simple HTML to mark-up the
	 *            status message)
	 */
	public void notifyText(String text) {
		// Throws NullPointerException if no status bar has been registered.
		status_bar.setStatus(text);
	}

	/**
	 * Show an error dialog with this window specified as the owning dialog.
	 * 
	 * @param errMessage
	 *            the error message to display
	 */
	public void showError(String errMessage) {
		JOptionPane.showMessageDialog(this, errMessage,
				"DESUMA Batch Commands Error", JOptionPane.ERROR_MESSAGE);
	}
}
