/*
 * Command-line converter that reads each source file through FsmFile and writes its automaton out
 * through XmlFile, taking arguments as source/destination pairs. main decides between printing
 * help and converting; convertFile loads one file, hands the loaded Automaton to the XML writer
 * and saves it. An IOException is reported and the method returns, so the remaining pairs still
 * run.
 */
package valdedex.lantavan.interpreter;

import valdedex.lantavan.io.FsmFile;
import valdedex.lantavan.io.InputFormat;
import valdedex.lantavan.io.XmlFile;

import java.io.IOException;

/**
 * Command line tool
 */
public class FsmToXml {
    public static void main(String... args) {
        int length = args.length;
        // With no arguments the help text is printed instead of converting anything.
        if (args == null || length == 0) {
            outputHelp();
        } else if (length > 0 && args[0] != null && args[0].equals("--help")) {
            outputHelp();
        } else {
            // Arguments are read two at a time as source then destination; with three arguments i
            // stops at 2 because 3 < 3 fails, so the last one is dropped.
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
        InputFormat f = new FsmFile(sourceLocation);
        XmlFile x = new XmlFile(destinationLocation);
        try {
            // load must run before getData, which supplies the automaton given to the XML writer.
            f.load();
            x.setData(f.getData());
            x.save();
        } catch (IOException ioe) {
            System.err.println("An error occured while trying to convert " + sourceLocation + " into " + destinationLocation);
            System.err.println("Abandoning attempts at interpretting " + sourceLocation + ", continuing to the next file.");
            ioe.printStackTrace();
        }
    }
}
