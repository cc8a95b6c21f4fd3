/*
 * Routes edges between states, drawing each self-loop as an arc above its state and spacing loops
 * and parallel edges by their index among the edges that join the same pair of states. When both
 * ends are states, getParallelEdges builds that list from the automaton's transitions, and
 * otherwise it falls back to the JGraph behaviour. routeLoop uses the edge's position in that list
 * to make each later loop larger. One shared instance is used, and its spacing is set once when
 * the class loads, before any routing.
 */
package valdedex.graph;

import valdedex.automata.State;
import valdedex.automata.Transition;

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
 * Controls how paired edges without a control point are routed
 * 
 */
public class EdgeRouter extends ParallelEdgeRouter {

    /**
     * Shared instance of a parallel edge router
     */
    protected static final EdgeRouter sharedInstance = new EdgeRouter();

	static {
		setEdgeSeparation(40);
		setEdgeDeparture(50);
	}
    
    /**
	 * @return the shared edge router instance.
	 */
	public static EdgeRouter getSharedInstance() {
		return sharedInstance;
	}
	
	public List routeLoop(GraphLayoutCache cache, EdgeView edge) {
		// An edge with self loop
		CellView sourceNode = edge.getSource();		
		
		List newPoints = new ArrayList();
		newPoints.add(sourceNode);
		
		CellView sourceParent = (sourceNode != null) ? sourceNode.getParentView() : edge.getSourceParentView();
		
		// An edge with no source view keeps position 0, and so does an edge that is missing from
		// the list.
		Object[] edges = (sourceNode != null) ? getParallelEdges(cache, edge, sourceNode, sourceNode) : null;
		int position = 0;
		
		if (edges != null) {
			for (int i = 0; i < edges.length; i++) {
				if (edges[i] == edge.getCell()) {
					position = i;
					break;
				}
			}
		}

		// use the parent node's center
		if(sourceParent != null) {
			Point2D from = AbstractCellView.getCenterPoint(sourceParent);
			Rectangle2D r = sourceParent.getBounds();
	
			// Each later loop sits further out. A 160x40 state gives w=160, h=20, dx=20 and dy=24.
			// At position 0 these scale to dx=25 and dy=36, placing the side points 56 above the
			// centre at ±25 and the middle point 74 above it. Position 1 gives dx=40 and dy=60.
			double xmul = 1.25 + (0.75 * position);
			double ymul = 1.5 + position;
			double w = r.getWidth();
			double h = r.getHeight() / 2;
			
			// tend towards making the loop 1/8 the width of their container, from a bare minimum of 16 to a maximum of 25
			double dx = Math.min(25, Math.max(16, w / 8));
			double dy = Math.min(30, Math.max(20, Math.max(dx + 4, h / 2)));
			dx = dx * xmul;
			dy = dy * ymul;
			
			newPoints.add(edge.getAttributes().createPoint(from.getX() - dx, from.getY() - h - dy * 1));
			newPoints.add(edge.getAttributes().createPoint(from.getX(), from.getY() - h - dy * 1.5));
			newPoints.add(edge.getAttributes().createPoint(from.getX() + dx, from.getY() - h - dy * 1));
			newPoints.add(edge.getTarget());
			return newPoints;
		}
		// Without a parent view there is no centre to route around, so null is returned.
		return null;
	}
	
	protected Object[] getParallelEdges(GraphLayoutCache cache, EdgeView edge, CellView cv1, CellView cv2) {
		Object cell1 = cv1.getCell();
		if (cell1 instanceof DefaultPort)
			cell1 = ((DefaultPort)cell1).getParent();
		Object cell2 = cv2.getCell();
		if (cell2 instanceof DefaultPort)
			cell2 = ((DefaultPort)cell2).getParent();
		
		if (cell1 instanceof State && cell2 instanceof State) {
			State s1 = (State) cell1;
			State s2 = (State) cell2;
			
			// The linked set keeps transitions from s2 to s1 ahead of those from s1 to s2, so each
			// edge's position stays stable. For a self-loop, both loops find the same transitions,
			// and the set drops the repeats.
			LinkedHashSet<Transition> edges = new LinkedHashSet<Transition>();
			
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
		}
		return super.getParallelEdges(cache, edge, cv1, cv2);		
	}
}
