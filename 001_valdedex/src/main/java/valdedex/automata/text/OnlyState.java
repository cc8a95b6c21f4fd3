/*
 * Implements a graph cell for a state that holds its own name, marked flag and opacity flag and
 * owns a single port. Its bounds are stored in the cell's attribute map, and every attribute read
 * passes that map through StateView first.
 */
package valdedex.automata.text;

import valdedex.automata.graphical.Transition;
import valdedex.automata.interfaces.PrimitiveState;
import valdedex.automata.interfaces.StateInterface;
import valdedex.graph.StateView;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.TreeSet;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

public class OnlyState extends PrimitiveState<Transition>
{
	private String name;
	private TextAutomaton automaton;
	private DefaultPort port;
	private boolean marked=false;
  private boolean opacityOk=true;
	/**
	 * A zero width combined with a name longer than six characters is widened to ten units per
	 * character, so "waiting1" (8 characters) gets width 80. Shorter names keep width 0.
	 */
	public OnlyState (String name,TextAutomaton textAutomaton,int initX,int initY,int width,int height,boolean isMarked)
	{
		setName (name);
		automaton=textAutomaton;
		marked=isMarked;
		if (width==0&&name.length ()>6)
			width=name.length ()*10;
		setBounds (new Rectangle2D.Double (initX,initY,width,height));
		// The port is added as a child and given this state as parent, so connected edges are tied
		// to this cell.
		port=new DefaultPort ();
		add (port);
		port.setParent (this);
	}
  public Rectangle2D getBounds ()
  {
    return GraphConstants.getBounds (getAttributes ());
  }
  public void setBounds (Rectangle2D _rd2d)
  {
    // Cloning keeps later changes to the caller's rectangle from moving this cell.
    GraphConstants.setBounds (attributes, (Rectangle2D)_rd2d.clone ());
  }
  public String toString ()
  {
    return getName();
  }
	public String getName ()
	{
		return name;
	}
	public TextAutomaton getAutomaton ()
	{
		return automaton;
	}
	public boolean isMarked ()
	{
		return marked;
	}
	public DefaultPort getPort ()
	{
		return port;
	}
	public AttributeMap getAttributes ()
	{
		// StateView.setStateAttributes is applied to the map on every call before it is returned,
		// and getBounds reads through this path.
		AttributeMap attrs=super.getAttributes();
		StateView.setStateAttributes (attrs,this);
		return attrs;
	}
  public int compareTo (StateInterface<Transition> _soi)
  {
    // Orders states by case-sensitive string comparison of their names.
    return getName ().compareTo (_soi.getName ());
  }
  public Collection<Transition> getOutgoingTransitions ()
  {
    return null;
  }
  public boolean isInitial ()
  {
    return false;
  }
  public void setMarked (boolean _bool)
  {
  }
  public boolean hasOutgoingTransition (String _s)
  {
    return false;
  }
  public TreeSet<Transition> getOutgoingTransition (String _s)
  {
    return null;
  }
  public String setName (String _s)
  {
    // Assigns the name directly and echoes the argument back, with no notification to the
    // automaton.
    name=_s;
    return _s;
  }
  @Override
  public boolean isOpacityOk ()
  {
    return opacityOk;
  }
  @Override
  public void setOpacityOk (boolean _bool)
  {
    opacityOk = _bool;
  }
}
