/*
 * Builds a new automaton whose states pair up states of two chosen automata, starting from both
 * initial states. execute describes the input it needs, exactly two automata in one box, and opens
 * MiniWindow. Once every input is valid, perform reads the two selections, creates an automaton,
 * fills it by recursive product, lays out its graph and closes the window. Transition labels in
 * the result come from a counter, not from the inputs.
 */
package valdedex.commands.commands.editModel;

import valdedex.VALDEDEX;
import valdedex.app.GuiFrame;
import valdedex.app.InputSelection.AutomatonInput;
import valdedex.app.InputSelection.InputPanel;
import valdedex.app.InputSelection.InputWindow;
import valdedex.automata.graphical.AbstractAutomaton;
import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.StateInterface;
import valdedex.automata.interfaces.TransitionInterface;
import valdedex.commands.Command;
import valdedex.graph.Graph;
import valdedex.xml.plugin.ExpectedInsOuts;
import valdedex.xml.plugin.InputGraphsType;
import valdedex.xml.plugin.ObjectFactory;
import valdedex.xml.pluginDesumaSide.Output;

import java.util.Collection;

public class CatProduct extends Command {

    public CatProduct(String... args) {
        super(args);
    }

    @Override
    public String helpMessage() {
        return "Does the Categorical Product of two automaton, only run on trees. It ignores transition labels";
    }

    @Override
    public void execute(String... args) throws Exception {
        ObjectFactory maker = new ObjectFactory();

        ExpectedInsOuts outline = maker.createExpectedInsOuts();
        InputGraphsType inputGraphs = maker.createInputGraphsType();
        inputGraphs.getAbout().add("Automaton to take the Vera product of");
        inputGraphs.setMaxAgent(-1);
        inputGraphs.setMinAgent(-1);
        inputGraphs.setGraphFormat(-1);
        // A minimum and a maximum of 2 in a single box make the input window ask for exactly two
        // automata; the -1 values go to the agent and format settings.
        inputGraphs.getMinInput().add(2);
        inputGraphs.getMaxInput().add(2);
        inputGraphs.setNumBoxes(1);
        inputGraphs.setNeedsToKnowNumber(false);

        outline.getArguments().add(inputGraphs);

        new MiniWindow(outline);
    }

    private class MiniWindow extends InputWindow {

        /**
         * Source of the result's transition labels; nothing in this class resets it.
         */
        private int curNumber = 0;

        public MiniWindow(ExpectedInsOuts anOutline) {
            super("Categorical Product", "Categorical Product", "Two Automaton to the categorical product of",
                    "/", "mess", anOutline);
        }

        @Override
        public void allValid() {
            // Once validation succeeds, building starts straight away; the Output that perform
            // returns is not used here.
            perform();
        }

        @Override
        public Output perform() {
            // The last AutomatonInput panel wins; with none, automatonInput stays null and the next
            // line throws.
            AutomatonInput automatonInput = null;
            for (InputPanel a : internalPanels) {
                if (a instanceof AutomatonInput) {
                    automatonInput = (AutomatonInput) a;
                }
            }
            // The first two selected automata are used, in selection order.
            AutomatonInterface a1 = automatonInput.getSelectedInput().get(0);
            AutomatonInterface a2 = automatonInput.getSelectedInput().get(1);
            StateInterface s1 = a1.getInitial();
            StateInterface s2 = a2.getInitial();

            AbstractAutomaton fa = GuiFrame.getModel().createAutomaton();
            // A Graph is constructed for fa when it has none, because the layout and refresh steps
            // below call fa.getGraph().
            if(fa.getGraph() == null){
                new Graph(fa);
            }
            product(s1, s2, fa);

            System.out.println("I am here!");
            fa.getGraph().layoutGraph();
            fa.getGraph().updateGraph();
            fa.discardUndo();
            dispose(); // closing it re-enables the main frame (InputWindow.windowClosed)
            VALDEDEX.getFrame().setVisible(true);
            fa.getGraph().refresh();
            return null;
        }

        /**
         * Works depth-first. It makes the state for the pair s1 and s2, then, for every pair of
         * outgoing transitions, recurses into the pair of their targets and links to the state
         * that comes back. No visited set is kept, so a pair reached by two paths gets two states;
         * this suits the tree-only input the help text asks for.
         */
        private valdedex.automata.graphical.State product(StateInterface s1, StateInterface s2, AbstractAutomaton fa) {
            // The new state is named "s1,s2", for example "a,b", at 0,0 until perform lays it out.
            valdedex.automata.graphical.State productState = fa.makeAndAddState("" + s1.getName() + ","
                    + s2.getName() + "", 0, 0);

            // The number of transitions leaving a product state is the product of the two
            // out-degrees: 2 and 3 give 6.
            for (TransitionInterface t1 : (Collection<TransitionInterface>) s1.getOutgoingTransitions()) {
                for (TransitionInterface t2 : (Collection<TransitionInterface>) s2.getOutgoingTransitions()) {
                    //TODO: everything stays true
                    valdedex.automata.graphical.State result = product(t1.getTargetState(), t2.getTargetState(), fa);
                    // Labels are numbered after the recursive call returns, so deeper edges get
                    // lower numbers. Suppose the root pair has two child pairs and the first child
                    // has one edge below it: that edge is "0", and the root's edges are "1" and
                    // "2".
                    fa.makeAndAddTransition(productState, result, Integer.toString(curNumber++), true);
                }
            }
            return productState;
        }
    }
}
