package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.app.util.GuiFileChooser;
import valdedex.app.workspace.GuiGraphTab;
import valdedex.commands.Command;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.graph.Graph;

import java.io.File;
import java.io.IOException;

/**
 * This class represents a export command for the VALDEDEX suite
 * 
 * 
 */
public class Export extends Command {
	
	private final String HELP_MESSAGE  = "export <export type>\n"
		+ " Pulls up a window to export the graph as the type specified.";

	/**
	 * Constructor
	 * @param actionEventArgs
	 */
	public Export(String...actionEventArgs) {
		super(actionEventArgs);
	}

	/**
	 * Exports the current graph as the given type, to a named file or to one chosen in a dialog.
	 */
	@Override
	public void execute(String... args) throws InvalidCommandArgumentException {
		// Get the GUI frame to give it error messages and access its tabs
		GuiFrame frame = VALDEDEX.getFrame();
		
		if (args.length > 0) {
			// Time to export!
			// use the first argument as the key to ask for a save location
			String type = args[0];
			
			// Ask for a file unless a file name was passed in
			File file;
			// A missing, null or empty second argument opens a save dialog for the type.
			if(args.length == 1 || args[1] == null || args[1].length() == 0)
				file = GuiFileChooser.saveFile("Export", GuiFileChooser.getFilter(type), type);
			else
				file = parseFile(args[1], type);
			// A null file, such as a cancelled dialog, ends the command with nothing exported.
			if (file != null) {
				try {
					GuiGraphTab tab = (GuiGraphTab)frame.getTabs().getSelectedComponent();
					Graph currGraph = tab.getGraph();
					// Grid and selection are cleared so neither is drawn into the export.
					currGraph.setGridVisible(false);
					// Export the current graph with the parameters
					Object[] selected = currGraph.getAutomaton().getCurrSelect();
					currGraph.clearSelection();
					currGraph.export(type, file);
					// The grid is shown again only if the user setting grid_visible is "true".
					if("true".equals(VALDEDEX.getUser().getProperty("grid_visible")))
						currGraph.setGridVisible(true);
					currGraph.getAutomaton().setCurrSelect(selected);
					frame.notifyText("Exported automaton to " + file.getName() + ".");
				} catch (IOException ioe) {
					// Write errors are shown to the user instead of being thrown.
					frame.showError(ioe);
				}
			}
			
		} else {
			throw new InvalidCommandArgumentException();
		}
	}

	@Override
	public String helpMessage() {
		return this.HELP_MESSAGE;
	}

	/**
	 * parses a file location properly for opening
	 * @param fileLoc
	 * @param extension
	 * @return the file to export to
	 */
	private File parseFile(String fileLoc, String extension){
		// Builds the export path from a user-given name and the export type.
		String filePath = fileLoc;
		//check and see if there is a slash. if there is not,
		//we assume that it should be in the user's default directory
		if(fileLoc.indexOf(File.separator) == -1)
			filePath = VALDEDEX.getUser().getDefaultFolder()+
				        File.separator + fileLoc;
		//add extension if there isn't one
		if(fileLoc.indexOf('.') == -1){
			// An extension that already has a dot is appended unchanged.
			if(extension.indexOf('.') != -1)
				filePath += extension;
			else
				filePath += "."+extension;
		}
		
		return new File(filePath);
	}
}
