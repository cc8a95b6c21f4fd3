/*
 * Prints the current tab's graph through the standard Java print dialog. The selection and grid
 * are hidden while printing and put back afterwards, so they do not appear on paper.
 */
package valdedex.commands.commands;

import valdedex.VALDEDEX;
import valdedex.commands.Command;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.graph.Graph;

import java.awt.HeadlessException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Command 'print': prints the graph of the current tab.
 * 
 * 
 */
public class Print extends Command {

	private final String HELP_MESSAGE = "";

	public Print(String ...args) {
		super(args);
	}

	@Override
	public void execute(String ...args) 
		throws InvalidWorkspaceException {
		checkForWorkspace();
		try {
			PrinterJob printJob = PrinterJob.getPrinterJob();
			Graph graph = VALDEDEX.getFrame().getCurrentTab().getGraph();
					
			// The selection is saved before clearSelection so it can be restored once printing is
			// done.
			Object[] selected = graph.getAutomaton().getCurrSelect();
			graph.clearSelection();
			graph.setGridVisible(false);
			
			printJob.setPrintable(graph);
			// printDialog returns false when the user cancels, and the restore steps below still
			// run.
			if (printJob.printDialog()) {
				printJob.print();
				
				VALDEDEX.getFrame().notifyText("Graph has been sent for printing.");
			}
			
			// The grid comes back only if the user's grid_visible property is exactly the string
			// "true"; otherwise it stays hidden.
			if ("true".equals(VALDEDEX.getUser().getProperty("grid_visible")))
				graph.setGridVisible(true);
			graph.getAutomaton().setCurrSelect(selected);
		} catch (HeadlessException e) {
			VALDEDEX.getFrame().showError(e);
		} catch (PrinterException e) {
			VALDEDEX.getFrame().showError(e);
		}
	}

	@Override
	public String helpMessage() {
		return HELP_MESSAGE;
	}

}
