/*
 * Asks for a file name through a save dialog filtered to text files and writes the batch window
 * contents to it; arguments are ignored.
 */
package valdedex.commands.commands.windows;

import valdedex.app.GuiFrame;
import valdedex.app.util.GuiFileChooser;
import valdedex.commands.Command;

import java.io.File;
import java.io.IOException;

/**
 * Save as a batch txt file.
 */
public class BatchSaveAs extends Command {

	public BatchSaveAs(String... actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws IOException {
		File file = valdedex.app.util.GuiFileChooser.saveFile("Save batch file", GuiFileChooser.TXT_FILTER, "txt");
		GuiFrame.getBatch().saveToTextFile(file);
	}

	@Override
	public String helpMessage() {
		return "bsaveas <filename>\n Saves the current batch window contents to a text file.";
	}
}
