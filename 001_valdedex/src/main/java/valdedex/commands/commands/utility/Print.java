package valdedex.commands.commands.utility;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.graph.Graph;

import java.awt.HeadlessException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

/**
 * <code>Print</code> will print the graph of the current tab
 */

public class Print extends Command {
	private final String	HELP_MESSAGE	= "";

	public Print(String... args) {
		super(args);
	}

	@Override
	public void execute(String... args) throws InvalidWorkspaceException {
		// make sure there's something to print
		checkForWorkspace();

		try {
			// get a Printer Job
			PrinterJob printJob = PrinterJob.getPrinterJob();
			Graph graph = GuiFrame.getCurrentTab().getGraph();
			Object[] selected;
			boolean onePage;
			int printChoice;

			// The selection and grid are taken off before printing so they do not appear on the
			// page, and are put back afterwards.
			selected = graph.getAutomaton().getCurrSelect();
			graph.clearSelection();
			graph.setGridVisible(false);

			// tell the PrintJob what to print
			printJob.setPrintable(graph);

			// ask user if this is a one page print
			printChoice = JOptionPane.showConfirmDialog(VALDEDEX.getFrame(), "Do you want a one page print out?",
					"Print Option", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

			// Anything but yes, including closing the dialog, gives a print that is not one page.
			onePage = (printChoice == JOptionPane.YES_OPTION);
			graph.setOnePagePrint(onePage);

			// If there is no cancelling:
			if (printJob.printDialog()) {
				// Print it!
				printJob.print();
				GuiFrame.notifyText("Graph has been sent for printing.");
			}

			// Restore the grid and the current selection
			if ("true".equals(VALDEDEX.getUser().getProperty("grid_visible")))
				graph.setGridVisible(true);
			// The selection comes back even when the print dialog was cancelled; it is skipped
			// only if a print exception occurs earlier.
			graph.getAutomaton().setCurrSelect(selected);

		}
		catch (HeadlessException e) {
			GuiFrame.showError(e);
		}
		catch (PrinterException e) {
			GuiFrame.showError(e);
		}
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}
}
