package valdedex.behavior;

import valdedex.VALDEDEX;
import valdedex.app.util.GuiFileChooser;
import valdedex.automata.Automaton;
import valdedex.commands.commands.Read;
import valdedex.io.LantavanFile;
import valdedex.io.XmlFile;
import valdedex.xml.plugin.Argument;
import valdedex.xml.plugin.Function;
import valdedex.xml.plugin.Input;
import valdedex.xml.plugin.Interpreter;
import valdedex.xml.plugin.MenuFunction;
import valdedex.xml.plugin.Output;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * This class represents a plugin and the process of running an
 * external process and registering the input to that process.
 */
public class BehaviorAction extends AbstractAction {
	public static final String TEMP_DIRECTORY = new File("temp").getAbsolutePath();
	public static final String OUTPUT_DIRECTORY = new File("output").getAbsolutePath();

	protected String fileType;
	protected String fileDir;
	protected String fileName;
	protected List<Argument> arguments;
	protected Plugin parent;

	public BehaviorAction(final Function f, String name, File dirPath, Plugin p){
		super(name);
		parent = p;
		fileType = f.getFile().getLanguage();
		fileDir = dirPath.getAbsolutePath();
		fileName = f.getFile().getLocation();
		arguments = f.getArgument();
	}

	public BehaviorAction(MenuFunction mf, File dirPath, Plugin p) {
		this(mf, mf.getMenuname(), dirPath, p);
	}

	/**
     * Executes the necessary steps to run the plugin, which includes
     * registering input and output values, running the plugin, and
     * processing any file output that may have resulted.
     */
	public void actionPerformed(ActionEvent ae) {
		
		try {
			// display snail while plugin is running
			VALDEDEX.getFrame().toggleSnailCursor(true);

			Process p = this.execute();
			
			// write process output to console
			if(p != null) {
				// The error stream is read on its own thread while the output is read here, so a
				// plugin that writes more than a pipe holds never blocks.
				FutureTask<byte[]> procErr = new FutureTask<byte[]>(p.getErrorStream()::readAllBytes);
				new Thread(procErr).start();
				InputStream procOut = new ByteArrayInputStream(p.getInputStream().readAllBytes());
				int retVal = p.waitFor();
				processOutput(retVal, procOut, new ByteArrayInputStream(procErr.get()));
			}
		} catch(Exception e) {
			// errors which occur are caught here and written to the console via the showError function
			VALDEDEX.getFrame().showError(e);
		} finally {
			// The temp folder is emptied after every run, even a failed one, so files from one run
			// never reach the next.
			cleanup();
			VALDEDEX.getFrame().toggleSnailCursor(false);
		}
	}

	/** Making sure that the temp folder exists.
	 */
	public static void checkTemp(){
		File f = new File(TEMP_DIRECTORY);
		if (!f.exists()) {f.mkdir();}
	}

	/** Making sure that the output area exists.
	 */
	private void checkOutput() {
		File f = new File(OUTPUT_DIRECTORY, parent.getName());
		if (!f.exists()) {f.mkdirs();}
	}

	/** Cleaning up the temporary directory when finished.
	 */
	public static void cleanup(){rm(new File(TEMP_DIRECTORY));}

	private static void rm(File f){
		if (!f.exists()) return;
		if (f.isDirectory()) {
			// Recursion is needed here, because File.delete cannot remove a directory that still
			// holds files.
			for (File f2 : f.listFiles()) {rm(f2);}
		}
		f.delete();
	}

	/**
	 * Runs a given interpreter on a given file.
	 * @throws InterruptedException
	 */
	private void runInterpreter(String interpreterName, String loadFile, String saveFile) throws IOException, InterruptedException{
		checkTemp();
		Interpreter i = parent.getInterpreter(interpreterName);
		if(i == null) {return;}
		String interpLang = i.getFunction().getFile().getLanguage();
		String interpLoc = i.getFunction().getFile().getLocation();
		String basePath = parent.getParentDir().getAbsolutePath();
		String[] execString = createExecString(interpLang, basePath, interpLoc, new String[] {loadFile, saveFile});
		// Its output is not used and is discarded; its errors are read while it runs, so neither
		// pipe can fill and block it.
		Process p = new ProcessBuilder(execString).directory(parent.getParentDir()).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		String reason = new String(p.getErrorStream().readAllBytes());
		p.waitFor();

		// if interpreter considers that it failed, show error
		if (p.exitValue() != 0) {throw new IOException("Interpreter unable to finish successfully. Reason: " + reason);}
	}

