/*
 * Contract for the event-file writers: write(fileName) uses the current automaton and delegates to
 * write(fileName, fa), while conditionMet picks, per event and agent index, which names are
 * written.
 */
package valdedex.commands.commands.utility.writeProperties;

import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.automata.interfaces.EventInterface;
import valdedex.commands.InvalidWorkspaceException;
import valdedex.commands.LockedGraphException;

public interface writeProperty {

	int write(String fileName, AutomatonInterface fa) throws LockedGraphException, InvalidWorkspaceException;
	
	int write(String fileName) throws LockedGraphException, InvalidWorkspaceException;
	
	boolean conditionMet(EventInterface ev,int agent);
	
}
