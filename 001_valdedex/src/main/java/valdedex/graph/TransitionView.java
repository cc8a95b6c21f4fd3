package valdedex.graph;

import valdedex.VALDEDEX;
import valdedex.User;
import valdedex.automata.graphical.AbstractAutomaton;
import valdedex.automata.graphical.InitialTransition;
import valdedex.automata.graphical.Transition;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

import org.jgraph.graph.AbstractCellView;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellHandle;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.Edge;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphContext;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.Port;
import org.jgraph.graph.VertexView;

/**
 * Class that defines a view to use when rendering Transitions. Supports both
 * curved and straight-line based transitions. Also supports customized
 * transition Handle objects.
 */
public class TransitionView extends EdgeView {

    /**
     * Guards against re-entry, since routing below reads this view's attributes and would call
     * back into getAttributes.
     */
    private boolean doingRouting = false;
    private DefaultEdge.LoopRouting manualRouter = new DefaultEdge.LoopRouting() {

        @Override
        public List<?> route(GraphLayoutCache cache, EdgeView edge) {
            return routeEdge(cache, edge);
        }
    };

    /**
     * Creates a new TransitionView for the supplied edge.
     * 
     * @param trans the edge to generate a view for
     */
    public TransitionView(Edge trans) {
        super(trans);
    }

    /**
     * Returns the attributes for this edge.
     * 
     * @return the AttributeMap
     */
    @Override
	public AttributeMap getAttributes() {
		Edge edge = (Edge) getCell();
		User user = VALDEDEX.getUser();
		AttributeMap attrs = super.getAttributes();
	
		// Only the application's transition types are styled; other edges keep their stored
		// attributes.
		if (!(edge instanceof Transition) && !(edge instanceof InitialTransition))
			return attrs;
		
		AbstractAutomaton automaton = edge instanceof Transition ? ((Transition)edge).getAutomaton() : 
			((InitialTransition)edge).getAutomaton();
		boolean locked = automaton.getGraph().isLocked();
		GraphConstants.setSizeable(attrs,!locked);
	    GraphConstants.setMoveable(attrs,!locked);
	    GraphConstants.setBendable(attrs, !locked);
	    
	    boolean doRouting = false;
	    
	    if (edge instanceof Transition) {
	    	if (VALDEDEX.getUser().getBoolean("trans_bendable", true))
	    	{
	    		List<?> points = GraphConstants.getPoints(edge.getAttributes());
	    		// Routing is needed when the edge has no points yet, or is a self-loop with too
	    		// few points to draw a visible loop.
	    		if (points == null || (isLoop() && points.size() <= 3))
	    			doRouting = true;
	    		// Bendable transitions use routeEdge so user-placed points are respected;
	    		// otherwise the shared router lays out every edge.
	    		GraphConstants.setRouting(attrs, manualRouter);
	    	}
	    	else 
	    		GraphConstants.setRouting(attrs, EdgeRouter.getSharedInstance());
	    }
		
		GraphConstants.setEditable(attrs,false); // if you double-click, no dialog pops up.
		GraphConstants.setSelectable(attrs, true);
		GraphConstants.setDisconnectable(attrs, false); // no dangling edges
		GraphConstants.setConnectable(attrs, true);
		GraphConstants.setOpaque(attrs,true);
	
		// line style
		
		
		GraphConstants.setLineColor(attrs, user.getColor("trans_color"));
		GraphConstants.setLineStyle(attrs, User.transEnum(user.getTransitionStyle()));
		GraphConstants.setLineEnd(attrs, GraphConstants.ARROW_SIMPLE);
		GraphConstants.setLabelAlongEdge(attrs,false);
		GraphConstants.setLineWidth(attrs, user.getFloat("trans_thickness",1.0f));
		
		
		// Transitions that are not legal are drawn dashed; the key is removed otherwise so a
		// transition that becomes legal loses its dashes.
		if (edge instanceof Transition && !((Transition)edge).isLegal())
			GraphConstants.setDashPattern(attrs,new float[] {5,5});
		else
			attrs.remove("dashPattern");

		if (edge instanceof InitialTransition) {
			// With the indicator arrow hidden the initial arrow is drawn at zero width and cannot
			// be selected, but still exists in the graph.
			if (!VALDEDEX.getUser().getBoolean("indicator_arrow",true)) { 
				GraphConstants.setLineWidth(attrs, 0f);
				GraphConstants.setSelectable(attrs, false);
			}
			GraphConstants.setConnectable(attrs, false);
			GraphConstants.setBendable(attrs, true);
			GraphConstants.setLineEnd(attrs, GraphConstants.ARROW_CLASSIC);
			GraphConstants.setEndFill(attrs, true);
		} else if (doRouting && !doingRouting) {
                        // We have a routing-eligible edge.
                        // The first time we see it, make sure it gets a preliminary
                        // routing to give the user something to work with.
			doingRouting = true;
			GraphLayoutCache glc = ((Transition)edge).getAutomaton().getGraph().getGraphLayoutCache();
			EdgeRouter router = EdgeRouter.getSharedInstance();
			points = router.route(glc, this);
			GraphConstants.setPoints(edge.getAttributes(), points);
                        doingRouting = false;
			// Refreshes this view so the new points are drawn at once.
			refresh(glc, glc, true);
		}
	    
		return (attrs);
	}

