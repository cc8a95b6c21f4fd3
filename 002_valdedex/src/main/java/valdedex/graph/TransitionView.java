/*
 * Renders and edits transitions and initial-state indicator arrows in the automaton graph.
 * getAttributes rebuilds the drawing attributes on every read. It draws on user preferences, the
 * graph's lock state and the transition's legality, and it may route an edge on the fly, storing
 * the routed points back on the cell. getHandle hands out one of two inner handles, both of which
 * ignore mouse input while the owning graph is locked. TransHandle edits ordinary transitions,
 * using shift-clicks for points. InitTransHandle moves the start of the initial arrow by rewriting
 * the source port's offset, and records that move as an undoable edit.
 */
package valdedex.graph;

import valdedex.VALDEDEX;
import valdedex.User;
import valdedex.automata.Automaton;
import valdedex.automata.InitialTransition;
import valdedex.automata.Transition;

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

public class TransitionView extends EdgeView
{

    /**
     * Set only while getAttributes is routing this edge, so a nested getAttributes call during the
     * route skips the routing branch instead of starting another one.
     */
    private boolean doingRouting=false;

    public TransitionView(Edge trans)
    {
        super(trans);
    }

    /**
     * Determines which attributes the view will return
     *
     */
    public AttributeMap getAttributes()
    {
        Edge edge=(Edge)getCell();
        User user=VALDEDEX.getUser();
        AttributeMap attrs=super.getAttributes();
        // Check to make sure we are dealing with 'our' kind of edge.
        if(!(edge instanceof Transition || edge instanceof InitialTransition))
        {
            return attrs;
        }
        // The automaton is reached through whichever of the two types the cell is; its graph's
        // lock state drives the size, move and bend flags, so a locked graph yields an edge that
        // can't be reshaped.
        Automaton a=edge instanceof Transition ? 
                    ((Transition) edge).getAutomaton() : 
                    ((InitialTransition) edge).getAutomaton();

        boolean locked=a.getGraph().isLocked();

        GraphConstants.setSizeable(attrs,!locked);  
        GraphConstants.setMoveable(attrs,!locked);
        GraphConstants.setBendable(attrs,!locked);
        // doRouting can only become true for ordinary transitions in bendable mode; initial arrows
        // never take the routing branch further down.
        boolean doRouting=false;
        if(edge instanceof Transition)
        {
            // The trans_bendable preference, default true, chooses between manualRouter with
            // one-off routing of unrouted edges, and the shared EdgeRouter as the routing
            // attribute.
            if(VALDEDEX.getUser().getBoolean("trans_bendable",true))
            {
                // Route automatically when there are no points yet, or a loop has too few of them.
                List points=GraphConstants.getPoints(edge.getAttributes());
                // For example a self-loop stored with three points is rerouted, while one with
                // four points keeps the points it has.
                if(points==null ||  (isLoop() && points.size()<=3))
                {
                    doRouting=true;
                }
                GraphConstants.setRouting(attrs,manualRouter);
            }
            else
            {
                GraphConstants.setRouting(attrs,EdgeRouter.getSharedInstance());
            }
        }

        GraphConstants.setEditable(attrs,false);
        GraphConstants.setSelectable(attrs,true);
        GraphConstants.setDisconnectable(attrs,false); // Can't pull off the graph.
        GraphConstants.setConnectable(attrs,true); // Can be connected somewhere else.
        GraphConstants.setOpaque(attrs,true);
        // Colour, line style and thickness are read from the current user's preferences on each
        // call, so a preference change shows on the next attribute read without rebuilding the
        // view.
        GraphConstants.setLineColor(attrs,user.getColor("trans_color"));
        GraphConstants.setLineStyle(attrs,User.transEnum(user.getTransitionStyle()));
        GraphConstants.setLineEnd(attrs,4);
       
        GraphConstants.setLabelAlongEdge(attrs,false);
        GraphConstants.setLineWidth(attrs,user.getFloat("trans_thickness",1f));
        // Illegal transitions draw dashed, 5 units on and 5 off; only Transition cells can be
        // illegal, so initial arrows always take the else branch.
        if(edge instanceof Transition && !((Transition)edge).isLegal())
        {
            GraphConstants.setDashPattern(attrs,new float[]{5,5});
        } 
        else
        {
            attrs.remove("dashPattern"); // Remove in case in became legal.
        }

        // These settings override the earlier ones: an initial arrow stays bendable even in a
        // locked graph, can't be connected elsewhere, and uses its own filled line end.
        if(edge instanceof InitialTransition)
        {  
            if(!VALDEDEX.getUser().getBoolean("indicator_arrow",true))
            {
                /*
                    Note, since we do not use this line per se, we set the '
                    line width to 0. This way the band can still be clicked.
                    But the arrow itself will be nonexistent.
                 */
                GraphConstants.setLineWidth(attrs,0);
                GraphConstants.setSelectable(attrs,false);
            }
            GraphConstants.setConnectable(attrs,false);
            GraphConstants.setBendable(attrs,true);
            GraphConstants.setLineEnd(attrs,1);
            GraphConstants.setEndFill(attrs,true);
        } 
        else if(doRouting && !doingRouting)
        {
            // The routed points go onto both this view and the cell's own attributes, so later
            // reads find points and skip this branch; the view is then refreshed from the layout
            // cache.
            doingRouting=true;   
            // Route the edge and store the resulting points
            GraphLayoutCache glc=((Transition)edge).getAutomaton().getGraph().getGraphLayoutCache();
            EdgeRouter router=EdgeRouter.getSharedInstance();
            this.points=router.route(glc,this);
            GraphConstants.setPoints(edge.getAttributes(),this.points);
            doingRouting=false;
            refresh(glc,glc,true);
        }

        return attrs;  
    }
    public CellHandle getHandle(GraphContext context)
    {
        // Returning no handle means a locked graph offers no editing of this edge at all.
        if(isLocked())
        {
            return null;
        }

        Object cell=getCell();
        // Initial arrows get a handle that moves their start point; every other cell gets the
        // point-editing TransHandle.
        return (cell instanceof InitialTransition ?
            new InitTransHandle(context,(InitialTransition)cell) :
            new TransHandle(context));
    }
    private boolean isLocked()
    {
        // Any other cell type counts as locked, so an unknown edge gets no handle.
        Object cell=getCell();
        if(cell instanceof Transition)
        {
            return ((Transition)cell).getAutomaton().getGraph().isLocked();
        }
        //Sanity Check
        if(cell instanceof InitialTransition)
        {
            return ((InitialTransition)cell).getAutomaton().getGraph().isLocked();
        }

        return true;
    }
    /**
     * Overridden to allow control over whether an event creates an add point event.
     */
    protected class TransHandle extends EdgeView.EdgeHandle {

