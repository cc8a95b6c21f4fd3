package valdedex.app.InputSelection.InputUtil;

import BelviVio.EventFilter;

import valdedex.app.InputSelection.InputPanel;
import valdedex.automata.Event;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.commands.commands.utility.writeProperties.WriteFile;
import valdedex.xml.plugin.EventArgument;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class is used to send .ev files
 * 
 *
 */
public class EventSender {

	/**
	 * The panels that the window was made
	 * 
	 */
	public List<InputPanel> internalPanels;

	private static volatile int uniqueName = 0;

	public EventSender(ArrayList<InputPanel<?>> panels) {
		this.internalPanels = new ArrayList<InputPanel>(panels);
	}

	/**
	 * Does the autoSending technology for the program
	 * 
	 * @param evArg
	 *            The argument with the arguments for the send thing
	 * @param clArguments
	 *            The list of command line arguments
	 */
	public synchronized void autoSendEv(EventArgument evArg,
			ArrayList<String> clArguments, String tempLocale) {

		// The auto-send value packs the panel number and the file kind. For example, 5 gives panel
		// 5 / 2 - 1 = 1 with kind 5 % 2 = 1, and 4 gives panel 1 with kind 0.
		int autoPaneNum = evArg.getAutoSend().intValue() / 2 - 1;

		// 0 is agents and 1 is central
		int centOrAgent = evArg.getAutoSend().intValue() % 2;

		ArrayList<AutomatonInterface> autosToSend = new ArrayList<>();
		InputGetter.putAutoInList(internalPanels.get(autoPaneNum), autosToSend);

		ArrayList<String> files = new ArrayList<>();
		EventFilter.eventType mode = EventFilter.toValdedexEventFilter(evArg.getAcceptEventsOf());

		// For CO the events are written twice. The first pass writes C files into files and the
		// second writes O files into lFiles.
		if (evArg.getAcceptEventsOf() == valdedex.xml.plugin.EventFilter.CO) {

			ArrayList<String> lFiles = new ArrayList<>();

			mode = EventFilter.eventType.C;

			for (int flip = 0; flip <= 1; flip++) {

				autoRun(centOrAgent, autosToSend, tempLocale, mode,
						(flip == 0 ? files : lFiles));

				mode = EventFilter.eventType.O;
			}

			// Now to put the output in an alternating order...
			{
				String sendAuto = evArg.getEventSentOrder();
				// ALTERNATE interleaves the two lists as C1, O1, C2, O2. Otherwise all C files
				// come before all O files.
				if (sendAuto != null && sendAuto.equals("ALTERNATE")) {

					ArrayList<String> rFiles = new ArrayList<>(files);
					files = new ArrayList<>();

					while (rFiles.size() > 0 || lFiles.size() > 0) {
						files.add(rFiles.remove(0));
						files.add(lFiles.remove(0));
					}

					// The files are already appended here, so the method returns before the shared
					// addAll below.
					clArguments.addAll(files);
					return;
				} else {
					files.addAll(lFiles);
				}
			}

		} else {
			autoRun(centOrAgent, autosToSend, tempLocale, mode, files);
		}

		clArguments.addAll(files);

	}

	/**
	 * Writes one .ev file per automaton, or for agents one per agent index from 0 through
	 * getNumberOfAgents(). Each file holds the names of the events that pass the filter mode, one
	 * per line.
	 */
	private void autoRun(int centOrAgent,
			ArrayList<AutomatonInterface> autosToSend, String tempLocale,
			EventFilter.eventType mode, ArrayList<String> files) {
		for (AutomatonInterface anAuto : autosToSend) {

			if (centOrAgent == 0) {
				// The agent file

				for (int agentNum = 0; agentNum <= anAuto.getNumberOfAgents(); agentNum++) {

					String newFileName;
					{

						// The name is built from the current counter, which is then bumped, and
						// this repeats until no file of that name exists. For example, automaton G
						// with counter 3, agent 0 and mode C gives G_3_0_C.ev. Mode ALL leaves the
						// suffix empty.
						do {
							// Need to write to file then deal with it
							newFileName = tempLocale + File.separator
									+ anAuto.getName() + "_" + uniqueName + "_"
									+ agentNum + "_"
									+ (mode == EventFilter.eventType.ALL ? "" : mode.name())
									+ ".ev";

							upUnique();
						} while (new File(newFileName).exists());
					}

					ArrayList<String> lines = new ArrayList<String>();
					for (Event ev : (Collection<Event>) anAuto.getEvents()) {
						// Skip over the events that are not allowed in the
						// filter and add ones that are
						if (EventFilter.evPassed(mode, ev))
							lines.add(ev.getName());
					}

					WriteFile.writeFile(newFileName, lines);
					files.add(newFileName);
				}
			} else {
				String newFileName;
				{

					do {
						// Need to write to file then deal with it
						newFileName = tempLocale + File.separator
								+ anAuto.getName() + "_" + uniqueName + "_"
								+ (mode == EventFilter.eventType.ALL ? "" : mode.name())
								+ ".ev";

						upUnique();
					} while (new File(newFileName).exists());

				}

				ArrayList<String> lines = new ArrayList<String>();
				for (Event ev : (Collection<Event>) anAuto.getEvents()) {
					// Skip over the events that are not allowed in the filter
					// and add ones that are
					if (EventFilter.evPassed(mode, ev))
						lines.add(ev.getName());

				}

				WriteFile.writeFile(newFileName, lines);
				files.add(newFileName);
			}

			// The counter also advances once per automaton, beyond the advances made for each name
			// attempt.
			upUnique();
		}
	}

	private synchronized void upUnique() {
		uniqueName++;
	}
}
