package valdedex.automata.interfaces;

import org.jgraph.graph.DefaultGraphCell;

/**
 * A state that JGraph can draw as a cell. It holds the opacity flag that StateView colours by.
 */
public abstract class PrimitiveState<T extends TransitionInterface<?, ?, ?>> extends DefaultGraphCell implements StateInterface<T> {
	/**
	 * Starts true, so a new state counts as opacity-ok until set otherwise.
	 */
	private boolean opacityOk = true;

	@Override
	public boolean isOpacityOk() {
		return opacityOk;
	}

	@Override
	public void setOpacityOk(boolean ok) {
		opacityOk = ok;
	}
}
