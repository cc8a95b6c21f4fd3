package valdedex.graph;

import valdedex.automata.graphical.InitialTransition;
import valdedex.automata.graphical.State;
import valdedex.automata.graphical.Transition;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.Edge;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.VertexView;

/**
 * ViewFactory factory that can be used to create the views for the F
 * A graphical view
 * elements.
 *
 */
public class ViewFactory extends DefaultCellViewFactory 
{
    /**
     * Constructs a factory
     */
    public ViewFactory() 
    {
    }

    /**
     * Constructs an EdgeView for the given edge object.
     * Possible Return Value:
     *   TransitionView
     *
     * @return the EdgeView
     */
    protected EdgeView createEdgeView(Object edge) 
    {
        // Only Transition and InitialTransition get a TransitionView. Any other edge gets the
        // default view.
        if(!(edge instanceof Transition || edge instanceof InitialTransition))
        {
            return super.createEdgeView(edge);
        }
        return new TransitionView((Edge)edge);
    }

    /**
     * Constructs a VertexView for the given state object.
     * Possible Return Values:
     *   StateView
     *
     * @return the VertexView
     */
    protected VertexView createVertexView(Object vertex) 
    {
        // Only State vertices get a StateView, and every other vertex falls back to the default.
        if(vertex instanceof State)
        {
            return new StateView((State)vertex);
        }
        return super.createVertexView(vertex);
    }
}
