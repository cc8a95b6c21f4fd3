package lantavan.interpreter;

import java.io.IOException;

import lantavan.io.FsmOutput;
import lantavan.io.OutputFormat;
import lantavan.io.XmlFile;

public class Interpreter
{

	/**
	 * @param args pairs of input and output file locations
	 */
	public static void main(String[] args)
	{
//		Ensure the args are there
		int length = args.length;
		
		// With no arguments nothing is printed and no files are processed, unlike the other entry
		// points.
		if(length > 0) {
			if (args[0] != null && args[0].equals("--help")) {
				outputHelp();
				return;
			}
		}
		
		
//		Make sure each argument has a pair for it
		int i = 0;
		
		// Arguments are taken in source, destination pairs; an odd final argument is ignored.
		while(i + 1 < length) {
			convertFile(args[i], args[i + 1]);
			i+=2;
		}
		
		
	}

	public static void outputHelp() {
		System.out.println("Fsm Interpreter: developed by Alex Moreno");
		System.out.println("Interprets an xml file specified by the schema at (insert url here) into an Fsm file (developed by Jordan Keller at the University of Michigan).");
		System.out.println("Flags:");
		System.out.println("--help   Produces this help output");
		System.out.println("All arguments must come in pairs of: <input file> <output file>");
		System.out.println("If an odd number of arguments is specified, the last argument is ignored.");
	}
	
	//This takes a sourceLocation and a destinationLocation, assuming sourceLocation
	//is an XML file and destinationLocation is a FSM Output
	public static void convertFile(String sourceLocation, String destinationLocation) {
		
//		Construct the pieces we need
		XmlFile x = new XmlFile(sourceLocation);
		OutputFormat f = new FsmOutput(destinationLocation);
		
		// A failed conversion is logged and skipped so the loop continues with the next pair.
		try {
			x.load();
			// The location is set again even though the constructor already received it.
			f.setLocation(destinationLocation);
			f.setData(x.getData());
			f.save();
		} catch (IOException ioe) {
			System.err.println("An error occured while trying to convert " + sourceLocation +
					" into " + destinationLocation);
			System.err.println("Abandoning attempts at interpretting " + sourceLocation +
					", continuing to the next file.");
			ioe.printStackTrace();
		}
	}
}
