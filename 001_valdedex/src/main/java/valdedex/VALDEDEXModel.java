package valdedex;

import BelviVio.AutoType;

import valdedex.app.GuiFrame;
import valdedex.automata.graphical.AbstractAutomaton;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.text.TextAutomaton;
import valdedex.io.OldXmlFile;
import valdedex.io.TotalXmlFile;
import valdedex.io.LantavanFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * The model in the Model-View-Controller design pattern for VALDEDEX. The model
 * is observable by the GUI so that when the model is changed, the GUI gets
 * notified and the corresponding changes occur. This model deals mainly with
 * the opening and closing of Automaton as well as changing the focus to a
 * different Automaton.
 * 
 */
public class VALDEDEXModel extends Observable
{

    /**
     * Static, so all VALDEDEXModel instances share one list, and each constructor call replaces it.
     */
    private static ArrayList<AutomatonInterface> automata;
    /**
     * currFa is -1 while nothing is current. numNew numbers the default names New1, New2, and so
     * on.
     */
    private int currFa, numNew = 1;

    // While true, changeAndNotify does not notify observers.
    private boolean isBusy = false;

    public VALDEDEXModel()
    {
        automata = new ArrayList<AutomatonInterface>();
        currFa = -1;
    }

    public void createAutomaton(int numberOfAgents, boolean hasOutput, boolean isStochastic)
    {
        // Shares numNew with createAutomaton(), so default names keep counting up across both
        // methods.
        createAutomaton("New" + (numNew++), numberOfAgents, hasOutput, isStochastic, AutoType.GRAPHICAL);
    }

    /**
     * Creates an AbstractAutomaton with the given name without adding it to
     * the open automata.
     */
    public void createAutomaton(String name)
    {
        AbstractAutomaton newFa = new AbstractAutomaton();
        newFa.setName(name);
    }

    /**
     * Creates an empty Automaton whose underlying implementation is an
     * AbstractAutomaton and sets it to the currently viewed Automaton.
     * 
     * @return a reference to the created Automaton.
     */
    public AbstractAutomaton createAutomaton()
    {
        AbstractAutomaton newFa = new AbstractAutomaton();
        newFa.setName("New" + (numNew++));
        automata.add(newFa);
        // The new automaton becomes the current one.
        currFa = (automata.size() - 1);
        return newFa;
    }

    public void createAutomaton(String name, int numberOfAgents, boolean hasOutput, boolean isStochastic,
            AutoType aTypeOf)
    {
        AutomatonInterface newFa;
        // Anything but GRAPHICAL, including LOADDECIDES, builds a TextAutomaton.
        if (aTypeOf == AutoType.GRAPHICAL)
            newFa = new AbstractAutomaton(numberOfAgents, hasOutput, isStochastic);
        else
            newFa = new TextAutomaton(numberOfAgents, hasOutput, isStochastic);

        newFa.setName(name);
        automata.add(newFa);
        currFa = (automata.size() - 1);
    }

    public AutomatonInterface getAutomaton()
    {
        return getAutomatonAt(currFa);
    }

    public AutomatonInterface getAutomaton(String name)
    {
        for (AutomatonInterface a : automata)
        {
            if (a.getName().equals(name))
                return a;
        }
        return null;
    }

    public AutomatonInterface getAutomatonAt(int pos)
    {
        // Out-of-range positions, including -1 for none, give null instead of throwing.
        return (pos >= 0 && pos < automata.size()) ? automata.get(pos) : null;
    }

    public int getNumAutomaton()
    {
        return automata.size();
    }

    public void setAutomaton(int index)
    {
        if (index <= automata.size())
            currFa = index;
        setChanged();
        notifyObservers();
    }

    public void closeAutomatonAt(int index)
    {
        automata.remove(index);
        // An entry before the current one moves the current entry down one place.
        if (index < currFa)
            currFa--;
        // If the last entry was current, currFa steps back one. Closing the only automaton leaves
        // -1.
        if (currFa == automata.size())
            currFa--;
        setChanged();
        notifyObservers();
    }

