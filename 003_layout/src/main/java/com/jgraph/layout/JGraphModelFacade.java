package com.jgraph.layout;

import com.jgraph.algebra.JGraphAlgebra;
import com.jgraph.algebra.cost.JGraphCostFunction;
import com.jgraph.algebra.cost.JGraphDistanceCostFunction;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphModel;

/**
 * Implementation of the abstract facade that represents the data
 * structure of a <code>JGraph</code> to a layout algorithm.
 * <p>
 * To customize this facade for any reason, override the 
 * methods there you need to customize.
 *
 */
public class JGraphModelFacade extends JGraphFacade {

	/**
	 * Constructs a facade with the specified model as the internal 
	 * graph structure, and the model's roots as the vertex set.
	 * If you want to ignore certain cells, use the other contructors.
	 * The exported APIs assume a directed graph and a default cost of the
	 * Euclidean Distance between connected cells.
	 *
	 * @param model  the graph data structure
	 */
	public JGraphModelFacade(GraphModel model) {
		this(model, null);
	}

	/**
	 * Construct a facade with the given model and vertex set. 
	 * If vertexSet is null, use the graph's roots, otherwise the specified
	 * vertex set. 
	 * Use the other constructor to set additional flags like who to 
	 * consider "directed" or how to handle unconnected cells.
	 *
	 * @param model     the graph data structure
	 * @param cellSet   a set of cells to use instead of the model's roots
	 */
	public JGraphModelFacade(GraphModel model, Object[] cellSet) {
		this(model, cellSet, true, false, true, true);
	}

	/**
	 * Constructs a facade with the given model and vertex set.
	 * If cellSet is null, use the graph's roots, otherwise the specified
	 * vertex set.
	 * Use the other constructor to specify a cost function.
	 *
	 * @param model        the graph data structure
	 * @param cellSet      a set of cells to use instead of the model's roots
	 * @param directed     respect the edge direction in model
	 * @param ignoresUnconnectedCells if the cellset contains cells 
	 *                     not connected to any other, shall these be ignored?
	 *                     If not, they will not be allowed to move.
	 *                     WARNING: Ignoring unconnected cells can reduce the
     *                     number of cells in the graph.
	 * @param ignoresCellsInGroups if the cellset contains cells 
	 *                     with parent cells, shall these be ignored, as if
     *                     they didn't exist?
     *                     WARNING: Ignoring cells in groups can reduce the
     *                     number of cells in the graph.
	 * @param edgePromotion  Whether edges leading to groups should be seen as
	 *                     to any child in these groups
	 */
	public JGraphModelFacade(GraphModel model, Object[] cellSet, boolean directed,
			boolean ignoresUnconnectedCells, boolean ignoresCellsInGroups, boolean edgePromotion) {
		this(model, cellSet, directed, ignoresUnconnectedCells, ignoresCellsInGroups, edgePromotion,
				new JGraphDistanceCostFunction(null), JGraphAlgebra.getSharedInstance());
	}

	/**
	 * Constructs a facade with the given model, cost function and vertex set.
	 * If cellSet is null, use the graph's roots, otherwise the specified
	 * vertex set.
	 *
	 * @param model        the graph data structure
	 * @param cellSet      a set of cells to use instead of the model's roots
	 * @param directed     respect the edge direction in model
	 * @param ignoresUnconnectedCells if the cellset contains cells 
	 *                     not connected to any other, shall these be ignored?
	 *                     If not, they will not be allowed to move.
	 *                     WARNING: Ignoring unconnected cells can reduce the
     *                     number of cells in the graph.
	 * @param ignoresCellsInGroups if the cellset contains cells 
	 *                     with parent cells, shall these be ignored, as if
     *                     they didn't exist?
     *                     WARNING: Ignoring cells in groups can reduce the
     *                     number of cells in the graph.
     * @param edgePromotion  Whether edges leading to groups should be seen as
	 *                     to any child in these groups
	 * @param f            the cost function delivering edge weight
	 * @param algebra      an instance of JGraphAlgebra to get the shortest 
	 *                     paths.
	 */
	public JGraphModelFacade(GraphModel model, Object[] cellSet, boolean directed,
			boolean ignoresUnconnectedCells, boolean ignoresCellsInGroups, boolean edgePromotion,
			JGraphCostFunction f, JGraphAlgebra algebra) {
		super(model, cellSet, directed, ignoresUnconnectedCells, ignoresCellsInGroups, edgePromotion, f, algebra);
	}