        /**
         * @param ctx The context to use.
         */
        public TransHandle(GraphContext ctx) {
            super(TransitionView.this, ctx);
        }

        /**
         * @inheritDoc
         */
        public boolean isAddPointEvent(MouseEvent event) {
            // Add and remove both answer to shift, so a shift-click reports true for both; which
            // action applies is left to the base EdgeHandle.
            return event.isShiftDown();
        }

        /**
         * @inheritDoc
         */
        public boolean isRemovePointEvent(MouseEvent event) {
            return event.isShiftDown();
        }
        /**
         * EdgeHandle inner class to prevent ValdeDex from not really locking
         */
        public void mouseMoved(MouseEvent e)
        {
            // Each mouse callback re-reads the lock, so a handle created while the graph was
            // unlocked stops editing once it becomes locked.
            if(!isLocked())
            {
                super.mouseMoved(e);
            }
        }
        public void mousePressed(MouseEvent e)
        {
            if(!isLocked())
            {
                super.mousePressed(e);
            }
        }
        public void mouseDragged(MouseEvent e)
        {
            if(!isLocked())
            {
                super.mouseDragged(e);
            }
        }
        public void mouseReleased(MouseEvent e)
        {
            if(!isLocked())
            {
                Object source=edge.getSource()!=null ? edge.getSource().getCell() : null;
                Object target=edge.getTarget()!=null ? edge.getTarget().getCell() : null;
                // Reconnecting an end drops all intermediate points.
                if(edgeModified && (isSourceEditing() || isTargetEditing()))
                {
                    // When an end was dragged to another state, points are removed at index 1
                    // until only the two ends remain; a four-point transition leaves as a straight
                    // two-point edge, and this runs before super commits the change.
                    while(getPointCount()>2)
                    {
                        removePoint(1);
                    }
                }
                super.mouseReleased(e);
            }
        }
    }
    protected class InitTransHandle extends EdgeView.EdgeHandle
    {
        /**
         * Set by snap once the source end has moved; cleared after the move has been posted as an
         * edit.
         */
        private boolean edgeDirty=false;
        private Automaton automaton;
        private InitialTransition init;
        /**
         * Port offset captured on mouse press; it becomes the value restored by undo.
         */
        private Point2D initialOffset;
        /**
         * The initial transition's source port, whose offset positions the start of the arrow.
         */
        private Port initPort;
        public InitTransHandle(GraphContext ctx,InitialTransition init)
        {
            super(TransitionView.this,ctx);
            automaton=init.getAutomaton();
            this.init=init;
            initPort=(Port)init.getSource();
        }
        /**
         * @inheritDoc
         */
        public boolean isAddPointEvent(MouseEvent event) {
            // Initial arrows never gain or lose intermediate points.
            return false;
        }