	/**
	 * Creates appropriate handles for the transition.
	 * 
	 * @param ctx the GraphContext to handle on
	 * @return the created CellHandle
	 */
	public CellHandle getHandle(GraphContext ctx) {
		// Locked graphs, and cells of any other type, get no handle, so they cannot be dragged or
		// reshaped.
		if (isLocked())
			return null;
		Object cell = getCell();
		
		if (cell instanceof InitialTransition)
			return new InitTransHandle(ctx, (InitialTransition) cell);
		return new TransHandle(ctx, (Transition) cell);
	}
	
	private boolean isLocked() {
		Object cell = getCell();
		if (cell instanceof Transition)
			return ((Transition)cell).getAutomaton().getGraph().isLocked();
		else if (cell instanceof InitialTransition) 
			return ((InitialTransition)cell).getAutomaton().getGraph().isLocked();
		return true; // any other cell is treated as locked
	}
	
	/**
	 * Class defined for manipulating generic transitions.
	 */
	protected class TransHandle extends EdgeHandle {

		// The transition for which this class was constructed.
		private Transition trans;

		/**
		 * Set when the source end is moved in snap; mouseReleased records an undoable edit only
		 * when it is set.
		 */
		private boolean edgeDirty = false;

		// The automaton this transition is in.
		private AbstractAutomaton automaton;

		// The offset of the transition when it was selected.
		private Point2D transOffset;

		// The initial port's offset is != to trans offset
		// thus we must store it separately
		private Port transPort;

		/**
		 * Creates a new TransHandle for the given GraphContext, edge view, and
		 * automaton.
		 * 
		 * @param ctx the GraphContext to handle
		 * @param trans the Transition to handle
		 */
		public TransHandle(GraphContext ctx, Transition trans) {
			super(TransitionView.this, ctx);
			
			this.automaton = trans.getAutomaton();
			this.trans = trans;
			
			// Keep the source port; its offset is recorded on mouse press
			// so that a move can be undone.
			this.transPort = (Port) trans.getSource();
		}

		
		/**
		 * Shift-click both adds and removes points; the handle base class decides which applies.
		 */
		public boolean isAddPointEvent(MouseEvent event) {
			return event.isShiftDown();
		}

		
		public boolean isRemovePointEvent(MouseEvent event) {
			return event.isShiftDown();

		}

		
		public void mouseMoved(MouseEvent e) {
			if (!isLocked())
				super.mouseMoved(e);
		}

		
		public void mousePressed(MouseEvent e) {
			if (!isLocked()) {
				super.mousePressed(e);
				// Recorded before any drag so undo can restore the port's original offset.
				transOffset = GraphConstants.getOffset(transPort.getAttributes());
			}
		}

		
		public void mouseDragged(MouseEvent e) {
			if (!isLocked())
				super.mouseDragged(e);
		}

		
		/**
		 * The offset change is posted as one undoable edit inside a begin/end update pair, and the
		 * flag is reset so a plain click later records nothing.
		 */
		public void mouseReleased(MouseEvent e) {
			if (edgeDirty) {
				automaton.beginUpdate();
				final AttributeMap attrs = transPort.getAttributes();
				final Point2D newOffset = GraphConstants.getOffset(attrs);
				automaton.postEdit(new AbstractUndoableEdit() {

					
					@Override
                    public void undo() {
						super.undo();
						GraphConstants.setOffset(attrs, transOffset);
					}

					
					@Override
                    public void redo() {
						super.redo();
						GraphConstants.setOffset(attrs, newOffset);
					}
				});
				
				automaton.refresh(trans);
				automaton.endUpdate();
				
				edgeDirty = false;
			}

			if (!isLocked())
				super.mouseReleased(e);
		}

		
		/**
		 * Overrides superclass method to return a boolean value indicating
		 * whether the location of the edge should be changed to a specified
		 * 2-dimensional point.
		 */
		protected boolean snap(boolean isSource, Point2D location) {
			// Dragging the source end stores its position as an offset relative to the target
			// state's top-left corner, so the arrow follows the state when it moves.
			if (isSource) {
				Port initPort = (Port) trans.getSource();
				AttributeMap attrs = initPort.getAttributes();
				GraphConstants.getOffset(attrs);
				// Assumes the target's view is a StateView; a different view type would fail the
				// cast.
				VertexView v = (StateView) graph.getGraphLayoutCache().getMapping(trans.getTargetState(), false);
				Rectangle2D bounds = v.getBounds();
				Point2D newOffset = new Point2D.Double(location.getX() - bounds.getX(), location.getY() - bounds.getY());
				edgeDirty = true;
				GraphConstants.setOffset(attrs, newOffset);
				// Move the source end to the mouse and reattach the other end
				// to the state's perimeter.
				setPoint(0, location);

				// The target end is recomputed as the perimeter point facing the new source
				// location.
				setPoint(1, v.getPerimeterPoint(TransitionView.this,AbstractCellView.getCenterPoint(v), location));

				return true;
			}
			// Only the source end is handled here; the target end keeps the default behaviour.
			return super.snap(isSource, location);
		}
	}