    public boolean canUndo()
    {
        // False when no automaton is current.
        if (getAutomaton() == null)
            return false;
        else
            return getAutomaton().canUndo();
    }

    public boolean canRedo()
    {
        if (getAutomaton() == null)
            return false;
        else
            return getAutomaton().canRedo();
    }

    public void open(File fileLoc, AutoType openAs) throws IOException
    {

        // Made absolute so getParentFile is not null and can be compared with a save directory.
        fileLoc = fileLoc.getAbsoluteFile();
        AutomatonInterface fa;

        // If the file is already open, switch to it instead of loading it
        // again
        for (AutomatonInterface test : automata)
        {
            // Matches a saved automaton in the same directory whose name equals the file name
            // minus a .xml or .fsm ending, case-insensitive. e.g. Plant.XML matches Plant.
            if (!test.isNewFile() && fileLoc.getParentFile().equals(test.getSaveDirectory())
                    && fileLoc.getName().replaceFirst("\\.(?i:xml|fsm)$", "").equals(test.getName()))
            {
                // Only the tab and currFa change; nothing is loaded or added.
                GuiFrame.getTabs().setSelectedIndex(automata.indexOf(test));
                GuiFrame.notifyText(test.getName() + " is already opened.");
                setAutomaton(automata.indexOf(test));
                return;
            }
        }

        // A Lantavan extension loads only as Lantavan. An XML file falls back to the old format, and if
        // both fail, the current format's error is thrown.
        if (fileLoc.getName().endsWith(LantavanFile.getExtensions()[0])
                || fileLoc.getName().endsWith(LantavanFile.getExtensions()[1]))
        {
            fa = new LantavanFile(fileLoc).load(openAs);
        }
        else if (fileLoc.getName().endsWith(TotalXmlFile.getExtension()))
        {
            try
            {
                fa = new TotalXmlFile(fileLoc).load(openAs);
            }
            catch (IOException ioe)
            {
                try
                {
                    fa = new OldXmlFile(fileLoc).load(openAs);
                }
                catch (IOException x)
                {
                    throw ioe;
                }
            }
        }
        else
        {
            // Unknown extension: Lantavan, current XML and old XML are tried in that order. If all
            // fail, the current-XML error is thrown.
            try {
                fa = new LantavanFile(fileLoc).load(openAs);
            }
            catch (Exception e)
            {

                try
                {
                    fa = new TotalXmlFile(fileLoc).load(openAs);
                }
                catch (IOException e1)
                {
                    try
                    {
                        fa = new OldXmlFile(fileLoc).load(openAs);
                    }
                    catch (IOException e2)
                    {
                        throw e1;
                    }
                }
            }
        }

        // A cancelled size dialog gives no automaton, and then nothing is opened.
        if (fa == null)
            return;
        // Unlike setAutomaton, nothing here notifies observers.
        automata.add(fa);
        currFa = (automata.size() - 1);
    }

    // Notifies observers with the given argument unless the model is busy.
    public void changeAndNotify(Object arg)
    {
        // While busy, changes are dropped rather than queued, because setChanged is never called
        // for them.
        if (!isBusy)
        {
            setChanged();
            notifyObservers(arg);
        }
    }

    synchronized public void setIsBusy(boolean b)
    {
        isBusy = b;
    }

    /**
     * Returns a copy of the ArrayList that currently holds the list of
     * ALL open Automata
     * 
     * @return An array list of all open Automata
     */
    public static ArrayList<AutomatonInterface> getAllAutomaton()
    {
        // A copy, so callers may change the list without affecting the open automata. The automata
        // themselves are not copied.
        return new ArrayList<AutomatonInterface>(automata);
    }

    @Override
    public void addObserver(Observer e) {
        super.addObserver(e);
    }
}
