package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.util.GuiFileChooser;
import valdedex.commands.Command;

import java.io.File;
import java.io.IOException;

public class BatchSaveAs extends Command {

	public BatchSaveAs(String...actionEventArgs) {
		super(actionEventArgs);
	}

	/**
	 * The file name in the help text is not read; the location always comes from the save chooser,
	 * with "txt" as the extension passed to it.
	 */
	@Override
	public void execute(String... args) throws IOException {
		//open the save file chooser to ask for location
		File file = GuiFileChooser.saveFile("Save batch file", 
				GuiFileChooser.TXT_FILTER, "txt");
		
		//pass that to the batch to save to that file
		VALDEDEX.getFrame().getBatch().saveToTextFile(file);
	}

	@Override
	public String helpMessage() {
		return "bsaveas <filename>\n"
			+ " Saves the current batch window contents to a text file.";
	}
}
