/*
 * Exports the graph in the selected tab to a file in the format named by the first argument. The
 * file comes from the second argument or, if that is absent, from a save dialog. With no arguments
 * at all it throws InvalidCommandArgumentException carrying the help text.
 */
package valdedex.commands.commands.windows;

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
 * Exports the current tab as the specified type, either to the given file name or to a file
 * picked in the file chooser dialog window.
 */
public class Export extends Command {

	private final String HELP_MESSAGE = "export <export type>\n Pulls up a window to export the graph as the type " +
			"specified. " + "Current types are jpg, jpeg, png, bmp, tex, txt, fsm and " +
			"fsa";

	public Export(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws InvalidCommandArgumentException {
		if (args.length > 0) {
			String type = args[0];

			File file;
			// A missing, null or empty second argument falls back to the dialog, and a null file
			// from it skips the export.
			if (args.length == 1 || args[1] == null || args[1].length() == 0) {
				file =
						GuiFileChooser.saveFile("Export", GuiFileChooser.getFilter(type),
								type);
			} else {
				file = parseFile(args[1], type);
			}

			if (file != null) {
				try {
					Graph currGraph =
							((GuiGraphTab) GuiFrame.getTabs().getSelectedComponent())
									.getGraph();
					// Hide the grid so it does not show in the exported image
					currGraph.setGridVisible(false);

					// The current selection is saved and cleared before exporting and restored
					// once the export is done.
					Object[] selected = currGraph.getAutomaton().getCurrSelect();
					currGraph.clearSelection();
					// A "jpg" request is exported as "png", while the file keeps the name already
					// chosen.
					if (type.equals("jpg")) {
						type = "png";
					}
					currGraph.export(type, file);
					// Restore the grid if the user has it enabled
					if ("true".equals(VALDEDEX.getUser().getProperty("grid_visible"))) {
						currGraph.setGridVisible(true);
					}
					
					currGraph.getAutomaton().setCurrSelect(selected);

					GuiFrame.notifyText("Exported automaton to " + file.getName() + ".");
				} catch (IOException ioe) {
					GuiFrame.showError(ioe);
				}
			}
		} else {
			throw new InvalidCommandArgumentException(helpMessage());
		}
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

	private File parseFile(String fileLoc, String extension) {
		String filePath = fileLoc;
		// A name with no path separator is placed in the user's default folder. A name with no dot
		// gets the extension, with a dot added only if the type lacks one. For example, "out" with
		// "png" becomes <default folder>/out.png, while "dir/out.png" on a '/' system stays as it
		// is.
		if (fileLoc.indexOf(File.separator) == -1) {
			filePath = VALDEDEX.getUser().getDefaultFolder() + File.separator + fileLoc;
		}
		if (fileLoc.indexOf('.') == -1) {
			if (extension.indexOf('.') != -1) {
				filePath += extension;
			} else {
				filePath += "." + extension;
			}
		}
		return new File(filePath);
	}
}