    /** Creates the executable statement for a given programming language.
     * @param language  the programming type language used
     * @param   base   base file location
     * @param   file   location of this particular file
     * @param   arguments   arguments to be passed to this file
     * @return  The command arguments as a string array
     */
	public static String[] createExecString(String language, String base, String file, String[] arguments) {
		String[] arr = null;
		// Turns both slash kinds into this platform's separator, so a plugin file path written as
		// "a/b.jar" also works on Windows.
		file = file.replaceAll("[/\\\\]", Matcher.quoteReplacement(File.separator));// replace any file separators with correct one
		//--- c files : first string is location, remaining are arguments
		if (language.equals("c")) {
			// For a c program the executable comes first and the arguments follow; with two
			// arguments the array is {base/file, a1, a2}.
			arr = new String[arguments.length+1];
			arr[0] = base+File.separator+file;
			System.arraycopy(arguments,0,arr,1,arguments.length);
		}
	
		//--- java files : run either a jar or a class file
		else if (language.equals("java")) {
			if (file.endsWith(".jar")) {
				arr = new String[arguments.length+3];
				arr[0] = "java";
				arr[1] = "-jar";
				arr[2] = base+(File.separator)+file;
				System.arraycopy(arguments,0,arr,3,arguments.length);
			}
			else if (file.endsWith(".class")) {
				arr = new String[arguments.length+4];
				arr[0] = "java";
				arr[1] = "-classpath";
				arr[2] = base+File.separator; // extract base path
				// Gives the class name for a class file run from base, so "Foo.class" becomes
				// "Foo".
				arr[3] = file.substring(0,file.indexOf(".class")); // extract file name
				System.arraycopy(arguments,0,arr,4,arguments.length);
			}
		}
		//--- other files : no command, null is returned
		return arr;
	}
	
	private enum Type { GRAPH, NUMBER, STRING, FILE };
	
	private String callRegisterFunction(String argName, Input arg, Type type, int inputNum) throws IOException, InterruptedException {
		switch(type) {
		case GRAPH:
			// Each graph in a list gets its own temp file, named by its position in the list:
			// _valdedex_input_0, _valdedex_input_1 and so on.
			return registerInputGraph(argName, "_valdedex_input_"+inputNum, arg.getList().getInterpreter());
		case NUMBER:
			return registerInputNumber(argName, null);
		case STRING:
			return registerInputString(argName, null);
		case FILE:
			return registerInputFile(argName);
		}
		
		return null;
	}


    /** Finds the correct registration functions based on the input
     *	form the XML file.
	 *  @param argName	name of the input variable
     *  @param arg the Input parameter from the xml file. Used to match
     *  to the correct register function.
     *  @return a string that is the full path to the file that holds
     *  the value of the given input variable
     */
	public String registerInput(String argName, Input arg) throws IOException, InterruptedException {
		checkTemp();
		checkOutput();

		// if there is input we get the appropriate register method
		// based on the input received from the parsed xml
		if(arg.getList() != null){
			int accept;
			String value = "";
			String val;
			// The type text from the plugin XML must match an enum name ignoring case, or valueOf
			// throws IllegalArgumentException.
			Type type = Type.valueOf(arg.getList().getType().toUpperCase());
			int numInputs = 0;
			
			do {
				val = callRegisterFunction(argName, arg, type, numInputs);
				numInputs++;
				String message = "Input number "+numInputs+" has been added to the list for variable "+argName+
				", do you wish to add another?"; 
				// Yes adds one more item, No ends the list, and Cancel ends it and returns null.
				// Items are joined by single spaces, so "a b" for two.
				accept = JOptionPane.showConfirmDialog(null, message, "Plugin input dialog", JOptionPane.YES_NO_CANCEL_OPTION); 
				if(accept == JOptionPane.YES_OPTION) {
					value += val+" ";
				} else {
					value += val;
				}
			} while(accept == JOptionPane.YES_OPTION);
			//in this case a null value is a flag that the user doesn't
			//want to continue running the plugin.
			if(accept == JOptionPane.CANCEL_OPTION) { return null; }
			
			return value;
		}
		//graph
		else if(arg.getGraph() != null){
			return registerInputGraph(argName, arg.getGraph().getDestination(), arg.getGraph().getInterpreter());
		}
		//number
		else if(arg.getNumber() != null){
			return registerInputNumber(argName, arg.getNumber().getValue());
		}
		//string
		else if(arg.getString() != null){
			return registerInputString(argName, arg.getString().getValue());
		}
		//file
		else if(arg.getFile() != null){
			return registerInputFile(argName);
		}
		// for when no kids exist
		else {
			System.out.println("Ping");
			return null;
		}
	}

