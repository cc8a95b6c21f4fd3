package valdedex.app.InputSelection.InputUtil;

import BelviVio.Tuple;

import valdedex.app.InputSelection.AutomatonInput;
import valdedex.app.InputSelection.DoubleEventPane;
import valdedex.app.InputSelection.EventPane;
import valdedex.app.InputSelection.FileSelectionInput;
import valdedex.app.InputSelection.InputPanel;
import valdedex.app.InputSelection.InputWindow;
import valdedex.app.InputSelection.OptionPanel;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.commands.utility.writeProperties.WriteFile;
import valdedex.io.FileFormat;
import valdedex.io.LantavanFile;
import valdedex.xml.plugin.Argument;
import valdedex.xml.plugin.EventArgument;
import valdedex.xml.plugin.EventFilter;
import valdedex.xml.plugin.InputFileType;
import valdedex.xml.plugin.InputGraphsType;
import valdedex.xml.plugin.Options;
import valdedex.xml.plugin.OutputFileFix;
import valdedex.xml.plugin.OutputGraphFix;
import valdedex.xml.plugin.SendByDefault;
import valdedex.xml.pluginDesumaSide.Output;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InputGetter {

	/**
	 * Collects the selected automata of a panel, unwrapping option panels
	 * recursively
	 * 
	 * @param unwrap
	 *            the panel to collect the automata from
	 * @param autosToSend
	 *            the list the automata are added to
	 */
	public static void putAutoInList(InputPanel unwrap,
			ArrayList<AutomatonInterface> autosToSend) {
		// Only AutomatonInput and OptionPanel contribute automata. Any other panel type adds
		// nothing.
		if (unwrap instanceof AutomatonInput) {
			AutomatonInput anAutoBox = (AutomatonInput) unwrap;
			autosToSend.addAll(anAutoBox.getSelectedInput());
		} else if (unwrap instanceof OptionPanel) {

			ArrayList<InputPanel> subPanels = new ArrayList<>(
					((OptionPanel) unwrap).getSelectedInput());

			for (InputPanel nextToUnwrap : subPanels) {
				putAutoInList(nextToUnwrap, autosToSend);
			}
		}

	}

	/**
	 * uses poly based on what level to make the temporary files
	 * 
	 * @param curPanel
	 *            the current panel for the edge cases
	 * @param anArgument
	 *            the current argument we are working on
	 * @param clArguments
	 *            keeping track of the arguments
	 * @param veryTempFiles
	 *            The temp files to remove if need to
	 * @return 1 for input graphs, input files, hand selected events and
	 *         options, 0 otherwise
	 */
	public static int parsePanel(InputWindow host,
			ArrayList<ArrayList<String>> autoNames, int indexCur,
			InputPanel<?> curPanel, Argument anArgument,
			ArrayList<String> clArguments, String tempLocale,
			ArrayList<File> veryTempFiles, Output desumaSideInfo) throws IOException {

		// Each input graph argument pushes one list of names onto autoNames. An output graph
		// argument later removes the oldest list, so outputs pair with inputs in order.
		if (anArgument instanceof InputGraphsType) {

			AutomatonInput curAutoPanel = (AutomatonInput) curPanel;

			if (((InputGraphsType) anArgument).isNeedsToKnowNumber()) {
				clArguments.add(Integer.toString(curAutoPanel
						.getSelectedInput().size()));
			}

			ArrayList<String> tempNames = new ArrayList<String>();
			for (AutomatonInterface anAuto : curAutoPanel.getSelectedInput()) {

				File aFile;
				try {
					aFile = new File(tempLocale, anAuto.getName());
					aFile.createNewFile();

					// Format 0 is saved with LantavanFile, and because that loses layout positions
					// the flag is set.
					if (((InputGraphsType) anArgument).getGraphFormat() == 0) {
						new LantavanFile(aFile).save(anAuto);

						// We know that we lost position here
						desumaSideInfo.setPositionLost(true);
					} else {
						FileFormat.save(anAuto, aFile);
					}

					veryTempFiles.add(aFile);

					desumaSideInfo.getInputGraphs().add(
							tempLocale + File.separator + anAuto.getName());
					clArguments.add(tempLocale + File.separator
							+ anAuto.getName());

					System.out.println("Auto name just got put in");

					tempNames.add(anAuto.getName());
				} catch (IOException e) {
					// The error is rethrown with the automaton name so the failing graph can be
					// identified.
					throw new IOException("Could not write input graph "
							+ anAuto.getName(), e);
				}
			}
			autoNames.add(tempNames);
			return 1;

		} else if (anArgument instanceof InputFileType) {

			FileSelectionInput filePanel = (FileSelectionInput) curPanel;

			// Only the first selection is used. A null or empty path adds no argument but still
			// counts as 1.
			String inputFile = filePanel.getSelectedInput().get(0);

			if (inputFile != null && !inputFile.equals(""))
				clArguments.add(inputFile);

			return 1;

		} else if (anArgument instanceof OutputGraphFix) {

			// An earlier input graph argument is required here. With autoNames empty, remove(0)
			// throws IndexOutOfBoundsException.
			ArrayList<String> setOfAuto = autoNames.remove(0);
			String fix = ((OutputGraphFix) anArgument).getFix();

			String outAutoName = tempLocale + File.separator
					+ InputWindow.placeBetween(fix, setOfAuto);

			desumaSideInfo.getOutputGraphs().add(outAutoName);
			desumaSideInfo.setPositionLost(true);
			clArguments.add(outAutoName);

		}

		// Event panels in the section
		else if (anArgument instanceof EventArgument) {

			EventSender helper = new EventSender(host.internalPanels);

			EventArgument evArg = (EventArgument) anArgument;

			if (evArg.getAcceptEventsOf() == EventFilter.CO) {

				// If the events were selected by hand instead of sent
				// automatically
				if (evArg.getAutoSend().intValue() <= 0) {

					DoubleEventPane curPane = (DoubleEventPane) curPanel;
					Tuple<ArrayList<String>, ArrayList<String>> output = curPane
							.getSelectedInput();

					// A required argument writes both files even when they are empty. An optional
					// one with both lists empty writes nothing and adds no argument.
					if (!evArg.isOptional()
							|| output.getFirst().size() != 0
							|| output.getSecond().size() != 0) {
						// The file names depend only on indexCur, so each panel needs a distinct
						// index. For example, index 2 gives 2_c.ev and 2_o.ev.
						String cFile = Integer.toString(indexCur) + "_c.ev";
						String oFile = Integer.toString(indexCur) + "_o.ev";

						cFile = tempLocale + File.separator + cFile;
						oFile = tempLocale + File.separator + oFile;

						WriteFile.writeFile(cFile, output.getFirst());

						WriteFile.writeFile(oFile, output.getSecond());

						clArguments.add(cFile);
						clArguments.add(oFile);
					}

					return 1;
				}
				// If outsource this job to the computer
				else {

					helper.autoSendEv(evArg, clArguments, tempLocale);

				}

			} else {

				// If the events were selected by hand instead of sent
				// automatically
				if (evArg.getAutoSend().intValue() <= 0) {

					EventPane curPane = (EventPane) curPanel;
					ArrayList<String> output = curPane.getSelectedInput();

					if (!evArg.isOptional() || output.size() != 0) {

						String filename = Integer.toString(indexCur) + "_"
								+ BelviVio.EventFilter.getXMLEnumString(evArg.getAcceptEventsOf())
								+ ".e";

						filename = tempLocale + File.separator + filename;

						WriteFile.writeFile(filename, output);

						clArguments.add(filename);
					}

					return 1;
				}
				// If outsource this job to the computer
				else {

					helper.autoSendEv(evArg, clArguments, tempLocale);

				}
			}
		}

		// An inners set of commands
		else if (anArgument instanceof Options) {

			Options opts = (Options) anArgument;
			OptionPanel opPanel = (OptionPanel) curPanel;

			// Collects the selected options for the set of commands
			List<InputPanel> selOps = opPanel.getSelectedInput();

			int extraCur = 0;
			System.out.println("I am in the send options, ");

			// For all selected options pass them to this recursive thing
			for (InputPanel opSel : selOps) {
				System.out.println("This succeeded?");
				// Nested options get index panelCount * indexCur + position. For example, with 4
				// panels and indexCur 2 the options get 8, 9 and so on. The return values of these
				// calls are ignored.
				parsePanel(host, autoNames, (host.internalPanels.size()
						* indexCur + extraCur), opSel,
						opSel.getArgument(), clArguments, tempLocale,
						veryTempFiles, desumaSideInfo);

				extraCur++;
			}
			return 1;
		}

		// Output file. The only diff with the above is I keep track of them
		// for after closes
		else if (anArgument instanceof OutputFileFix) {

			OutputFileFix outFile = (OutputFileFix) anArgument;

			// The extension is appended as is, with no separator. For example, fix out, index 3
			// and .txt give out_3.txt.
			String filename = tempLocale + File.separator + outFile.getFix()
					+ "_" + Integer.toString(indexCur) + outFile.getExtension();

			clArguments.add(filename);
			desumaSideInfo.getOutputFiles().add(filename);

		}

		// Universally send the same thing to the program
		else if (anArgument instanceof SendByDefault) {

			SendByDefault toSend = (SendByDefault) anArgument;

			System.out.println("I am in the send by default, "
					+ toSend.getToSend());

			clArguments.add(toSend.getToSend());

		}

		return 0;
	}

}