	/**
	 * See overridden method.
	 */
	public boolean isVertex(Object cell) {
		// A vertex can be rejected for two independent reasons. Edge-less cells drop out only when
		// ignoresUnconnectedCells is set, and child cells drop out only when ignoresCellsInGroups
		// is set.
		if (DefaultGraphModel.isVertex(model, cell)) {
			if (ignoresUnconnectedCells) {
				Object[] connected = getEdges(cell);
				// getEdges may return null or an empty array, and both count as unconnected.
				if (connected == null || connected.length == 0) {
					return false;
				}
			}
			if (ignoresCellsInGroups) {
				if (model.getParent(cell) != null) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if the user object is a valid Edge. This is called by
	 * the class for each Object it encounters. Returns true if the user 
	 * object is an edge. 
	 */
	public boolean isEdge(Object cell) {
		// only cells that connect two cells qualify
		if (model.getSource(cell) == null || model.getTarget(cell) == null) {
			return false;
		}
		if (ignoresCellsInGroups) {
			if (model.getParent(cell) != null) {
				return false;
			}
		}
		// model decides
		return model.isEdge(cell);
	}
		
	/**
	 * See overridden method.
	 */
	public List getNeighbours(Object cell, boolean sorted) {
		return getNeighbours(cell, null, sorted);
	}
	
	/**
	 * Returns a List of cells which are linked to cell by an edge.
	 * Direction is ignored for undirected graphs.
	 * Excluded are cells from the ignore list.
	 *
	 * @param cell a cell for which we want the connected vertices
	 * @param ignoreSet a set of cells to ignore
	 * @param sortedByOrder if true, the list will be sorted by the facade's order
	 */
	public List getNeighbours(Object cell, Set ignoreSet, boolean sortedByOrder) {
		// In directed mode only outgoing edges yield neighbours. In undirected mode every attached
		// edge does, so a cell linked both ways appears once, not twice.
		Object[] edges = (directed) ?
				DefaultGraphModel.getOutgoingEdges(model, cell) :
				DefaultGraphModel.getEdges(model, new Object[] {cell}).toArray();
		List neighbours = new ArrayList(edges.length);
		// This set keeps neighbours unique when parallel edges lead to the same cell. For example,
		// three edges to B give one entry for B.
		Set contained = new HashSet(edges.length + 8, 0.75f);
		Object current = null;
		for (int i = 0; i < edges.length; i++) {
			current = DefaultGraphModel.getOpposite(model, edges[i], cell);
			// getOpposite can return null, for example on a dangling edge, and such entries are
			// skipped.
			if (current != null) {
				if ((ignoreSet == null || !ignoreSet.contains(current))
						&& !contained.contains(current)) {
					contained.add(current);
					neighbours.add(current);
				}
			}
		}
		// With no order set, the list keeps the model's edge order even when sorting is requested.
		if (sortedByOrder && order != null) {
			Collections.sort(neighbours, order);
		}
		return neighbours;
	}

	/**
	 * Returns the outgoing edges of the cell, excluding ignored edges and,
	 * unless includeLoops is set, self-loops.
	 */
	public List getOutgoingEdges(Object cell, Set ignore, boolean sortedByCost, boolean includeLoops) {
		// The false flag selects outgoing edges and the true flag in getIncomingEdges selects
		// incoming ones. sortedByCost is not used in either method.
		Object[] cellEdges = DefaultGraphModel.getEdges(model, cell, false);
		List oEdges = new ArrayList(cellEdges.length);
		Set seenEdges = new HashSet(cellEdges.length);
		for (int i = 0; i < cellEdges.length; i++) {
			if ((ignore == null || !ignore.contains(cellEdges[i]))
					&& !seenEdges.contains(cellEdges[i])) {
				// A self-loop is still recorded as seen, so when includeLoops is false a duplicate
				// of it is also skipped.
				if (includeLoops || model.getSource(cellEdges[i]) != model.getTarget(cellEdges[i])) {
					oEdges.add(cellEdges[i]);
				}
				seenEdges.add(cellEdges[i]);
			}
		}
		return oEdges;
	}
	
	/**
	 * Returns the incoming edges of the cell, excluding ignored edges and,
	 * unless includeLoops is set, self-loops.
	 */
	public List getIncomingEdges(Object cell, Set ignore, boolean sortedByCost, boolean includeLoops) {
		Object[] cellEdges = DefaultGraphModel.getEdges(model, cell, true);
		List iEdges = new ArrayList(cellEdges.length);
		Set seenEdges = new HashSet(cellEdges.length);
		for (int i = 0; i < cellEdges.length; i++) {
			if ((ignore == null || !ignore.contains(cellEdges[i]))
					&& !seenEdges.contains(cellEdges[i])) {
				if (includeLoops || model.getSource(cellEdges[i]) != model.getTarget(cellEdges[i])) {
					iEdges.add(cellEdges[i]);
				}
				seenEdges.add(cellEdges[i]);
			}
		}
		return iEdges;
	}
	
	/**
	 * See overridden method.
	 */
	public Rectangle2D getGraphBounds() {
		return getCellBounds();
	}
	
	/**
	 * See overridden method.
	 */
	public void setLocation(Object o, double x, double y, boolean ignorePorts) {
		if (o == null) {
			return;
		}
		Rectangle2D bounds = getBounds(o);
		if (isMoveable(o) && bounds != null) {
			// When ports are ignored and edge promotion is on, a group is moved by shifting every
			// vertex descendant by the same offset. For example, a group at (10,10) placed at
			// (40,25) moves each child by dx=30, dy=15.
			if (ignorePorts && edgePromotion) {
				double dx = x - bounds.getX();
				double dy = y - bounds.getY();
				// mass cell ops are by default recursive so:
				List descendants = DefaultGraphModel.getDescendants(model, new Object[] {o});
				boolean moved = false;
				if (descendants != null && !descendants.isEmpty()) {
					for (Iterator it = descendants.iterator(); it.hasNext();) {
						Object current = it.next();
						if (DefaultGraphModel.isVertex(model, current)) {
							translate(current, dx, dy);
							moved = true;
						}
					}
				}
				// If no descendant is a vertex, the cell's own bounds are placed directly instead.
				if (! moved) {
					bounds.setFrame(x, y, bounds.getWidth(), bounds.getHeight());
				}
			} else {
				bounds.setFrame(x, y, bounds.getWidth(), bounds.getHeight());
			}
		}
		// Cells without bounds get a zero-size rectangle at the target point. This runs even when
		// the cell is not moveable.
		if (bounds == null) {
			setBounds(o, new Rectangle2D.Double(x, y, 0, 0));
		}
	}
	
	/**
	 * Returns an array of edges between source and target, as in 
	 * DefaultGraphModel.
	 *
	 * @param source a Cell that represents the source of the edge
	 * @param target a Cell that represents the target of the edge
	 * @param directed if set true, the direction is respected
	 */
    public Object[] getEdgesBetween(Object source, Object target, boolean directed) {
    	// Unlike getNeighbours, this method takes direction from the argument rather than from the
    	// facade's directed flag.
    	return DefaultGraphModel.getEdgesBetween(model, source, target, directed);
    }

}