    /**Runs the specifed interpreter on the automaton found on the
     *  canvas at this time. The automaton is copied to a temp folder
     *  for use by the plugin. This is where input graph is
     *  converted from the current automaton to a legitimate file.
     *  @param argName     the (original) name of the argument
     *  @param destination     the filename to hold the graph
     *  @param interpreter     the interpreter to call on the graph
     *  @return  a string representation of the file holding the graph
     * @throws InterruptedException  
     */
	private String registerInputGraph(String argName, String destination, String interpreter) throws IOException, InterruptedException {
		// Spaces become underscores so the path can be passed as one word to the scripts.
		String fileLoc = TEMP_DIRECTORY + File.separator + replaceSpaces(destination);
		
		// in this case we want the LantavanFile class to handle the
		// input graph so that we don't have to worry about
		// strange grammar issues.
		if(interpreter != null && interpreter.equals("Fsm Creator")){
			Automaton automaton = VALDEDEX.getFrame().getModel().getAutomaton();
			LantavanFile lantavan = new LantavanFile(new File(fileLoc));
			lantavan.save(automaton);
		}

		// in this case we expect the interpreter to be in
		// the same directory.
		else if (interpreter != null) {
			String loadFile = TEMP_DIRECTORY + File.separator + "arg_" + replaceSpaces(argName) + "_in" + XmlFile.getExtension();
			Automaton automaton = VALDEDEX.getFrame().getModel().getAutomaton();
			if (automaton == null) {throw new IOException("No graph to execute on for argument " + argName);}

			XmlFile xml = new XmlFile(new File(loadFile));
			xml.save(automaton);

			// without an interpreter name the saved file is
			// moved to the destination directly.
			if (interpreter.equals("")) {new File(loadFile).renameTo(new File(fileLoc));}

			// then the interpreter is run.
			runInterpreter(interpreter, loadFile, fileLoc);
		}
		return fileLoc;	
	}

	/**Prompts the user for a number if one cannot be determined
     * from the xml file.
     * @param argName     argument name that is equivelant to the conditional
     * @param value       the value from the xml file, may be null
     * @return  a string representation of the number
     */
	private String registerInputNumber(String argName, BigInteger value) {
		if(value!= null) { return value.toString(); } // simple case if there is a value and we see it

		// otherwise the user is asked for the number.
		Object o = getNum(argName);
		if(o!=null) {
			return o.toString();
		}
		return null;// the user cancelled the input
	}

	/**
     * Prompts for a string input if one cannot be found in the xml
     * file.
     * @param argName     the argument name / values sought
     * @return  the string of user input
     */
	private String registerInputString(String argName, String value) {
		if(value != null) {return value;} // simple case if there is a value and we see it
		return JOptionPane.showInputDialog(null, "Please enter the value for "+argName, "Plugin input dialog", JOptionPane.QUESTION_MESSAGE);
	}

	/** Prompts to open a file.
	 */
	private String registerInputFile(String argName) {
		File f = GuiFileChooser.loadFile("Open input file for "+argName);
		if(f==null) { return null; }
		return f.getAbsolutePath();
	}


	/** Registers the output location so that we know where to find the file after the plugin runs.
	 */
	public String registerOutput(String argName, Output arg){
		if(arg.getGraph() != null) {
			// the output directory is used if there is no interpeter,
			// and temp if there IS an interpreter.
			if (arg.getGraph().getInterpreter().equals("")) {return OUTPUT_DIRECTORY + File.separator + parent.getName() + File.separator + replaceSpaces(arg.getGraph().getSource());}
			else {return TEMP_DIRECTORY + File.separator + replaceSpaces(arg.getGraph().getSource());}
		} else if(arg != null && arg.getFile() != null) {
			// Ask the user where to save the file.
			File saveLoc = GuiFileChooser.saveFile("Save location for "+argName);
			return saveLoc.getAbsolutePath();
		}

		return null;
	}

	/**Moves through each child to determine how to register the inputs
     * and the outputs.
     * @return the values
	 * @throws Exception
     */
	public String[] registerInOuts() throws Exception{
		checkTemp();
		String[] values = new String[arguments.size()];
		int inputnum = 0;
		for(Argument arg : arguments){
			String value = null;
			if(arg.getInput() != null)
				value = registerInput(arg.getName(), arg.getInput());
			else if(arg.getOutput() != null)
				value= registerOutput(arg.getName(), arg.getOutput());
			// Any argument that gives null, for example from a cancelled dialog, aborts the whole
			// run.
			if (value != null) { values[inputnum++] = value; }
			else { throw new Exception("Unable to register input/output");}
		}
		return values;
	}

	/**
	 * Executes the plugin.
	 * @return The started process, or null if the inputs and outputs could not be registered.
	 * @throws IOException in the event it cannot execute
	 */
	public Process execute() throws IOException{
		String[] inputValues;
		try {
			inputValues = registerInOuts();
		} catch(InterruptedException ie) {
			// this exception should only happen if the user is running with an interpreter
			// and the interpreter couldn't find its file location.
			throw new IOException("Interpreter was unable to complete it's task.");
		} catch(IOException e) {
			// A graph that cannot be written or converted is reported by actionPerformed.
			throw e;
		} catch(Exception e) {
			// Any other failed registration, including a user cancel, returns null so
			// actionPerformed skips the run without showing an error.
			return null;
		}
		String[] cmdpath = createExecString(fileType,fileDir,fileName, inputValues);

		if(cmdpath != null)	{
			Process proc = Runtime.getRuntime().exec(cmdpath, null, parent.getParentDir());
			return proc;
		}
		else	{
			throw new IOException("Unspecified command path.");
		}

	}
	
