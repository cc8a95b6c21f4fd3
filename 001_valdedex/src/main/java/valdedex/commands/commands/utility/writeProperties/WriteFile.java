package valdedex.commands.commands.utility.writeProperties;

import valdedex.app.GuiFrame;
import valdedex.app.util.GuiFileChooser;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Writes a file containing the events of the provided
 * automaton.
 */
public abstract class WriteFile extends Command implements writeProperty {

	/**
	 * @param args Name of the file (relative or absolute), followed by the lines to write
	 * @throws Exception
	 */
	public static void writeFile(String... args) throws Exception {
		// The first argument is the target path and every later argument becomes one line, so a
		// single argument produces an empty file that replaces any existing one.
		File toSave = new File(args[0]);
		String sep = System.getProperty("line.separator");
		FileWriter writer = new FileWriter(toSave);
		// Each line gets the platform separator, including the last, so the file always ends with
		// a line break when at least one line is written.
		for (int i = 1; i < args.length; i++) {
			writer.write(args[i]);
			writer.write(sep);

		}
		writer.close();
	}
	
	/**
	 * Unlike the varargs form, an IOException is wrapped in an UncheckedIOException rather than
	 * thrown as a checked exception.
	 */
	public static void writeFile(String name, List<String> fileLines) {
		File toSave = new File(name);
		String sep = System.getProperty("line.separator");
		try {
			FileWriter writer;

			writer = new FileWriter(toSave);
			for (String aLine : fileLines) {
				writer.write(aLine);
				writer.write(sep);
			}
			writer.close();
		} catch (IOException ioe) {
			throw new UncheckedIOException(ioe);
		}

	}
	
	
	@Override
	public int write(String fileName)
			throws LockedGraphException, InvalidWorkspaceException {
		//The fsa will generally be written out at the end of the code, 
		//so may as well add an extension if invalid
		if(getExtension().length>0) {
			// A name that already ends with any accepted extension is kept as it stands; otherwise
			// the first listed extension is appended, for example "plant" becomes "plant.events".
			boolean hasExtension = false;
			for (String ext : getExtension()) {
				if (fileName.endsWith(ext)) {
					hasExtension = true;
					break;
				}
			}
			if(!hasExtension)
				fileName += getExtension()[0];
		}
		// The automaton is always taken from the current GUI model, not passed in by the caller.
		return write(fileName, GuiFrame.getModel().getAutomaton());
	}
	
	@Override
	public void execute(String... args) throws Exception {
		// Exactly one argument is treated as the file name; any other count opens the save dialog
		// filtered by this writer's description and extensions.
		if (args.length == 1) {
			write(args[0]);
			
		} else {
			File file = valdedex.app.util.GuiFileChooser.saveFile(
					"Export", new GuiFileChooser.FileFilter(getDesc(), getExtension()));
			// A cancelled dialog does nothing.
			if (file == null) {
				return;
			}
			write(file.getAbsolutePath());
		}
	}
	
	protected abstract String[] getExtension();
	protected abstract String getDesc();
}
