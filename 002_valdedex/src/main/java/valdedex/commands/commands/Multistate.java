/*
 * Registers the 'multistate' form of the state command. It reuses State's execute unchanged,
 * because State checks for a Multistate instance before it reads a count argument and adds a
 * numeric suffix to the prefix. Only the help text differs here.
 */
package valdedex.commands.commands;

/**
 * Command 'multistate': similar to {@link State} but allows multiple states to
 * be generated with sequential names.
 *
 */
public class Multistate extends State {

	/**
	 * Default arguments go straight to State. The -i and -m flags come from the inherited
	 * State.flags().
	 */
	public Multistate(String ...args) {
		super(args);
	}
	
	@Override
	public String helpMessage() {
		return "multistate [x=<xpos>,y=<ypos>] [<num>] [<prefix>]\n"
			+ " Add <num> new states using <prefix> as the state name prefix.\n"
			+ "   States will be numbered by appending a numeric suffix (beginning\n"
			+ "     with 1) to the provided prefix; if a state already exists, the\n"
			+ "     suffix will be incremented.\n"
			+ "   If provided, the state will be positioned at <xpos>, <ypos>.\n"
			+ "   If no prefix is provided, you will be prompted for one.\n"
			+ " -i : First added State is the initial state.\n"
			+ " -m : States are final (marked) states."
		;
	}
	
}
