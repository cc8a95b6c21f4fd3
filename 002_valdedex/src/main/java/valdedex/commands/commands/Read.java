/*
 * Picks a file the same way Open does, from a path argument or a file dialog. It then calls the
 * model's open with a second argument of true and, unlike Open, does not add the file to the
 * recent list.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.util.GuiFileChooser;
import valdedex.commands.Command;

import java.io.File;
import java.io.IOException;

/**
 * Command 'read': reads a VALDEDEX automaton file onto the current tab.
 * 
 * 
 */
public class Read extends Command {

	private final String HELP_MESSAGE = "read [filename]\n"
			+ " Opens the specified XML file and replaces the current graph with it.\n"
			+ " If no filename is specified, opens a dialog to select the file.";

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#Command()
	 */
	public Read(String ...args) {
		super(args);
	}

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#execute(java.lang.String[])
	 */
	@Override
	public void execute(String ...args) throws IOException {
		File file;
		// No argument opens the chooser; cancelling gives null, and the command returns without
		// touching the model.
		if (args.length == 0) {
			file = GuiFileChooser.loadFile("Open VALDEDEX file", GuiFileChooser.XML_LANTAVAN_FILTER);
			if (file == null) return;
		} else {
			// Only the first argument is used as the path, and whether the file exists is not
			// checked here.
			file = new File(args[0]);
		}
		if (file == null) return;
		
		VALDEDEX.getFrame().getModel().open(file, true);
	}

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#helpMessage()
	 */
	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
