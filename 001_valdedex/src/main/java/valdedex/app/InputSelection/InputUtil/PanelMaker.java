/*
 * Builds the input panel for one plugin argument, picking the panel class from the argument's
 * runtime type and settings. Graph arguments get an ordered or unordered automaton box, file
 * arguments an optional or required file picker, event arguments a single or double event pane,
 * and option sets an option panel; any other argument yields null.
 */
package valdedex.app.InputSelection.InputUtil;

import valdedex.app.InputSelection.AutomatonInput;
import valdedex.app.InputSelection.DoubleEventPane;
import valdedex.app.InputSelection.EventPane;
import valdedex.app.InputSelection.InputPanel;
import valdedex.app.InputSelection.InputWindow;
import valdedex.app.InputSelection.NeededFile;
import valdedex.app.InputSelection.OptionPanel;
import valdedex.app.InputSelection.OptionalFile;
import valdedex.app.InputSelection.SequenceAutomatonInput;
import valdedex.xml.plugin.Argument;
import valdedex.xml.plugin.EventArgument;
import valdedex.xml.plugin.EventFilter;
import valdedex.xml.plugin.InputFileType;
import valdedex.xml.plugin.InputGraphsType;
import valdedex.xml.plugin.Options;

public class PanelMaker {

	/**
	 * Callers must handle a null result for unknown argument types.
	 */
	public static InputPanel makePanel(Argument anArgument, InputWindow mainHost) {

		// The complex case with the automaton input
		if (anArgument instanceof InputGraphsType) {

			InputGraphsType anAutoBox = (InputGraphsType) anArgument;

			// Only a one-box setup is built; any other count throws.
			if (anAutoBox.getNumBoxes().intValue() == 1) {

				if (anAutoBox.isOrdered()) {
					return new SequenceAutomatonInput(anAutoBox, mainHost);
				} else {
					return new AutomatonInput(anAutoBox, mainHost);
				}

			}
			// No longer supported. so don't run
			else {

				throw new IllegalArgumentException("Deprecated API");
			}

		}

		// File input
		else if (anArgument instanceof InputFileType) {

			InputFileType aFile = (InputFileType) anArgument;

			// The empty array only gives toArray its element type, so the extension list becomes a
			// String array.
			String[] filler = {};

			if (aFile.isOptional())
				return new OptionalFile(aFile, mainHost, aFile.getAbout(),
						aFile.isMustExist(), aFile.getExtension().toArray(filler));
			else
				return new NeededFile(aFile);

		}

		else if (anArgument instanceof EventArgument) {

			EventArgument evArg = (EventArgument) anArgument;

			// There are two sets of events to pass in
			if (evArg.getAcceptEventsOf() == EventFilter.CO) {
				// The CO filter needs two event lists, which InputGetter.parsePanel reads back as
				// a pair and writes to separate _c and _o files.
				return new DoubleEventPane(evArg, mainHost, evArg.getAbout(), evArg
						.isOptional());

				// Only 1 type of event added
			} else {
				return new EventPane(evArg, mainHost);
			}
		}

		// Options
		else if (anArgument instanceof Options) {

			return new OptionPanel((Options) anArgument, mainHost);
		}

		// Unknown argument type
		return null;
	}
}
