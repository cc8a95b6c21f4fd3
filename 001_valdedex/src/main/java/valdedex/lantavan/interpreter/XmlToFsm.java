/*
 * Command-line converter from XML automaton files to fsm text, using XmlFile to read and FsmFile
 * to write. main prints help for no arguments or a leading --help, otherwise converts each
 * source/destination pair in turn. A failure on one pair is reported and the next pair is still
 * tried.
 */
package valdedex.lantavan.interpreter;

import valdedex.lantavan.io.FsmFile;
import valdedex.lantavan.io.OutputFormat;
import valdedex.lantavan.io.XmlFile;

import java.io.IOException;

/**
 * Command line tool
 */
public class XmlToFsm {
    public static void main(String... args) {
        int length = args.length;
        // Help is shown when no arguments are given, so nothing is converted.
        if (args == null || length == 0) {
            outputHelp();
        } else if (length > 0 && args[0] != null && args[0].equals("--help")) {
            outputHelp();
        } else {
            // For five arguments, pairs (0,1) and (2,3) are converted and argument 4 is ignored.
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
        // FsmFile is used here through its OutputFormat side, the opposite role from FsmToXml.
        OutputFormat f = new FsmFile(destinationLocation);
        try {
            x.load();
            // The location repeats the one given to the constructor.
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
