/*
 * Shows an information dialog. With no argument it lists every command name from CommandList,
 * wrapped into lines. With a known command name it shows that command's help text, loaded through
 * CommandList.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.commands.Command;
import valdedex.commands.CommandList;
import valdedex.commands.CommandLoadException;

import javax.swing.JOptionPane;

/**
 * Command '?': lists commands and info about them if a name is specified
 * 
 */
public class Question extends Command {

	public Question(String ...defaultArgs) {
		super(defaultArgs);
	}

	@Override
	public void execute(String ...args) {
		String finalDisplay = "";
		String windowTitle = "Commands List";
		
		if (args.length == 0) {
			// print out the commands list if no command was passed
			int lineLength = 0;
			// A new line starts when adding the next name would push the running count past 45.
			// The count adds name lengths but not the trailing spaces: names of length 20, 20 and
			// 10 give 20, then 40, then 50 > 45, so the third name starts a new line.
			int maxLineLength = 45;
			for (String commandName : CommandList.getCommands()) {
				if (lineLength + commandName.length() > maxLineLength) {
					lineLength = 0;
					finalDisplay += "\n";
				}
				finalDisplay += commandName + " ";
				lineLength += commandName.length();
			}
			
		} else if (CommandList.commandExists(args[0])) {
			// print information about the command passed!
			windowTitle = "Command help: " + args[0];
			try {
				// A command instance is loaded just to read its help text. A load failure is shown
				// as text in the dialog instead of being thrown.
				finalDisplay = CommandList.loadCommand(args[0]).helpMessage();
			} catch (CommandLoadException cle) {
				finalDisplay = "Unable to load command '"+args[0]+"': "+cle.getMessage();
			}
		}
		
		// Trimming drops the trailing space and any leading newline. An empty result, such as from
		// an unknown command name, falls back to the invalid-command message built from args[0].
		finalDisplay = finalDisplay.trim();
		
		if (finalDisplay.equals(""))
			finalDisplay = args[0] + " is not a valid command!";
				
		JOptionPane.showMessageDialog(VALDEDEX.getFrame(), finalDisplay, windowTitle, JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public String helpMessage() {
		return "?\n" +
			   "  Displays a list of commands\n" +
			   "? <cmd>\n" +
			   "  Displays usage details for command <cmd>\n";
	}

}
