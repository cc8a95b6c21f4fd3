package valdedex.commands.commands.editModel;

/**
 * This extends the 'state' command with an
 * additional optional argument to specify
 * how many states to add.
 */
public class Multistate extends State {
    public Multistate(String ... args) {
	super(args);
    }
    
    @Override
    public String helpMessage() {
	return "multistate [<num>] [<prefix>]\n Add <num> new states using <prefix> as the state name prefix.\n" +
	  "   States will be numbered by appending a numeric suffix (beginning\n     with 1) to the provided prefix; if a state already exists, the\n" +
		 "     suffix will be incremented.\n" +
	  "   If provided, the state will be positioned at <xpos>, <ypos>.\n" +
	  "   If no prefix is provided, you will be prompted for one.\n" +
	  " -i : First added State is the initial state.\n" +
	  " -m : States are final (marked) states.";
    }

}
