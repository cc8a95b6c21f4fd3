/*
 * Opens a new automaton and fills it with one of five sample automata, chosen by the first
 * argument, by running ordinary command lines, the same ones a user could type. Samples 3 and 4
 * switch to the hi_tree view and sample 5 to the circle view.
 */
package valdedex.commands.commands.utility;

import valdedex.app.GuiFrame;
import valdedex.automata.CommonAutomaton;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.Command;
import valdedex.commands.commands.changeDisplay.ChangeView;

/**
 * This command allows for a demo of commonly requested example automata.
 * 
 */
public class Demo extends Command {
	/**
	 * Demo
	 * 
	 * @param args
	 *            Default arguments
	 */
	public Demo(String... args) {
		super(args);
	}

	@Override
	public String helpMessage() {
		return "A set of sample automaton\n";
	}

	@Override
	public void execute(String... args) throws Exception {
		ecl("new");
		// Read after "new" has run, so fa is the current automaton at that point, and the later
		// makeNonDeterministic and discardUndo calls act on it.
		AutomatonInterface fa = GuiFrame.getModel().getAutomaton();

		// With no argument the result is just the empty automaton from "new", and undo history is
		// kept.
		if (args.length > 0) {
			String number = args[0];

			// The choice is a string comparison, so "01" or "6" match no sample and leave the
			// automaton empty.
			if (number.equals("1")) {
				executeCommandLine("s x=50,y=50 1");
				executeCommandLine("t 1 1 a");
				executeCommandLine("t 1 1 b");
				executeCommandLine("m 1");
			}
			else if (number.equals("2")) {
				ecl("s x=50,y=70 1");
				ecl("s x=110,y=140 2");
				ecl("s x=170,y=70 3");
				ecl("s x=290,y=70 4");
				ecl("s x=240,y=140 5");
				ecl("s x=340,y=140 6");
				ecl("s x=290,y=210 7");
				executeCommandLine("t 1 2 a");
				executeCommandLine("t 2 3 b");
				executeCommandLine("t 3 1 g");
				executeCommandLine("m 3");
				executeCommandLine("t 4 3 a");
				ecl("t 3 5 b");
				ecl("t 4 5 b");
				ecl("t 4 6 g");
				ecl("t 7 5 g");
				ecl("t 5 6 a");
				ecl("t 6 7 b");
			}
			else if (number.equals("3")) {
				ecl("ms 2 1");
				ecl("t 1 2 a");
				ecl("m 2");
				new ChangeView("hi_tree").execute("hi_tree");
			}
			else if (number.equals("4")) {
				ecl("ms 5 1");
				ecl("t 1 2 a");
				ecl("t 1 3 b");
				ecl("t 1 3 c");
				ecl("t 2 3 c");
				ecl("t 2 2 a");
				ecl("t 3 3 b");
				ecl("t 3 3 c");
				ecl("t 3 2 a");
				ecl("t 2 4 b");
				ecl("t 4 2 a");
				ecl("t 4 3 b");
				ecl("t 4 5 c");
				ecl("t 5 2 a");
				ecl("t 5 3 b");
				ecl("t 5 3 c");
				ecl("m 5");
				new ChangeView("hi_tree").execute("hi_tree");
			}
			else if (number.equals("5")) {
				ecl("s x=50,y=70 1");
				ecl("s x=50,y=120 2");
				ecl("s x=100,y=120 3");
				ecl("t 1 2 a");
				// The switch sits between the transitions, so the first "t 1 2 a" is added before
				// it and the two later transitions on "a" from state 1 after it.
				if (fa instanceof CommonAutomaton) {
					((CommonAutomaton) fa).makeNonDeterministic();
				}
				ecl("t 1 2 a");
				ecl("t 1 3 a");
				new ChangeView("circle").execute("circle");
			}
			// Runs for any argument, even one that matches no sample, so building a demo leaves
			// nothing on the undo stack.
			if (fa != null)
				fa.discardUndo();
		}
	}
}
