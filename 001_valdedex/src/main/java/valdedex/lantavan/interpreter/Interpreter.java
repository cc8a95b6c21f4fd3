/*
 * Command-line converter that reads XML automaton files through XmlFile and writes them as fsm
 * text through FsmOutput, one source/destination pair at a time. Each pair is converted
 * independently, so a failed pair is reported on the error stream and the loop moves on.
 */
package valdedex.lantavan.interpreter;

import valdedex.lantavan.io.FsmOutput;
import valdedex.lantavan.io.OutputFormat;
import valdedex.lantavan.io.XmlFile;

import java.io.IOException;

/**
 * Command line tool
 */
public class Interpreter {
    public static void main(String[] args) {

        int length = args.length;
        // An empty argument list prints nothing here: the loop below just runs zero times.
        if (length > 0 && args[0] != null && args[0].equals("--help")) {
            outputHelp();
        } else {

            // Pairs are taken as source then destination; an unpaired last argument is skipped
            // because i + 1 must be below length.
            for (int i = 0; (i + 1) < length; i += 2) {
                convertFile(args[i], args[i + 1]);
            }
        }

    }

    public static void outputHelp() {
        System.out.println("Fsm Interpreter: developed by Alex Morrow");
        System.out.println("Interprets an xml file specified by the schema at (insert url here) into an Fsm file (developed by Jordan Ellery at the University of Michigan).");
        System.out.println("Flags:");
        System.out.println("--help   Produces this help output");
        System.out.println("All arguments must come in pairs of: <input file> <output file>");
        System.out.println("If an odd number of arguments is specified, the last argument is ignored.");
    }

    public static void convertFile(String sourceLocation, String destinationLocation) {
        XmlFile x = new XmlFile(sourceLocation);
        OutputFormat f = new FsmOutput(destinationLocation);
        try {
            x.load();
            // The destination was already passed to the FsmOutput constructor, so this sets the
            // same location again.
            f.setLocation(destinationLocation);
            f.setData(x.getData());
            f.save();
        } catch (IOException ioe) {
            System.err.println("An error occured while trying to convert " + sourceLocation + " into " + destinationLocation);
            System.err.println("Abandoning attempts at interpretting " + sourceLocation + ", continuing to the next file.");
            ioe.printStackTrace();
        }
    }
}
