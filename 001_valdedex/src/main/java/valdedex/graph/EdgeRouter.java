package valdedex.graph;

import valdedex.automata.graphical.State;
import valdedex.automata.graphical.Transition;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.jgraph.graph.AbstractCellView;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.util.ParallelEdgeRouter;

/**
 * Router for automaton edges that groups transitions in both directions between two states as
 * parallel, and draws self-transitions as loops stacked above the state.
 */
public class EdgeRouter extends ParallelEdgeRouter {

	/**
	 * The default shared instance.
	 */
	protected static final EdgeRouter sharedInstance = new EdgeRouter();

	static {
		// Spacing applies to every user of the shared router, since it is set once when the class
		// loads.
		setEdgeSeparation(20);
		setEdgeDeparture(25);
	}

	/**
	 * Return the default shared instance of this class.
	 *
	 * @return the edge router
	 */
	public static EdgeRouter getSharedInstance() {
		return sharedInstance;
	}


	/**
	 * Return all points for the given edge view to route it as a
	 * self-reference.
	 */
	public List<Object> routeLoop(GraphLayoutCache cache, EdgeView edge) {
		CellView sourceNode = edge.getSource();
		List<Object> newPoints = new ArrayList<Object>();
		newPoints.add(sourceNode);
		// Get Screen Location of the Source
		CellView sourceParent = (sourceNode != null) ? sourceNode
				.getParentView() : edge.getSourceParentView();
		// Get All Parallel Edges 
		Object[] edges = getParallelEdges(cache, edge, sourceNode, sourceNode);
		// See Where Current Edge is in Loop
		int position = 0;
		// A loop not found among the parallel edges keeps position 0 and is drawn as the innermost
		// loop.
		if (edges != null)
			for (int i = 0; i < edges.length; i++)
				if (edges[i] == edge.getCell()) {
					position = i;
					break;
				}
		// Without a parent view there is no location to draw the loop around, so no route is
		// returned.
		if (sourceParent == null){
			return null;
		}
		// Add Control Points Around Source
        Point2D from = AbstractCellView.getCenterPoint(sourceParent);
		Rectangle2D rect = sourceParent.getBounds();
		// Each extra loop on the same state grows outward. For position 2 the width factor is 2.75
		// and the height factor is 3.5.
		double posWidthFactor = 1.25 + .75 * position;
		double posHeightFactor = 1.5 + position;
		double width = rect.getWidth();
		double height2 = rect.getHeight() / 2;
		// The base loop width is clamped to 16..25 and the base height to 20..30. For a state 120
		// wide and 60 high, width is 16, and height is max(20, 20, 15) = 20.
		double loopWidth = Math.min(25, Math.max(16, width / 8));
		double loopHeight = Math.min(30, Math.max(20, Math.max(loopWidth + 4,
				height2 / 2)));
		loopWidth *= posWidthFactor;
		loopHeight *= posHeightFactor;
		newPoints.add(edge.getAttributes().createPoint(
				from.getX() - loopWidth, from.getY() - height2
				- loopHeight*1.00));
		// The top control point sits half a loop height above the side points, so the curve peaks
		// over the state centre.
		double middleY = from.getY() - height2 - 1.5 * loopHeight;
		newPoints.add(edge.getAttributes().createPoint(from.getX(), middleY));
		newPoints.add(edge.getAttributes().createPoint(
				from.getX() + loopWidth,
				from.getY() - height2 - loopHeight*1.00));
		newPoints.add(edge.getTarget());
		return newPoints;
	}

	
	
	/**
	 * The annotation sits before the doc comment, so tools may not attach that comment to this
	 * method.
	 */
	@Override
	/**
	 * Customization that returns all transitions from one state to another and back.
	 */
	protected Object[] getParallelEdges(GraphLayoutCache cache,
			EdgeView edge, CellView cv1, CellView cv2) {

		// Ports are resolved to their parent cells so that transitions can be matched by State.
		Object cell1 = cv1.getCell();

		if (cell1 instanceof DefaultPort)
			cell1 = ((DefaultPort) cell1).getParent();

		Object cell2 = cv2.getCell();

		if (cell2 instanceof DefaultPort)
			cell2 = ((DefaultPort) cell2).getParent();

		if (cell1 instanceof State && cell2 instanceof State) {
			State s1 = (State) cell1;
			State s2 = (State) cell2;

			// Get transitions from s2 to s1, along with s1 to s2
			// Add them to the edges list
			LinkedHashSet<Transition> edges = new LinkedHashSet<Transition>();
			// Reverse transitions are added first. The set keeps insertion order, and this order
			// fixes each edge's index in routeLoop. When s1 equals s2 the second loop adds nothing
			// new.
			for (Transition t : s2.getOutgoingTransitions()) {
				if (t.getTargetState() == s1) {
					edges.add(t);
				}
			}
			for (Transition t : s1.getOutgoingTransitions()) {
				if (t.getTargetState() == s2) {
					edges.add(t);
				}
			}

			return edges.toArray();
		} else {
			return super.getParallelEdges(cache, edge, cv1, cv2);
		}

	}

}
