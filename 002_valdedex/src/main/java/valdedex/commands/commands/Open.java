/*
 * Opens an automaton file and records it as a recent file. The file comes from a path argument or,
 * when no argument is given, from a file dialog. The model opens the file, then the user's
 * recent-file list is updated.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.util.GuiFileChooser;
import valdedex.commands.Command;

import java.io.File;
import java.io.IOException;

/**
 * Command 'open': opens a VALDEDEX automaton file.
 * 
 * 
 */
public class Open extends Command {

	private final String HELP_MESSAGE = "open [filename]\n"
						+ " Opens the specified XML or FSM file.\n"
						+ " If no filename is specified, opens a dialog to select the file.";

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#Command()
	 */
	public Open(String ...args) {
		super(args);
	}

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#execute(java.lang.String[])
	 */
	@Override
	public void execute(String ...args) throws IOException {
		File file;
		// With no argument the user picks a file; cancelling the dialog gives null, and the
		// command ends with nothing opened.
		if (args.length == 0) {
			file = GuiFileChooser.loadFile("Open VALDEDEX file", GuiFileChooser.XML_LANTAVAN_FILTER);
			if (file == null) return;
		} else {
			// Only the first argument is used as the path, and any further arguments are ignored.
			file = new File(args[0]);
		}
		if (file == null) return;
		
		// Open runs before addRecentFile, so if opening throws IOException the file is not added
		// to the recent list.
		VALDEDEX.getFrame().getModel().open(file);
		VALDEDEX.getUser().addRecentFile(file);
	}

	/* (non-Javadoc)
	 * @see valdedex.commands.Command#helpMessage()
	 */
	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
