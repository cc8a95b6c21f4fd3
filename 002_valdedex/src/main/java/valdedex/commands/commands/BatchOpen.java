package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.util.GuiFileChooser;
import valdedex.commands.Command;

import java.io.File;
import java.io.IOException;

/**
 * This class represents a bopen command for the VALDEDEX suite
 * 
 */
public class BatchOpen extends Command {
	
	private final String HELP_MESSAGE  = "bopen\n"
		+ " Opens the file chooser window to allow the user to open a text "
		+ "file of batch commands.";
	
	public BatchOpen(String...actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws IOException {
		//open the file chooser to ask for text file
		File openFile = GuiFileChooser.loadFile("Open batch file", 
				GuiFileChooser.TXT_FILTER);
		// A null file means the chooser was cancelled, so nothing is loaded and the batch window
		// is left unchanged.
		if(openFile == null)
			return;	
		
		// Loads the chosen text file into the frame's batch window.
		VALDEDEX.getFrame().getBatch().readFromTextFile(openFile);
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}
}