	private Integer getNum(String argName) {
		Object value = null;
		boolean okay = false;
		String baseMessage = "Please enter the value for "+argName;
		String message = baseMessage;
		// The prompt repeats until the text parses as an Integer. Cancel gives null and ends the
		// loop.
		while(!okay) {
			value = JOptionPane.showInputDialog(null, message, "Plugin input dialog", JOptionPane.QUESTION_MESSAGE);
			try {
				if(value != null) {
					value = Integer.valueOf( (String) value);
				}
				okay = true;
			} catch (NumberFormatException e) {
				message = argName+" must be a number. "+baseMessage;
				okay = false;
			}
		}
		
		if(value == null) { return null; }
		else { return (Integer)value; }
		
	}

    /** Processes the graph file output from the executed process
     * and opens the resulting graphs.
     */
	private void processFileOutputs() throws IOException, InterruptedException{
		// A missing file is reported after the other outputs are opened.
		FileNotFoundException missing = null;
		for(Argument arg : arguments) {
			if (arg.getOutput() == null || arg.getOutput().getGraph() == null) {continue;}
			String fileLoc = registerOutput(arg.getName(), arg.getOutput());
			String openLoc = TEMP_DIRECTORY + File.separator+ "arg_" + replaceSpaces(arg.getName()) + "_out"+ XmlFile.getExtension();
			if(!new File(fileLoc).exists()) {missing = new FileNotFoundException("No such file: "+fileLoc); continue;}

			String interpreter = arg.getOutput().getGraph().getInterpreter();
			// "Xml Creator" output, and output with no interpreter, is already XML and is opened as
			// it is. Any other interpreter first converts it to the arg_<name>_out file.
			if(interpreter != null && (interpreter.equals("Xml Creator") || interpreter.equals(""))) {openLoc = fileLoc;}
			else{runInterpreter(interpreter, fileLoc, openLoc);}
			
			Read reader = new Read();
			// open the resulting xml graph
			reader.executeGraphically(openLoc);
		}
		if(missing != null) {throw missing;}
	}

    /** Processes the output of the running process. Any file output
     * is processed first. This method then distinguishes between
     * whether or not the process returned successfully or not.
     * @param retVal    the return value obtained from the
     *   process run
     * @param streamOut standard out from the process
     * @param streamErr standard error from the process
     * @throws InterruptedException 
     */
	private void processOutput(int retVal, InputStream streamOut, InputStream streamErr) throws IOException, InterruptedException{		
		// Once we display the output or error it is important we
		// also display any file errors.
		Exception fileErr = null;
		// File outputs are read before the return code is checked. Only the two caught exceptions
		// are held back, and other IOExceptions pass up at once.
		try {
			processFileOutputs();
		} catch (InterruptedException ie) {
			fileErr=ie;
		
		} catch (FileNotFoundException fnfe) {
			fileErr=fnfe;
		}
		
		String out = null;
		String err = null;
		// process has returned successfully so read from output.
		if(retVal == 0){
			out = getStreamAsString(streamOut);
		}
		//a bad return so we get the error
		else {
			err = getStreamAsString(streamErr);
		}
	
		if(out != null && out.trim().length()>0) {
			JOptionPane.showMessageDialog(null, out, "Process Output", JOptionPane.INFORMATION_MESSAGE);
		}
		if(err != null && err.trim().length()>0) {
			JOptionPane.showMessageDialog(null, err, "Process Error", JOptionPane.INFORMATION_MESSAGE);
		}
		// only throw file error if process errors didn't
		if(fileErr!=null && (err==null || err.trim().length()==0) ) {
			if(fileErr instanceof InterruptedException) {throw (InterruptedException) fileErr;}
			else if(fileErr instanceof FileNotFoundException) {throw (FileNotFoundException) fileErr;}
		}
	}

    /**Gets the InputStream as a string.
     * @param is    the input stream gotten from the process
     * @return  a string representation of the InputStream
     * @throws IOException 
     */
	private static String getStreamAsString(InputStream is) throws IOException {
		String output = "";
		// reads only what is currently available
		while(is.available()>0) {
			output += (char)is.read();
		}
		return output;
	}

    /**Replaces the spaces in a string with underscores in order to
     * prevent EOL errors from the scripts.
     * @param s string of interest
     * @return string s with underscores in place of spaces
     */
	private static String replaceSpaces(String s) {return s.replaceAll(" ", "_");}
}
