package lantavan.interpreter;

import java.io.IOException;

import lantavan.io.FsmFile;
import lantavan.io.OutputFormat;
import lantavan.io.XmlFile;

public class XmlToFsm
{

	/**
	 * @param args pairs of input and output file locations
	 */
	public static void main(String[] args)
	{
		// Ensure the args are there
		int length = args.length;



		// The args null check follows args.length, so a null array would throw before reaching it.
		if (args == null || length == 0) {
			outputHelp();
			return;
		}


		if (length > 0) {
			if (args[0] != null && args[0].equals("--help")) {
				outputHelp();
				return;
			}
		}


		// Make sure each argument has a pair for it
		int i = 0;

		// Processes source, destination pairs in order; an unpaired last argument is never
		// converted.
		while (i + 1 < length) {
			convertFile(args[i], args[i + 1]);
			i += 2;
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
	//is an XML file and destinationLocation is a FSM file
	public static void convertFile(String sourceLocation, String destinationLocation) {

//		Construct the pieces we need
		XmlFile x = new XmlFile(sourceLocation);
		OutputFormat f = new FsmFile(destinationLocation);

		// Any IOException from loading or saving abandons only this pair and lets main move on.
		try {
			x.load();
			// Sets the destination again after construction, before data is handed over from the
			// loaded XML.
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
