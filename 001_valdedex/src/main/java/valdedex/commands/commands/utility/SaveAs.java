package valdedex.commands.commands.utility;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.app.util.GuiFileChooser;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.io.TotalXmlFile;

import java.io.File;

/**
 * <code>SaveAs</code> allows the work to be saved in a specific directory.
 *
 */
public class SaveAs extends Command {

	/**
	 * Save As
	 * 
	 * @param actionEventArgs
	 *            Default arguments
	 */
	public SaveAs(String... actionEventArgs) {
		super(actionEventArgs);
	}

	@Override
	public void execute(String... args) throws Exception {
		AutomatonInterface automata;
		File saveFile;
		String newName;

		// Ensure there's a workspace
		checkForWorkspace();
		automata = GuiFrame.getModel().getAutomaton();

		if (args.length == 0) {
			saveFile = GuiFileChooser.saveFile("Save XML file", GuiFileChooser.XML_FILTER,
					TotalXmlFile.getExtension());

			if (saveFile == null)
				return;
		}
		else {
			// Take the existing file
			saveFile = new File(args[0]);
		}

		// A typed name is used as it is, relative to the working directory.
		if (saveFile != null) {
			// Clean up the name a bit
			newName = saveFile.getName();
			// The extension is cut off only when present, so "plant" and "plant.xml" both name the
			// automaton "plant".
			if (newName.endsWith(TotalXmlFile.getExtension())) {
				newName = newName.substring(0, newName.length() - TotalXmlFile.getExtension().length());
			}

			// Save file
			TotalXmlFile.getInstanceOf(saveFile).save(automata);

			VALDEDEX.getUser().addRecentFile(saveFile);

			// Update automata
			automata.setName(newName);
			automata.setSaveDirectory(saveFile.getParentFile());
			automata.setChanged(false);
			GuiFrame.notifyText(automata.getName() + " has been saved.");
		}
	}

	@Override
	public String helpMessage() {
		return "saveas [filename]\n Saves the active tab with the name given.\n The filename will be prompted for if omitted";
	}
}
