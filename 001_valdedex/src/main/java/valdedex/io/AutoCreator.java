/*
 * Chooses which automaton implementation to build for a load: a graphical AbstractAutomaton or a
 * non-graphical TextAutomaton, both given the agent count and the output and stochastic flags.
 * createAuto dispatches on AutoType, and for LOADDECIDES the state count decides: small models are
 * built graphical, and larger ones trigger the dialog in ask. The other overloads only supply
 * defaults (one agent, no output, not stochastic) or read those flags and the state count from
 * parsed XML. A null result means the user dismissed the dialog, and the loaders stop on it.
 */
package valdedex.io;

import BelviVio.AutoType;

import valdedex.automata.graphical.AbstractAutomaton;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.text.TextAutomaton;
import valdedex.xml.automaton.Automaton;
import valdedex.xml.automaton.XmlAutomaton;

import javax.swing.JOptionPane;

public class AutoCreator
{
	public static AutomatonInterface ask (int numStates)
	{
		return ask (false, false, 1, numStates);
	}

	public static AutomatonInterface ask (boolean isStochastic, boolean hasOutput, int numAgents, int numStates)
	{
		String selection =
			(String) JOptionPane.showInputDialog (null,
				"You are about to load a large automaton with " + numStates + " states. \n"
					+ "It is recommended to open " + "it in Desuma as a non-graphical model."
					+ "\n\tWould you like it to be non-graphical or graphical?", "Automaton Type To Load",
				JOptionPane.QUESTION_MESSAGE, null, new String[] { "Non-Graphical", "Graphical" }, null);

		// showInputDialog returns null when the dialog is closed or cancelled, so neither test
		// matches and the method returns null.
		if ("Non-Graphical".equals (selection))
		{
			return new TextAutomaton (numAgents, hasOutput, isStochastic);
		}
		else if ("Graphical".equals (selection))
		{
			return new AbstractAutomaton (numAgents, hasOutput, isStochastic);
		}

		return null;
	}

	public static AutomatonInterface createAuto (boolean isStochastic, boolean hasOutput, int numAgents, int numStates,
		AutoType toMake)
	{
		if (toMake == AutoType.GRAPHICAL)
		{
			return new AbstractAutomaton (numAgents, hasOutput, isStochastic);
		}
		else if (toMake == AutoType.LOADDECIDES)
		{
			// Example: 1999 states builds a graphical model directly, while 2000 or more shows the
			// dialog.
			if (numStates < 2000)
			{
				return createAuto (isStochastic, hasOutput, numAgents, numStates, AutoType.GRAPHICAL);
			}
			else
			{
				return ask (isStochastic, hasOutput, numAgents, numStates);
			}
		}
		else
		// Non graphical
		{
			return new TextAutomaton (numAgents, hasOutput, isStochastic);
		}
	}

	public static AutomatonInterface createAuto (AutoType toMake, int numStates)
	{
		return createAuto (false, false, 1, numStates, toMake);
	}

	public static AutomatonInterface createAuto (Automaton xmlData, AutoType toMake)
	{
		boolean isStochastic = false;
		boolean hasOutput = false;
		int numAgents = 1;

		if (xmlData instanceof XmlAutomaton)
		{
			isStochastic = ((XmlAutomaton) xmlData).isStochastic ();
			hasOutput = ((XmlAutomaton) xmlData).isHasOutput ();
			numAgents = ((XmlAutomaton) xmlData).getNumberOfAgents ();
		}

		return createAuto (isStochastic, hasOutput, numAgents, xmlData.getState ().size (), toMake);
	}
}
