/*
 * Command that prints its arguments, loads and prints the machine in args[0] along with its first
 * initial state, then builds a CurrentStateEstimator from the machine and args[1]. It prints the
 * estimator's state count, its opacity result and its contents.
 */
package valdedex.commands.commands.lantavan21;

import valdedex.commands.Command;

public class OpacityTest extends Command {
    //indicates starting position for each command.
    private int startAt;

    public OpacityTest(String... args){
        super(args);
        startAt = -1;
    }

    //constructor to set starting position for execution
    public OpacityTest(int start, String... args){
        super(args);
        startAt = start;
    }

    public String helpMessage(){
        return "This function test current-state opacity.";
    }

    /*
    * - args[0]: fsm input file name 
    * - args[1]: isSecret input file name
    * */
    public synchronized void execute(String... args) throws Exception{
        System.out.println("OpacityTest.execute args are: ");
        for (int i = 0; i < args.length; i++)
        {
        	System.out.println(args[i]);
        }
        
        FSM fsm = new FSM(args[0]);
        System.out.println("Initial FSM: ");
        fsm.print_FSM();
        System.out.println();
        // Only the first listed state is put in initialStateList, so get(0) throws
        // IndexOutOfBoundsException when the file declares zero states.
        System.out.println("Initial State: " + fsm.initialStateList.get(0).get_name());
        
        CurrentStateEstimator cse = new CurrentStateEstimator(fsm, args[1]);
        System.out.println("Number of states in cse: " + cse.numberOfStates);
        System.out.println(cse.isCurrentStateOpaque());
        cse.printEstimator();
    }
}
