package valdedex.app.workspace;

import valdedex.VALDEDEX;
import valdedex.app.GuiConstants;
import valdedex.commands.Command;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A command prompt area. This is where commands will be entered by a user.
 */
public class GuiCommandPrompt extends JPanel {
	
	private static final String COMMAND_ICON_PATH = "images/com_pic.png";
	private static final String COMMAND_DEFAULT = "Enter graph commands here";
	private static final Color COMMAND_INITIAL_COLOR = new Color(80, 80, 80);
	
	/** The field in which commands are typed. */
	private JTextField command;
	
	/** History of the executed commands. */
	private CommandBuffer buffer;
	
	/** Initializes the command prompt area. */
	public GuiCommandPrompt() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Add a command prompt (a field for entering commands).
		command = new JTextField(COMMAND_DEFAULT);
		// The hint text is shown with its selection painted in the field's background colour and a
		// grey text colour, so selecting it shows no highlight.
		command.setSelectedTextColor(COMMAND_INITIAL_COLOR);
		command.setSelectionColor(command.getBackground());
		command.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					// The action command is the field's text at the time Enter fires; any failure
					// is shown in the frame rather than propagated.
					Command.executeCommandLine(ae.getActionCommand());
				} catch (Exception e) {
					VALDEDEX.getFrame().showError(e);
				}
			}
		});
		command.addKeyListener(new CommandKeyListener());
		command.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				clearDefaultCommand();
			}
		});
		
		// The icon may come back null; JLabel then shows no image.
		ImageIcon icon = null;
		icon = GuiConstants.loadIcon(COMMAND_ICON_PATH);
		
		// Add a prompt panel with the icon image and the 'command' field.
		JPanel promptArea = new JPanel();
		promptArea.setLayout(new BoxLayout(promptArea, BoxLayout.X_AXIS));
		promptArea.add(Box.createHorizontalStrut(5));
		promptArea.add(new JLabel(icon));
		promptArea.add(Box.createHorizontalStrut(5));
		promptArea.add(command);
		
		add(Box.createVerticalStrut(2));
		add(promptArea);
		add(Box.createVerticalStrut(2));
		
		// History starts empty, so stepping through it before any command is stored yields an
		// empty string.
		buffer = new CommandBuffer();
	}
	
	public void clearCurrentCommand() {
		this.command.setText("");
	}
	
	/** Clears the field if it still shows the default hint text. */
	public void clearDefaultCommand() {
		// Only the exact hint text is cleared; anything the user typed is kept.
		if (this.command.getText().equals(COMMAND_DEFAULT)) {
			// A fresh field supplies the look-and-feel default selection colours, undoing the
			// invisible selection set for the hint.
			JTextField newField = new JTextField();
			this.command.setSelectedTextColor(newField.getSelectedTextColor());
			this.command.setSelectionColor(newField.getSelectionColor());
			clearCurrentCommand();
		}
	}
	
	public void select_current_command() {
		command.requestFocus();
		command.selectAll();
	}
	
	/** Stores the current command in the history and selects it. */
	public void execute_current_command() {
		// Empty text and the hint text are not stored in the history.
		String currentCommand = command.getText();
		if (currentCommand != null
				&& currentCommand.length() != 0
				&& !currentCommand.equals(COMMAND_DEFAULT)) {
			buffer.addCommand(currentCommand);
			// This event is built but never dispatched; the command itself runs through the
			// field's action listener on Enter.
			new ActionEvent(command, 0, currentCommand);
		}
		// Selecting the text lets the next keystroke replace the previous command.
		select_current_command();
	}
	
	/**
	 * Handles key events on the command text zone
	 * This class defines what happens upon pressing a
	 * key when the command field is active.  The actual
	 * executing of the command is done in GuiCommandPrompt
	 */
	private class CommandKeyListener extends KeyAdapter {
		
		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_UP) {
				// populate the 'command' with the prior command
				// in the buffer
				command.setText(buffer.stepBack());
				// Up at the oldest entry keeps returning that entry rather than wrapping.
				select_current_command();
			} else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
				// populate the 'command' with the next command
				// in the buffer
				command.setText(buffer.stepForward());
				select_current_command();
			} else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				// add the 'command' to the buffer
				execute_current_command();
			} else {
				// Any other key clears the hint before the typed character is inserted.
				clearDefaultCommand();
			}
		}
		
	}
	
	/** History of entered commands that can be stepped through. */
	private static class CommandBuffer {
		
		private ArrayList<String> list;
		
		private int currIndex;
		
		public CommandBuffer() {
			this.list = new ArrayList<String>();
			this.currIndex = 0;
		}
		
		public void addCommand(String command) {
			// Each new command resets the cursor to its own position, the last index; for example
			// after three commands currIndex is 2.
			currIndex = list.size();
			list.add(currIndex, command);
		}
		
		/**
		 * Returns the empty string when the history is empty.
		 */
		public String stepBack() {
			if (currIndex == 0)
				return list.isEmpty() ? "" : list.get(0);
			return list.get(--currIndex);
		}
		
		public String stepForward() {
			// On an empty list size()-1 is -1, so this check also holds and no get is attempted.
			if (currIndex >= list.size() - 1)
				return (""); // return the empty string
			return list.get(++currIndex);
		}
	}
	
}
