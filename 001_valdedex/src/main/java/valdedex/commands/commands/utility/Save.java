/*
 * Saves the current automaton as XML. It uses its known save directory and name, or, when it has
 * no directory, a file picked in a save dialog. After writing, it records the file as recent,
 * takes the name and directory from that file and clears the changed flag.
 */
package valdedex.commands.commands.utility;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.app.util.GuiFileChooser;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.io.TotalXmlFile;

import java.io.File;

/**
 * <code>Save</code> can save it as an XML file.
 */
public class Save extends Command {

	/**
	 * Save File
	 * 
	 * @param actionEventArgs
	 *            Default arguments
	 */
	public Save(String... actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws Exception {
		attemptSave();
	}

	/**
	 * Returns false only when the dialog is cancelled and true after a save; write errors
	 * propagate as exceptions.
	 */
	public boolean attemptSave() throws Exception {
		checkForWorkspace();
		AutomatonInterface automata = GuiFrame.getModel().getAutomaton();
		File file;

		// Ensure saveable format, if not, get one
		if (automata.getSaveDirectory() == null) {
			file = GuiFileChooser.saveFile("Save XML file", GuiFileChooser.XML_FILTER,
					TotalXmlFile.getExtension());
			if (file == null)
				return false;
		}
		else {
			// With a known directory no dialog appears; the path is rebuilt from the name plus the
			// extension.
			file = new File(automata.getSaveDirectory(), automata.getName() + TotalXmlFile.getExtension());
		}

		// Do the save
		TotalXmlFile.getInstanceOf(file).save(automata);
		VALDEDEX.getUser().addRecentFile(file);
		// Update automata
		automata.setName(file.getName().substring(0, file.getName().length() - TotalXmlFile.getExtension().length()));
		automata.setSaveDirectory(file.getParentFile());
		// Cleared only after the write has returned, so a failing save leaves the automaton marked
		// as changed.
		automata.setChanged(false);
		GuiFrame.notifyText(automata.getName() + " has been saved.");
		return true;
	}

	@Override
	public String helpMessage() {
		return "save\n Save current automata contents as an XML file.\n If the automata has not been saved, the filename will be prompted for";
	}
}