	/**
	 * Class defined for manipulating only initial transitions.
	 */
	protected class InitTransHandle extends EdgeHandle {

		private boolean edgeDirty = false;

		// The automaton this transition is in.
		private AbstractAutomaton automaton;

		// The initial transition assigned to the current handle.
		private InitialTransition init;

		// The offset of the transition when it was selected.
		private Point2D initialOffset;

		// The initial port's offset is != to trans offset
		// thus we must store it separately
		private Port initPort;

		/**
		 * Creates a new InitTransHandle for the given GraphContext, edge view,
		 * and automaton.
		 * 
		 * @param ctx the GraphContext to handle
		 * @param init the initial transition to handle
		 */
		public InitTransHandle(GraphContext ctx, InitialTransition init) {
			super(TransitionView.this, ctx);
			this.automaton = init.getAutomaton();
			this.init = init;
			// Keep the source port; its offset is recorded on mouse press
			// so that a move can be undone.
			this.initPort = (Port) init.getSource();
		}

		
		/**
		 * Initial transitions never gain or lose control points.
		 */
		public boolean isAddPointEvent(MouseEvent event) {
			return false;
		}

		
		public boolean isRemovePointEvent(MouseEvent event) {
			return false;
		}

		
		public void mouseMoved(MouseEvent e) {
			if (!isLocked())
				super.mouseMoved(e);
		}

		
		public void mousePressed(MouseEvent e) {
			if (!isLocked()) {
				super.mousePressed(e);
				AttributeMap attrs = initPort.getAttributes();
				initialOffset = GraphConstants.getOffset(attrs);
			}
		}

		
		public void mouseDragged(MouseEvent e) {
			if (!isLocked())
				super.mouseDragged(e);
		}

		
		/**
		 * Same undo handling as TransHandle: one edit per completed drag, restoring the offset
		 * taken on mouse press.
		 */
		public void mouseReleased(MouseEvent e) {
			if (edgeDirty) {
				automaton.beginUpdate();
				final AttributeMap attrs = initPort.getAttributes();
				final Point2D newOffset = GraphConstants.getOffset(attrs);
				automaton.postEdit(new AbstractUndoableEdit() {

					
					@Override
					public void undo() {
						super.undo();
						GraphConstants.setOffset(attrs, initialOffset);
					}

					
					@Override
					public void redo() {
						super.redo();
						GraphConstants.setOffset(attrs, newOffset);
					}
				});

				automaton.refresh(init);
				automaton.endUpdate();

				edgeDirty = false;
			}

			if (!isLocked())
				super.mouseReleased(e);
		}

		
		/**
		 * Overrides superclass method to return a boolean value indicating
		 * whether the location of the edge should be changed to a specified
		 * 2-dimensional point.
		 */
		protected boolean snap(boolean isSource, Point2D location) {
			// The source is placed relative to the target state's top-left corner, so the
			// indicator arrow moves with its state.
			if (isSource) {
				Port initPort = (Port) init.getSource();
				AttributeMap attrs = initPort.getAttributes();
				GraphConstants.getOffset(attrs);
				VertexView v = (StateView) graph.getGraphLayoutCache()
						.getMapping(init.getTargetState(), false);
				Rectangle2D bounds = v.getBounds();
				Point2D newOffset = new Point2D.Double(location.getX()
						- bounds.getX(), location.getY() - bounds.getY());
				edgeDirty = true;
				GraphConstants.setOffset(attrs, newOffset);
				// Move the source end to the mouse and reattach the other end
				// to the state's perimeter.
				setPoint(0, location);
				setPoint(1, v.getPerimeterPoint(TransitionView.this,
						AbstractCellView.getCenterPoint(v), location));

				return true;
			}
			return super.snap(isSource, location);
		}
	}
}
