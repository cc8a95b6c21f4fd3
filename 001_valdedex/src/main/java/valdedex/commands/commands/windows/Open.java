/*
 * Opens one or more model files, taking paths from the arguments or, when there are none, from a
 * file dialog. Each file is recorded in the user's recent files.
 */
package valdedex.commands.commands.windows;

import BelviVio.AutoType;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.app.util.GuiFileChooser;
import valdedex.commands.Command;

import java.io.File;
import java.io.IOException;

/**
 * Open a XML/FSM/FSA file.
 */
public class Open extends Command {

	private final String HELP_MESSAGE =
			"open [filename]\n Opens the specified XML or FSM files.\n If no filename is specified, " +
					"opens a dialog to select the file.";

	/**
	 * Controls how files are loaded. It is LOADDECIDES unless the second constructor supplies
	 * another value.
	 */
	private AutoType openAs = AutoType.LOADDECIDES;

	public Open(String... args) {
		super(args);
	}

	public Open(AutoType loadProtocal, String... args) {
		this(args);
		openAs = loadProtocal;
	}

	@Override
	public void execute(String... args) throws IOException {
		File[] files;

		if (args.length == 0) {
			files =
					valdedex.app.util.GuiFileChooser.loadFile("Open VALDEDEX file", GuiFileChooser.XML_LANTAVAN_FILTER);
			// A null from the dialog means no file was chosen, so nothing is opened.
			if (files == null) {
				return;
			}
		} else {
			files = new File[args.length];
			int counter = 0;
			for (String aFile : args) {
				files[counter] = new File(aFile);
				counter++;
			}
		}
		if (files != null) {
			// Files are opened in argument order, and each is added to the recent files right
			// after its open call.
			for (File f : files) {
				GuiFrame.getModel().open(f, openAs);
				VALDEDEX.getUser().addRecentFile(f);
			}
		}
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
