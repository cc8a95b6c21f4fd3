/*
 * Collects two sets of event names, controllable and observable, for a plugin argument whose value
 * is a pair of lists. The panel switches between two views that share the Cevents and Oevents
 * sets. The list view shows both sets with Add and Remove buttons. The add view, built by the Add
 * button, shows an automaton picker, two text areas and a Submit button. Submit merges typed names
 * and the filtered events of the picked automata into the sets, then returns to the list view.
 * Every state change ends in instantiateSelf, which redraws the current view and repacks the host
 * window.
 */
package valdedex.app.InputSelection;

import BelviVio.EventFilter;
import BelviVio.Tuple;

import valdedex.automata.Event;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.xml.plugin.EventArgument;
import valdedex.xml.plugin.InputGraphsType;
import valdedex.xml.plugin.ObjectFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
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

public class DoubleEventPane extends InputPanel<Tuple<ArrayList<String>,ArrayList<String>>>{

	/**
	 * Sorted and free of duplicates, so a name added twice shows once. BTreeSet also prints each
	 * batch passed to addAll to standard output.
	 */
	TreeSet<String> Cevents = new BTreeSet<String>();
	TreeSet<String> Oevents = new TreeSet<String>();
	JList CeventDisplayList = new JList();
	JList OeventDisplayList = new JList();
	JScrollPane Cscroller = new JScrollPane(CeventDisplayList);
	JScrollPane Oscroller = new JScrollPane(OeventDisplayList);

	/**
	 * Selects which view instantiateSelf builds. While it is false, helper holds the automaton
	 * picker and must be non-null.
	 */
	protected boolean showingEventsPane = true;
	protected AutomatonInput helper;
	protected InputWindow host;
	protected JTextArea CwriteableArea;
	protected JTextArea OwriteableArea;

	/**
	 * Used only for the prompt text in the add view. The C and O filters applied on submit are
	 * fixed in submitButton.
	 */
	protected EventFilter.eventType mode = EventFilter.eventType.CO;
	protected final boolean optional;

