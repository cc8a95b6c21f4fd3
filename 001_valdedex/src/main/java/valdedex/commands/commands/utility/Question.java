/*
 * Shows help in a message dialog. With no argument it lists the names of all user commands,
 * wrapped into lines. With a known command name it shows that command's help text, loaded through
 * CommandList.
 */
package valdedex.commands.commands.utility;

import valdedex.VALDEDEX;
import valdedex.commands.Command;
import valdedex.commands.CommandList;
import valdedex.commands.CommandLoadException;

import javax.swing.JOptionPane;

/**
 * <code>Question</code> will show the help.<br>
 */

public class Question extends Command {

	/**
	 * Quest
	 * 
	 * @param defaultArgs
	 *            Default arguments
	 */
	public Question(String... defaultArgs) {
		super(defaultArgs);
	}

	@Override
	public void execute(String... args) {
		String finalDisplay = "";
		String windowTitle = "Commands List";

		if (args.length == 0) {
			// lineLength counts only name characters, not the trailing spaces. A break comes
			// before a name that would push it past 45: at 40, a 6-letter name starts a new line
			// and a 5-letter one stays.
			int lineLength = 0;
			int maxLineLength = 45;
			for (String commandName : CommandList.getUserCommands()) {
				if ((lineLength + commandName.length()) > maxLineLength) {
					lineLength = 0;
					finalDisplay += "\n";
				}
				finalDisplay += commandName + " ";
				lineLength += commandName.length();
			}
		}
		else if (CommandList.commandExists(args[0])) {
			windowTitle = "Command help: " + args[0];
			try {
				finalDisplay = CommandList.loadCommand(args[0]).helpMessage();
			}
			catch (CommandLoadException cle) {
				// A load failure shows its message in place of the help text.
				finalDisplay = "Unable to load command '" + args[0] + "': " + cle.getMessage();
			}
		}

		// Clean up and display the message
		finalDisplay = finalDisplay.trim();
		// Reached with empty text when the name is unknown or the command's help is blank, as with
		// Print, whose help message is "".
		if (finalDisplay.equals(""))
			finalDisplay = args[0] + " is not a valid command!";
		JOptionPane.showMessageDialog(VALDEDEX.getFrame(), finalDisplay, windowTitle, JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public String helpMessage() {
		return "?\n  Displays a list of commands\n"
				+ "? <cmd>\n  Displays usage details for command <cmd>\n";
	}
}
