/*
 * Lets the user pick a text file of batch commands and loads it into the batch window; arguments
 * are ignored.
 */
package valdedex.commands.commands.windows;

import valdedex.app.GuiFrame;
import valdedex.app.util.GuiFileChooser;
import valdedex.commands.Command;

import java.io.File;
import java.io.IOException;

/**
 * Open a batch file.
 */
public class BatchOpen extends Command {

	private final String HELP_MESSAGE =
			"bopen\n Opens the file chooser window to allow the user to open a text file of "
					+ "batch commands.";

	public BatchOpen(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws IOException {
		File[] openFile =
				valdedex.app.util.GuiFileChooser.loadFile("Open batch file", GuiFileChooser.TXT_FILTER);
		// Nothing is loaded when the dialog returns null or more than one file, so only a single
		// chosen file is read.
		if (openFile != null && openFile.length == 1) {
			GuiFrame.getBatch().readFromTextFile(openFile[0]);
		}
		return;
	}
	
	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
