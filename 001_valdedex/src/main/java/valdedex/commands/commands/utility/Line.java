/*
 * Debug command that prints a given number of blank lines to standard output.
 */
package valdedex.commands.commands.utility;

import valdedex.commands.Command;

/**
 * <code>Line</code> will print the lines
 */
public class Line extends Command {

	public Line(String... args) {
		// Passes no default arguments on to Command, whatever was given.
		super();
	}

	@Override
	public String helpMessage() {
		return "This is a command for debugging purposes. Usage is line [0-9]+, (line number). "
				+ "This will print that many blank lines to standard out.";
	}

	@Override
	public void execute(String... args) throws Exception {
		String arg;
		int i;

		if (args.length == 1) {
			arg = args[0];
			if (arg.matches("[0-9]+")) {
				// Digits beyond the int range make parseInt throw NumberFormatException.
				for (i = Integer.parseInt(arg); i > 0; i--)
					System.out.println();
			}
		}
	}
}
