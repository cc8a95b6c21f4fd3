package lantavan.interpreter;

import java.io.IOException;

import lantavan.io.FsmFile;
import lantavan.io.InputFormat;
import lantavan.io.XmlFile;

public class FsmToXml
{

	/**
	 * @param args pairs of input and output file locations
	 */
	public static void main(String[] args)
	{
//		Ensure the args are there
		int length = args.length;
		
		
		
		// The args null check comes after args.length is read, so a null array would already have
		// failed.
		if(args == null || length == 0) {
			outputHelp();
			return;
		}
		
		
		if (length > 0) {
			if (args[0] != null && args[0].equals("--help")) {
				outputHelp();
				return;
			}
		}
		
		
//		Make sure each argument has a pair for it
		int i = 0;
		
		// Arguments are consumed as source, destination pairs; a trailing unpaired argument is
		// skipped.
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
	//is a FSM file and destinationLocation is an XML file
	public static void convertFile(String sourceLocation, String destinationLocation) {
		
		// Reads the source as an FSM file and writes its data out as XML, the reverse of the help
		// text.
		InputFormat f = new FsmFile(sourceLocation);
		XmlFile x = new XmlFile(destinationLocation);
		
		// An IOException stops only this pair; main goes on to the next one.
		try {
			f.load();
			x.setData(f.getData());
			x.save();
		} catch (IOException ioe) {
			System.err.println("An error occured while trying to convert " + sourceLocation +
					" into " + destinationLocation);
			System.err.println("Abandoning attempts at interpretting " + sourceLocation +
					", continuing to the next file.");
			ioe.printStackTrace();
		}
	}
}