        /**
         * @inheritDoc
         */
        public boolean isRemovePointEvent(MouseEvent event) {
            return false;
        }
        /**
         * EdgeHandle inner class to prevent ValdeDex from not really locking
         */
        public void mouseMoved(MouseEvent e)
        {
            if(!isLocked())
            {
                super.mouseMoved(e);
            }
        }
        public void mousePressed(MouseEvent e)
        {
            if(!isLocked())
            {
                super.mousePressed(e);
                // Captured after the base press handling and before any drag, so it holds the
                // position from before the move.
                AttributeMap attrs=initPort.getAttributes();
                initialOffset=GraphConstants.getOffset(attrs);
            }
        }
        public void mouseDragged(MouseEvent e)
        {
            if(!isLocked())
            {
                super.mouseDragged(e);
            }
        }
        public void mouseReleased(MouseEvent e)
        {
            // The edit is posted before the lock check, so a move already made by snap is recorded
            // even if the graph was locked before release.
            if(edgeDirty)
            {
                // Record the offset change as an undoable edit
                automaton.beginUpdate();
                AttributeMap attrs=initPort.getAttributes();
                final Point2D newOffset=GraphConstants.getOffset(attrs);
                final Point2D oldOffset=initialOffset;
                // The edit holds the port's attribute map and both offsets; undo writes the old
                // offset back and redo the new one, and this post and the refresh run between
                // beginUpdate and endUpdate.
                automaton.postEdit(new AbstractUndoableEdit()
                    {
                        public void undo()
                        {
                            super.undo();
                            GraphConstants.setOffset(attrs,oldOffset);
                        }
                        public void redo()
                        {
                            super.redo();
                            GraphConstants.setOffset(attrs,newOffset);
                        }
                    }
                                  );
                automaton.refresh(init);
                automaton.endUpdate();
                edgeDirty=false;
            }
            if(!isLocked())
            {
                super.mouseReleased(e);
            }
        }


        protected boolean snap(boolean source, Point2D pt) 
        {
            // Only a dragged source end is handled here; the target end falls through to the base
            // snap.
            if(source)
            {
                Port initPort=(Port)init.getSource();
                /*
                    The port's offset is shared state between transitions.
                 */
                AttributeMap attrs=initPort.getAttributes();
                GraphConstants.getOffset(attrs);

                VertexView v=(StateView)graph.getGraphLayoutCache().getMapping(init.getTargetState(),false);
                // The offset is measured from the top-left of the target state's bounds: with
                // bounds at (100,50) and the pointer at (80,70) the new offset is (-20,20).
                Rectangle2D bounds=v.getBounds();
                // Find the new offset!
                Point2D newOffset=new Point2D.Double(pt.getX()-bounds.getX(),pt.getY()-bounds.getY());
                // Calculate the points of the transition to the graph has someowere to draw the lines too
                edgeDirty=true;
                GraphConstants.setOffset(attrs,newOffset);
                setPoint(0,pt); 
                // Point 0 follows the pointer, and point 1 is placed on the state's perimeter as
                // computed from the state's centre toward the pointer, so the arrow ends on the
                // state's edge.
                setPoint(1,v.getPerimeterPoint(TransitionView.this,AbstractCellView.getCenterPoint(v),pt));
                return true;
            }
            return super.snap(source,pt);
        }
    }
    /**
     * Routing object installed in bendable mode; its route passes every edge view it is given
     * straight to routeEdge.
     */
    private DefaultEdge.LoopRouting manualRouter = new DefaultEdge.LoopRouting() 
    {
        public List route(GraphLayoutCache cache, EdgeView edge) 
        {
            return routeEdge(cache, edge);
        }
    };

}
