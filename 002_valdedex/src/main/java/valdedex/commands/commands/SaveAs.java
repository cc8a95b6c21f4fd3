/*
 * Saves the current automaton to a file given as the argument or chosen in a dialog. The automaton
 * then takes that file's base name and parent directory as its name and save directory, and its
 * changed flag is cleared.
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
 * Command 'saveas': saves a VALDEDEX automaton somewhere.
 * 
 * 
 */
public class SaveAs extends Command {

	public SaveAs(String ...actionEventArgs) {
		super(actionEventArgs);
	}
	
	@Override
	public void execute(String ...args) throws Exception {
		File saveFile;
		// The workspace is checked before anything else, so no dialog opens without one.
		checkForWorkspace();
		
		GuiFrame frame = VALDEDEX.getFrame();
		Automaton automata = frame.getModel().getAutomaton();
		
		if (args.length == 0) {
			saveFile = GuiFileChooser.saveFile("Save XML file", GuiFileChooser.XML_FILTER , XmlFile.getExtension());
			if (saveFile == null) return;
		} else {
			saveFile = new File(args[0]);
		}
		if (saveFile == null) return;
		
		String newName = saveFile.getName();
		// The extension is stripped only when the name ends with it. With extension E, plantE
		// becomes plant, while a name without E, such as plant.txt, is kept whole.
		if (newName.endsWith(XmlFile.getExtension()))
			newName = newName.substring(0, newName.length() - XmlFile.getExtension().length());
		// The new name is worked out before writing, but the automaton is renamed only after save
		// returns, so a failed write leaves it unchanged.
		new XmlFile(saveFile).save(automata);
		VALDEDEX.getUser().addRecentFile(saveFile);
		automata.setName(newName);
		// For a bare relative name typed as the argument, File.getParentFile returns null, and
		// that null is what gets stored here.
		automata.setSaveDirectory(saveFile.getParentFile());
		automata.setChanged(false);
		
		frame.notifyText(automata.getName()+" has been saved.");
	}
	
	@Override
	public String helpMessage() {
		return "saveas [filename]\n"
		+ " Saves the active tab with the name given.\n"
		+ " The filename will be prompted for if omitted";
	}

}
