/*
 * Saves the current automaton as an XML file. When the automaton has a save directory, the file is
 * that directory plus the automaton's name and extension; otherwise the user is asked for a file.
 * Afterwards the automaton's name, directory and changed flag are updated to match the written
 * file.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.app.util.GuiFileChooser;
import valdedex.automata.Automaton;
import valdedex.commands.Command;
import valdedex.io.XmlFile;

import java.io.File;

/**
 * Command 'save': saves a VALDEDEX automaton
 * 
 * 
 */
public class Save extends Command {

	private boolean lastSaved = false;
	
	public Save(String ...actionEventArgs) {
		super(actionEventArgs);
	}
	
	@Override
	public void execute(String ...args) throws Exception {
		attemptSave();
	}
	
	/**
	 * Returns false only when the user cancels the save dialog and true after a finished save, so
	 * a caller can tell a cancel from a success. Failures are thrown as exceptions.
	 */
	public boolean attemptSave() throws Exception {
		File file;
		GuiFrame frame = VALDEDEX.getFrame();
		Automaton automata = frame.getModel().getAutomaton();
		
		if (automata.getSaveDirectory() == null) {
			file = GuiFileChooser.saveFile("Save XML file", GuiFileChooser.XML_FILTER , XmlFile.getExtension());
			if (file == null) return false;
		} else {
			// With a known directory the path is rebuilt from the directory, name and XML
			// extension, and no dialog is shown.
			file = new File(automata.getSaveDirectory(), automata.getName()+XmlFile.getExtension());
		}
		// The file is written before any field changes, so if save throws, the name, directory and
		// changed flag keep their old values.
		new XmlFile(file).save(automata);
		VALDEDEX.getUser().addRecentFile(file);
		// The new name drops as many trailing characters as the extension has; for example, a file
		// named plantE, where E is the extension, gives the name plant.
		automata.setName(file.getName().substring(0, file.getName().length() - XmlFile.getExtension().length()));
		automata.setSaveDirectory(file.getParentFile());
		automata.setChanged(false);
		
		frame.notifyText(automata.getName()+" has been saved.");
		
		return true;
	}
	
	@Override
	public String helpMessage() {
		return "save\n"
		+ " Save current automata contents as an XML file.\n"
		+ " If the automata has not been saved, the filename will be prompted for";
	}

}
