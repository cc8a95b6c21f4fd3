package valdedex.commands.commands.utility;

import valdedex.app.GuiFrame;

import javax.swing.JOptionPane;

/**
 * Prompts user when there are multiple transitions when the command used.
 * 
 */
public class MultiTransitionAsk {

	/**
	 * When there's multiple transitions
	 * 
	 * @param extraMessage
	 *                The message to add to end of sentence
	 * @return Action
	 */
	public static boolean askIfAll(String extraMessage) {
		// With no extra text the question ends with a full stop; otherwise a space joins the text
		// to "all".
		if (extraMessage == null || extraMessage.length() == 0)
			extraMessage = ".";
		else
			extraMessage = " " + extraMessage;
		int theyPressed = JOptionPane.showConfirmDialog(GuiFrame.getOnlyInstance(),
				"Because of non-determinism, the command can't accurately figure \n"
						+ "out what transition you are referring to. \n\n"
						+ "Would you like to perform the operation on all" + extraMessage + "?",
				"Ambiguity Resolution (Nondeterminism)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Closing the dialog counts as no; only an explicit yes returns true.
		return theyPressed == JOptionPane.YES_OPTION;
	}
}
