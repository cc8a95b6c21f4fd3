package valdedex.commands.commands;

import valdedex.commands.Command;

/**
 * Command 'plugins': Displays the plugins management window.
 * 
 * TODO: This command is not implemented yet.
 *
 */
public class Plugins extends Command {

	private final String HELP_MESSAGE = "plugins\n"
		+ " Opens the window to manage plugins.";
	
	public Plugins(String ...args) {
		super(args);
	}

	/**
	 * Accepts any arguments and has no effect.
	 */
	@Override
	public void execute(String ...args) {
		// TODO: call the plugin-management window from here.
		return;
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
