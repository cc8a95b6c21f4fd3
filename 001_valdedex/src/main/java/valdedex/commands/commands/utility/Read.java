/*
 * Opens an automaton file, named by the first argument or picked in a file dialog, and passes it
 * to the model with this command's load type.
 */
package valdedex.commands.commands.utility;

import BelviVio.AutoType;

import valdedex.app.GuiFrame;
import valdedex.app.util.GuiFileChooser;
import valdedex.commands.Command;

import java.io.File;
import java.io.IOException;

/**
 * <code>Read</code> can open a .xml file
 */
public class Read extends Command {
	private final String	HELP_MESSAGE	= "read [filename]\n Opens the specified XML or fsm file.\n"
												+ " If no filename is specified, opens a dialog to select the file.";
	/**
	 * Load type handed to the model's open; the second constructor overwrites this default.
	 */
	private AutoType openAs = AutoType.LOADDECIDES;
	/**
	 * Check if load
	 * 
	 * @param args
	 *            Default arguments
	 */
	public Read(String... args) {
		super(args);
	}
	
	public Read(AutoType loadProtocal, String... args){
		this(args);
		this.openAs = loadProtocal;
	}

	@Override
	public void execute(String... args) throws IOException {
		// A one-slot array lets the argument path share one variable with the dialog, which
		// returns an array; only the first file is opened.
		File[] file = new File[1];

		if (args.length == 0) {
			file = GuiFileChooser.loadFile("Open VALDEDEX file", GuiFileChooser.XML_LANTAVAN_FILTER);
			// A null result and an empty array both mean the dialog gave no file, so nothing is
			// opened.
			if (file == null)
				return;
			// Nothing was chosen in the dialog
			else if (file.length == 0)
				return;
		}
		else {
			// Take the existing file
			file[0] = new File(args[0]);
		}
		if (file != null)
			GuiFrame.getModel().open(file[0], this.openAs);
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