	public DoubleEventPane(EventArgument evArg,InputWindow target,String explanation, boolean optional)
	{
		super(evArg,explanation);
		host = target;
		this.optional = optional;
		CeventDisplayList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// A visible row count of -1 together with VERTICAL_WRAP lets the list fill columns up to
		// the height the 80-pixel scroller allows.
		CeventDisplayList.setVisibleRowCount(-1);

		OeventDisplayList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		OeventDisplayList.setVisibleRowCount(-1);

		CeventDisplayList.setLayoutOrientation(JList.VERTICAL_WRAP);
		Cscroller.setPreferredSize(new Dimension(153,80));
		Cscroller.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY), "Controllable "));

		OeventDisplayList.setLayoutOrientation(JList.VERTICAL_WRAP);
		Oscroller.setPreferredSize(new Dimension(153,80));
		Oscroller.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY), "Observable "));

		// Builds the list view at once, since showingEventsPane starts true. host must already be
		// set, because instantiateSelf ends with host.pack().
		instantiateSelf();

	}

	/**
	 * In the list view, the panel is rebuilt from scratch each time, so the displayed lists always
	 * match the sets. In the add view, only the helper is refreshed and the components placed by
	 * the Add button stay.
	 */
	public void instantiateSelf()
	{
		if(showingEventsPane)
		{
		removeAll();
		add(topMessage);

		String[] noStrings = {};

		CeventDisplayList.setListData(Cevents.toArray(noStrings));
		OeventDisplayList.setListData(Oevents.toArray(noStrings));

		JPanel holder = new JPanel();
		holder.setPreferredSize(new Dimension(340,100));
		holder.add(Cscroller);
		holder.add(Oscroller);

		add(holder);

		JPanel Buttons = new JPanel(new WrapLayout());

		JButton def = new JButton();
		Buttons.setSize(def.getWidth()+5,def.getHeight()+5);
		Buttons.add(new addButton());
		Buttons.add(new removeButton());

		add(Buttons);
		doLayout();
		// Hiding and then showing the panel makes Swing lay out and repaint the new children.
		setVisible(false);
		setVisible(true);
		}
		else
		{
			helper.instantiateSelf();

		}

		// Resizes the window to fit the view just built.
		host.pack();
	}


	public boolean isValidInput()
	{
		// Valid once either set has at least one name, and only in the list view. For example, C
		// empty and O holding one name is valid, but no state is valid while the add view is open.
		return (Cevents.size() > 0 || Oevents.size() > 0) && showingEventsPane;
	}

	public String issueMessage()
	{
		if(isValidInput())
			return "";
		else
			if(showingEventsPane)
				return "Needs atleast one event for C and O areas";
			else return "Make sure that to click the submit button in the event panels";
	}



	public Tuple<ArrayList<String>,ArrayList<String>> getSelectedInput()
	{
		// Copies the sets into new lists in sorted order, so later edits to the sets do not alter
		// a returned tuple.
		return new Tuple<ArrayList<String>, ArrayList<String>>(new ArrayList<String>(Cevents),new ArrayList<String>(Oevents));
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
					// Removes the selections from both lists in one click.
					Object[] selectedCEvs = CeventDisplayList.getSelectedValues();
					for(Object anEvent: selectedCEvs)
					{
						Cevents.remove(anEvent);
					}

					Object[] selectedOEvs = OeventDisplayList.getSelectedValues();
					for(Object anEvent: selectedOEvs)
					{
						Oevents.remove(anEvent);
					}

					instantiateSelf();
				}

			});

		}
	}

	/**
	 * Shared with EventPane, which builds its picker description through the same factory.
	 */
	public static ObjectFactory maker = new ObjectFactory();

	private class addButton extends JButton
	{

		public addButton()
		{
			super("Add");

			addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent event)
				{
					// The flag is switched first so that the closing instantiateSelf call
					// refreshes the helper instead of rebuilding the list view.
					showingEventsPane = false;
					removeAll();

					String toAdd = EventFilter.getEnumString(mode);
					InputGraphsType box = maker.createInputGraphsType();
					box.getAbout().add("Select automata whos'" + toAdd + " events you'd like to add to event list. TextArea is white space delimited.");
					box.getMaxInput().add(-1);
					box.getMinInput().add(0);
					box.setMinAgent(0);
					box.setMaxAgent(0);


					if(toAdd.length() > 0)
					{
						toAdd = " " + toAdd;
					}



					helper = new AutomatonInput(box,host);
					add(helper);

					CwriteableArea = new JTextArea(5,12);
					OwriteableArea = new JTextArea(5,12);


					JPanel panelHolder = new JPanel(new FlowLayout());

					JScrollPane scrollHolder = new JScrollPane(CwriteableArea);
					scrollHolder.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY), "Controllable"));

					panelHolder.add(scrollHolder);
					panelHolder.add(new submitButton());


					scrollHolder = new JScrollPane(OwriteableArea);
					scrollHolder.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY), "Observable"));

					panelHolder.add(scrollHolder);
					add(panelHolder);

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


					// Runs the same merge twice. Pass 0 reads the Controllable area and keeps
					// events passing the C filter. Pass 1 reads the Observable area and uses the O
					// filter.
					ArrayList<AutomatonInterface> selAuto = helper.getSelectedInput();
					for (int i = 0; i <=1; i++)
					{
					EventFilter.eventType toFilter;
					String[] evWritten;
					if(i == 0)
					{
					toFilter = EventFilter.eventType.C;
					// Splitting on runs of whitespace gives an empty first element when the text
					// is empty or starts with whitespace. For example, " a b" gives ["", "a",
					// "b"].
					evWritten = CwriteableArea.getText().split("\\s+");
					}
					else
					{
					toFilter = EventFilter.eventType.O;
					evWritten = OwriteableArea.getText().split("\\s+");
					}

					// The loop that follows repeats remove("") until it returns false, dropping
					// every empty string.
					ArrayList<String> evsToAdd = new ArrayList<String>(Arrays.asList(evWritten));
					while(evsToAdd.remove(""));
						// Each event of each selected automaton is tested against this pass's
						// filter, so picking no automata adds only the typed names.
						for(AutomatonInterface anAuto : selAuto)
					{
						for(Event ev : (Collection<Event>) anAuto.getEvents())
						{
							if(EventFilter.evPassed(toFilter,ev))
							evsToAdd.add(ev.getName());
						}
					}
					if(i ==0)
					{
					Cevents.addAll(evsToAdd);
					}
					else
					{
					Oevents.addAll(evsToAdd);
					}
					}
					// Back to the list view, so instantiateSelf rebuilds it from the merged sets.
					showingEventsPane = true;
					instantiateSelf();


				}

			});

		}
	}
	/**
	 * A TreeSet whose addAll first writes a header line, each item's toString and a closing line
	 * to standard output, then adds the items as usual.
	 */
	public class BTreeSet<K> extends TreeSet<K>
	{
	   @Override
	   public boolean addAll(Collection<? extends K> items)
	   {
	      System.out.println("Doing a print out for this collection");
	      for(K anItem: items)
	      {
	          System.out.println(anItem.toString());
	      }
	      System.out.println("Done");
	      return super.addAll(items);
	   }
	}
}
