/*
 * Marks transitions as illegal by reusing Legal and overriding only doSet, which calls
 * setLegal(false). execute and flags() forward to Legal, so argument handling and the accepted
 * flags are Legal's, and only the help text and the value written differ.
 */
package valdedex.commands.commands.editModel;

import valdedex.automata.interfaces.TransitionInterface;
import valdedex.commands.InvalidCommandArgumentException;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

import java.util.Set;

public class Illegal extends Legal {

	private final String HELP_MESSAGE =
		"illegal <from state name> (optional to state) <trans name>\n"
		+ " Sets the specified transition to have illegal status.\n"
		+ "illegal -s\n Sets all currently selected transitions as illegal.\n"
		+ "illegal -a\n Sets all transitions to illegal";

	public Illegal(String... args) {
        super(args);
	}

	@Override
    public void execute(String... args) throws InvalidCommandArgumentException,
            LockedGraphException, InvalidWorkspaceException {
        super.execute(args);
	}

	@Override
    public void doSet(TransitionInterface aTran) {
        aTran.setLegal(false);
	}

	@Override
	public String helpMessage() {
	    return HELP_MESSAGE;
	}

    @Override
    public Set<String> flags() {
        return super.flags();
    }
}
