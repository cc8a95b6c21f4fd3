/*
 * Collects one set of event names for a plugin argument, limited to the single event type that
 * argument accepts. A list view shows the set with Add and Remove buttons. An add view holds an
 * automaton picker, a Submit button and a text area for typed names. Submit merges the typed names
 * and the picked automata's events that pass the mode filter into the sorted set. It then rebuilds
 * the list view through instantiateSelf, which also repacks the host.
 */
package valdedex.app.InputSelection;

import BelviVio.EventFilter;

import valdedex.automata.Event;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.xml.plugin.EventArgument;
import valdedex.xml.plugin.InputGraphsType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class EventPane extends InputPanel<ArrayList<String>>{

	TreeSet<String> events;
	JList eventDisplayList;
	JScrollPane scroller;
	protected EventFilter.eventType mode;

	protected boolean showingEventsPane = true;
	protected AutomatonInput helper;
	protected InputWindow host;
	protected JTextArea writeableArea;
	protected final boolean optional;

	public EventPane( EventArgument evArg,InputWindow target)
	{
		super(evArg, evArg.getAbout());
		events = new TreeSet<String>();
		eventDisplayList = new JList();
		scroller = new JScrollPane(eventDisplayList);

		EventFilter.eventType filterType = EventFilter.toValdedexEventFilter(evArg.getAcceptEventsOf());
		// The combined controllable-and-observable type is refused, so mode never holds CO.
		if(filterType == EventFilter.eventType.CO)
			throw new IllegalArgumentException();
		optional = evArg.isOptional();
		mode = filterType;
		// host is set before instantiateSelf because that method ends with host.pack().
		host = target;
		eventDisplayList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		eventDisplayList.setVisibleRowCount(-1);
		eventDisplayList.setLayoutOrientation(JList.VERTICAL_WRAP);
		scroller.setPreferredSize(new Dimension(250,80));
		instantiateSelf();

	}

	public void instantiateSelf()
	{
		if(showingEventsPane)
		{
		removeAll();
		add(topMessage);
		String[] noStrings = {};
		eventDisplayList.setListData(events.toArray(noStrings));
		add(scroller);
		JPanel Buttons = new JPanel(new WrapLayout());

		JButton def = new JButton();
		Buttons.setSize(def.getWidth()+5,def.getHeight()+5);
		Buttons.add(new addButton());
		Buttons.add(new removeButton());
		add(Buttons);
		doLayout();

		repaint();
		}
		else
		{
			helper.instantiateSelf();

		}

		host.pack();
	}

	public boolean isValidInput()
	{
		// && binds tighter than ||, so an optional pane is always valid, even while the add view
		// is open. Otherwise the pane needs at least one name and the list view showing.
		return optional || events.size() > 0 && showingEventsPane;
	}

	public String issueMessage()
	{
		if(isValidInput())
			return "";
		else
			if(showingEventsPane)
				return "Needs atleast one event";
			else return "Make sure that to click the submit button in the event panels";
	}



	public ArrayList<String> getSelectedInput()
	{
		// Returns a sorted copy, so later edits to the set do not change the list.
		return new ArrayList<String>(events);
	}

	private class removeButton extends JButton
	{

		public removeButton()
		{
			super("Remove");

			addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent event)
				{
					Object[] selectedEvs = eventDisplayList.getSelectedValues();
					for(Object anEvent: selectedEvs)
					{
						events.remove(anEvent);
					}
					instantiateSelf();
				}

			});

		}
	}

	private class addButton extends JButton
	{

		public addButton()
		{
			super("Add");

			addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent event)
				{
					// The flag is cleared first so that the closing instantiateSelf call refreshes
					// the helper instead of rebuilding the list view.
					showingEventsPane = false;
					removeAll();

					String toAdd = EventFilter.getEnumString(mode);
					// A leading space is added only when the filter has a name, so an empty name
					// leaves the prompt without a double space.
					if(toAdd.length() > 0)
					{
						toAdd = " " + toAdd;
					}


					InputGraphsType box = DoubleEventPane.maker.createInputGraphsType();
					box.getAbout().add("Select automata whos'" + toAdd + " events you'd like to add to event list. TextArea is white space delimited.");
					box.getMaxInput().add(-1);
					box.getMinInput().add(0);
					box.setMinAgent(0);
					box.setMaxAgent(0);


					helper = new AutomatonInput(box,host);
					add(helper);
					add(new submitButton());
					writeableArea = new JTextArea(5,24);
					JScrollPane holder = new JScrollPane(writeableArea);
					holder.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY), "Manual Event input, whitespace delimited"));
					add(holder);

					instantiateSelf();

				}

			});

		}
	}

	private class submitButton extends JButton
	{

		public submitButton()
		{
			super("Submit");

			addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent event)
				{
					// Empty or leading-whitespace text yields empty strings, and the loop below
					// removes all of them.
					String[] evWritten = writeableArea.getText().split("\\s+");
					ArrayList<String> evsToAdd = new ArrayList<String>(Arrays.asList(evWritten));
					while(evsToAdd.remove(""));
					ArrayList<AutomatonInterface> selAuto = helper.getSelectedInput();
					for(AutomatonInterface anAuto : selAuto)
					{
						for(Event ev : (Collection<Event>) anAuto.getEvents())
						{
							// Keeps only events that pass this pane's single filter type.
							if(EventFilter.evPassed(mode, ev))
							evsToAdd.add(ev.getName());
						}
					}
					// Names already in the set are dropped by the TreeSet.
					events.addAll(evsToAdd);
					showingEventsPane = true;
					instantiateSelf();


				}

			});

		}
	}
}
