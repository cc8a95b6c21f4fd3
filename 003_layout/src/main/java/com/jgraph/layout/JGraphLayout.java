package com.jgraph.layout;

/**
 * Provides an interface for layout algorithms. Typically, any class
 * implementing this interface will modify the diagram associated 
 * with the given facade on invocation of <code>run</code>.
 * This is intended to provide an indirection level between a diagram
 * and the actual layout algorithms, so that they can be defined for
 * abstracted data structures. Otherwise, it would be necessary to
 * reimplement all algorithms for any other type of diagram, which obiously
 * implies a huge amount of work. For real-world diagrams, most algorithms
 * will need to implement in a subclass extended methods of 
 * <code>JGraphFacade</code> in order to keep the semantical isomorphism
 * between distance in cells and distance on screen.
 *
 */
public interface JGraphLayout 
{

	/**
	 * This is a version label for the layout package. It is implicitly public, static and final,
	 * like every interface field.
	 */
	final static String VERSION = "JGraphLayout (v1.3.0.2)";

	/**
	 * Run this layout algorithm.
	 */
	void run(JGraphFacade facade);

	/**
	 * Implement this interface to receive progress information from the algorithm.
	 */
	public interface Stoppable {
		/**
		 * Returns a JGraphLayoutProgress object if work is in progress, otherwise null.
		 */
		JGraphLayoutProgress getProgress();
	}
}
