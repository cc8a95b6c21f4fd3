package valdedex.behavior;

import valdedex.Utils;
import valdedex.app.GuiFrame;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.commands.commands.utility.Read;
import valdedex.pluginTypes.CommandPlugin;
import valdedex.pluginTypes.PluginPerformer;
import valdedex.xml.pluginDesumaSide.Output;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jgraph.graph.AttributeMap;

/*
 * Runs a plugin and loads the automata it produces into the model,
 * then shows its output and error messages.
 */

public class ExecutePlugin {
	
	//Performs the plugin and handles its results.
	public static synchronized void go(PluginPerformer pgItem) {
		ArrayList<String> resultHolder;
		try {
			Output output = pgItem.perform();
			
			// Command plugins, and a program that could not run, produce no graphs or messages to
			// show, but the finally block still refreshes the graph view.
			if(pgItem instanceof CommandPlugin || output == null)
				return;
			//Reads each output graph of the plugin into the model.
			resultHolder = (ArrayList<String>)output.getOutputGraphs();
			// Output graphs are loaded only when the plugin returns 0; messages and errors are
			// shown either way.
			if (output.getReturnValue().signum() == 0) { //returned success
				for (String Anautomaton : resultHolder){
					try {
						Read reader = new Read();
						reader.execute(Anautomaton, "false");
						// Each graph read becomes the model's current automaton, which is what the
						// position-copy step below picks up.
						GuiFrame.getModel().changeAndNotify(reader);
					} catch (FileNotFoundException e) {
						System.err.println("File " + Anautomaton + " not found");
					}
					
					// When the plugin loses layout, state bounds and the first matching outgoing
					// transition's attributes are copied by name from each input automaton.
					if (output.isPositionLost()) {
						//copy state positions and transition attributes from the input automata
						List<String> importantAutomata = output.getInputGraphs();
						
						if(importantAutomata != null) {
							AutomatonInterface newAutomaton = GuiFrame.getModel().getAutomaton();
							for (String inputAutomaton : importantAutomata){
							System.out.println(new File(inputAutomaton).getName());
							newAutomaton.setName(Utils.ripExtension(Utils.onlyFileName(Anautomaton)));
							
							// Input automata are looked up by bare file name, so they must be
							// loaded in the model under that name.
							AutomatonInterface curAutomaton = GuiFrame.getModel().getAutomaton(new File(inputAutomaton).getName());

							for (StateInterface aState : (Collection<StateInterface>)curAutomaton.getStates()){
								StateInterface newState = newAutomaton.getState(aState.getName());
								if (newState != null) {
									newState.setBounds(aState.getBounds());
									for (TransitionInterface transition : (Collection<TransitionInterface>) aState.getOutgoingTransitions()) {
										Set sameTransition = newState.getOutgoingTransition(transition.getName());
										if(sameTransition != null && sameTransition.size()>0)
										((TransitionInterface) sameTransition.toArray()[0]).setAttributes((AttributeMap)transition.getAttributes().clone());
									}
								}
							}
						}
					}
				}
				}
			}
	/*
	 * Displays the results of the model.
	 */
		
			resultHolder = (ArrayList<String>) output.getOutputMessages();
			// Each message opens its own dialog.
			for (String message : resultHolder)
					GuiFrame.showMessage(message, "Plugin Messages");
				
			resultHolder = (ArrayList<String>) output.getErrorMessages();
			for (String message : resultHolder)
					GuiFrame.showError(message);
			
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			/*
			 * For all of the cases, we clicked some button to get ExecuteAutomata called,
			 * so we can assume action was performed on the current tab's automata.
			 */
			GuiFrame.getSplitMain().getGraph_area().getTabPane().getSelectedGraph().update(null, null);
			// Refreshes run even after an IOException, on the assumption that the action targeted
			// the current tab.
			GuiFrame.getModel().getAutomaton().getGraph().updateGraph();
		}
	}

}
