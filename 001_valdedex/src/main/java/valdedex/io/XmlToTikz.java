package valdedex.io;

import BelviVio.AutoType;

import valdedex.automata.interfaces.AutomatonInterface;
import valdedex.xml.automaton.Automaton;
import valdedex.xml.automaton.State;
import valdedex.xml.automaton.Transition;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * A class capable of creating a .tex file to form a tikz picture from an XmlFile
 * 
 */
public class XmlToTikz extends FileFormat {

	/**
	 * Package searched by JAXB for the generated XML binding classes.
	 */
	private static final String UNMARSHAL_LOCATION = "valdedex.xml.automaton";

	/**
	 * Creates a new xml format based on the file given.
	 * 
	 * @param file must be not be null
	 */
	public XmlToTikz(File file) {
		// The file is kept by FileFormat, and save derives the .tex name from it.
		super(file);
	}

	/**
	 * This is the main call to the functionality. Reads an xml automaton file, named by the first argument
	 * or chosen in a file dialog, and writes a .tex file next to it.
	 * @param args optionally names the xml file to convert
	 */
	public static void main(String[] args) {
		Automaton aut = null;
		String fileName = "";
		try {
			if (args.length > 0) {
				fileName = args[0];
			} else {
				// With no argument the user picks a file; cancelling the dialog ends the program
				// with no output.
				FileDialog dialog = new FileDialog((Frame) null, "Select an XML file");
				dialog.setFilenameFilter(new FilenameFilter() {
	
					@Override
					public boolean accept(File dir, String name) {
						// Shows XML files and names with no dot, such as directories.
						return name.endsWith(".xml") || !name.contains(".");
					}
				});
				dialog.setVisible(true);
				if (dialog.getFile() == null)
					return;
				// Directory and file name are joined into an absolute path, which fixes where the
				// .tex file goes.
				fileName = new File(dialog.getDirectory(), dialog.getFile()).getAbsolutePath();
			}
			// A read, parse or write failure prints the trace; a read or parse failure stops before
			// a .tex file is written.
			aut = load(fileName);
			saveTex(getTexName(fileName), aut);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses JAXB to unmarshal the data to create an automaton from the given file.
	 * 
	 * @param name contains automaton data that can be used by JAXB to create an Automaton.
	 * @return an automaton created from the given filename
	 * @throws IOException if it is unable to unmarshal the given file.
	 */
	private static Automaton load(String name) throws IOException {
		// Opened outside the try, so a missing file throws FileNotFoundException before there is a
		// stream to close.
		FileInputStream fis = new FileInputStream(new File(name));
		try {
			try {
				// JAXB looks up the binding classes of this package by its name.
				JAXBContext jc = JAXBContext.newInstance(UNMARSHAL_LOCATION);
				Unmarshaller u = jc.createUnmarshaller();
				
				Object o;
				//see if the xml root element is one of the elements we expect
				Automaton xmlData=null;

				o = u.unmarshal(fis);
				
				// The root may come back wrapped in a JAXBElement or as the bound object itself,
				// depending on how the schema declares it; both are unwrapped.
				if (o instanceof JAXBElement<?>) {
					Object value = ((JAXBElement<?>)o).getValue();
					if (value instanceof Automaton) {
						xmlData = (Automaton)value;
					} else 
						throw new JAXBException("Does not contain an automaton");
				} else if (o instanceof Automaton) {
					xmlData = (Automaton)o;
				} else 
					throw new JAXBException("Does not contain an automaton");
				
				// Never null here: each branch either assigns xmlData or throws.
				return xmlData;
			} catch (JAXBException ex) {
				// JAXB errors are wrapped so callers only deal with IOException.
				throw new IOException("Unable to unmarshall xml file, file may be malformed.", ex);
			}

		} finally {
			// Closes the stream whether unmarshalling succeeds or throws.
			fis.close();
		}
	}


	/**
	 * Creates a ".tex" file to represent a tikz picture and writes it to the given file name.
	 * @param name The name of the .tex file that will be written
	 * @param aut The contents of the file that will be written to the file "name"
	 */
	static void saveTex(String name, Automaton aut) throws FileNotFoundException {
		// Creates or truncates the file. Write errors after this do not throw, because PrintStream
		// only records them for checkError.
		PrintStream ps = new PrintStream(name);
		// Nodes must be printed before the path, because the edges refer to the nodes by their
		// ids.
		PrintStart(ps);
		PrintStates(ps, aut);
		PrintTransitions(ps, aut);
		PrintEnd(ps);
		ps.close();
	}

	/**
	 * Replaces the extension of the given string with the tex extension, or appends it if there is none.
	 * @param name The string that will get the .tex extension
	 */
	static String getTexName(String name) {
		// Only the text after the last dot is replaced, e.g. "a.b.xml" becomes "a.b.tex"; a dot in
		// a directory name with none in the file name gets cut there too.
		int lio = name.lastIndexOf('.');
		// A name with no dot gets the extension appended, e.g. "auto" becomes "auto.tex".
		if (lio == -1)
			return name + ".tex";
		return name.substring(0, lio) + ".tex";
	}

	/**
	 * Prints the preamble for the rest of the tex included functions.
	 * 
	 * @param ps The output stream that the code will be shown in
	 */
	static void PrintStart(PrintStream ps) {
		ps.println("\\documentclass[twocolumn]{article}");
		ps.println("\\usepackage{tikz}");
		ps.println("\\usepgflibrary{shapes}");
		// The automata library supplies the state, initial and accepting styles used for the
		// nodes.
		ps.println("\\usetikzlibrary{automata}");
		ps.println("\\begin{document}");
		ps.println("\\begin{figure}");
		ps.println("\\begin{center}");
		ps.println("\\begin{tikzpicture}");
	}

	/**
	 * Prints each of the states in the automaton into the printstream with an appropriate label in the correct position
	 * 
	 * @param ps The outputstream where the states will be printed to
	 * @param aut The automaton containing all the relevant data to the states
	 */
	static void PrintStates(PrintStream ps, Automaton aut) {
		//adds code for each of the states in the automaton
		for(State s:aut.getState())
		{
			// Coordinates are taken as points, y negated since the screen's grows downwards; names go
			// into the output as is, so a TeX special character in a name breaks the document.
			ps.print("\\node at (" + s.getPosition().getX() + "pt," + -s.getPosition().getY() + "pt) [state");
			// isInitial returns a Boolean that may be null, which is treated as not initial.
			if (s.isInitial() != null && s.isInitial())
			{
				ps.print(",initial,initial text=");
			}
			if (s.isMarked())
			{
				// Marked states are drawn with a double circle.
				ps.print(",accepting by double");
			}
			// Node ids get a "q" prefix, and transitions refer to states by that same prefixed
			// name.
			ps.print("] (q" + s.getName() + ") {\\textsf{" + s.getName() + "}};\n");
		}
	}

	/**
	 * Prints each transition by the nodes, the arrows that are surrounding the nodes and the names on the arrows
	 * into the printstream.
	 * 
	 * @param ps The outputstream where the transitions will be printed to
	 * @param aut The automaton containing all the relevant data to the transitions
	 */
	static void PrintTransitions(PrintStream ps, Automaton aut) {
		ps.print("\\path");
		// All edges form one path statement ended by the single semicolon printed after the loop;
		// with no transitions that is an empty path.
		for (Transition t : aut.getTransition()) {
			// getFrom and getTo must give the same names as the states' getName, or the edge
			// refers to a node that is not defined.
			ps.print("\n(q" + t.getFrom() + ") edge[->");
			// A transition from a state to itself is drawn as a loop above the node.
			if (t.getFrom().equals(t.getTo())) {
				// A self-loop sits above its node; any other edge carries its label above the
				// line.
				ps.print(",loop above");
			} else {
				ps.print(",above");
			}
			ps.print("] node {\\textsf{" + t.getName() + "}} (q" + t.getTo() + ")");
		}
		ps.print(";\n");
	}

	/**
	 * Prints the postamble to the tex figure to complete the tex code in the outputstream
	 * 
	 * @param ps The outputstream where the postamble will be printed to
	 */
	static void PrintEnd(PrintStream ps) {
		ps.println("\\end{tikzpicture}");
		ps.println("\\end{center}");
		ps.println("\\end{figure}");
		ps.println("\\end{document}");
	}
	
	@Override
	public void save(AutomatonInterface toSave) throws IOException {
		// Output lands next to this format's file with .tex in place of its extension, e.g.
		// "a.tik" gives "a.tex".
		saveTex(getTexName(file.getAbsolutePath()), TotalXmlFile.convertToXml(toSave));
	}
	//not supported
	@Override
	public AutomatonInterface load(AutoType makeAs) throws IOException {
		// Throws the unchecked UnsupportedOperationException, not IOException.
		throw new UnsupportedOperationException();
	}

	/**
	 * Determines if the given extension is permissible to create a tex file from.
	 * @param extension The extension for which this method will check to make sure it is a valid extension
	 * 
	 * @return True iff the extension is one that is valid
	 */
	public static final boolean isCorrectExtension(String extension) {
		// "tik" and "tex", with or without the leading dot, are accepted.
		return "tik".equals(extension) || ".tik".equals(extension) || "tex".equals(extension) || ".tex".equals(extension);
	}
}
