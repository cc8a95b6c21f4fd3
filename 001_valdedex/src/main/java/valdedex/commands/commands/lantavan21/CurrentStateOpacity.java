/*
 * Command that loads a finite-state machine from the file named in args[0], copies that file byte
 * for byte to the path in args[2], and builds a CurrentStateEstimator from the machine and
 * args[1]. The two query methods only forward to that estimator, so execute has to run before
 * either of them is called.
 */
package valdedex.commands.commands.lantavan21;

import valdedex.commands.Command;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CurrentStateOpacity extends Command {
    private CurrentStateEstimator cse;
    //indicates starting position for each command.
    private int startAt;

    public CurrentStateOpacity(String... args){
        super(args);
        startAt = -1;
    }

    //constructor to set starting position for execution
    public CurrentStateOpacity(int start, String... args){
        super(args);
        startAt = start;
    }

    public String helpMessage(){
        return "This function tests for current-state opacity.";
    }

    /**
     * args needs at least three entries. The machine file is parsed before the copy, so a missing
     * input file throws out of execute before anything is written.
     */
    public synchronized void execute(String... args) throws Exception{
        FSM fsm = new FSM(args[0]);
        
        String fromFSMFile = args[0];
        String toFSMFile = args[2];
      
        copyInputFSMToOutputFSM(fromFSMFile, toFSMFile);
        
        // This assignment comes last, and cse stays null until it runs. Calling
        // isCurrentStateOpaque or getViolatingStates before execute therefore fails with a
        // NullPointerException.
        cse = new CurrentStateEstimator(fsm, args[1]);
        
    }
    
    public boolean isCurrentStateOpaque()
    {
    	return cse.isCurrentStateOpaque();
    }

    
    public String[] getViolatingStates()
    {
    	return cse.getViolatingStates();
    }
    
    /**
     * A failed copy is reported on standard error and not rethrown, so execute still goes on to
     * build the estimator.
     */
    private void copyInputFSMToOutputFSM(String infile, String outfile)
    {
    	File source = new File(infile);
        File dest = new File(outfile);
        try {
            copyFileUsingFileStreams(source, dest);
        } catch (IOException e) {
            System.err.println("IOException: " + e);
            System.err.println("   ... in CurrentStateOpacity");
        } //catch
    }
    
    private  void copyFileUsingFileStreams(File source, File dest) throws IOException 
    {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(dest);
            byte[] buf = new byte[1024];
            int bytesRead;
            // The file is copied in chunks of up to 1024 bytes until read returns -1 at the end of
            // the stream.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
        } finally {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
    }
}
