/*
 * Base panel for choosing one file path, either typed into the text field or picked with a file
 * chooser that remembers the last directory across all instances. Subclasses add their own checks
 * through personalValidityTests and may limit the accepted file name endings. isValidInput decides
 * whether the path names a usable file and switches the border to match.
 */
package valdedex.app.InputSelection;

import valdedex.app.util.GuiFileChooser;
import valdedex.xml.plugin.Argument;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public abstract class FileSelectionInput extends InputPanel<ArrayList<String>>{

	protected String[] validExtensions = {};
	protected MessageArea fileSelected;
	/**
	 * Static, so a chooser opened by any instance starts where the previous one left off.
	 */
	protected static File lastDirectory = new File(".");
	/**
	 * When false, a path to a file that does not exist yet is accepted as long as the file can be
	 * created.
	 */
	protected boolean mustExist;
	protected JPanel optionPanel = new JPanel(new WrapLayout());
	protected JButton fileOrFolderSelect = new JButton("Choose file or navigate to directory");

	public FileSelectionInput(Argument arg,String title,boolean mustAlreadyExisting)
	{
		super(arg,title);
		fileSelected = new MessageArea("");
		fileSelected.setEditable(true);
		fileSelected.setEnabled(true);
		fileSelected.setBackground(Color.WHITE);
		fileSelected.setOpaque(true);
		fileSelected.setBorder(BorderFactory.createLineBorder(Color.BLACK,1));
		mustExist = mustAlreadyExisting;
		fileOrFolderSelect.addActionListener(new Select());

		optionPanel.setSize(defaultSize);

		fileSelected.setSize(300,40);


	}

	public FileSelectionInput(Argument arg,String title,boolean mustAlreadyExisting,String... extensions)
	{
		this(arg,title,mustAlreadyExisting);
		validExtensions = extensions;
	}

	public ArrayList<String> getSelectedInput()
	{
		ArrayList<String> input = new ArrayList<String>();
			// Returns the untrimmed text as a one-element list, even when the text is empty.
			input.add(fileSelected.getText());
		return input;
	}

	public boolean isValidInput()
	{
			String fileName = fileSelected.getText().trim();
	    	File selected = new File(fileName);

	    boolean validWithExtension = isExtensionValid(fileName);

		setValidBorder();

		// Subclass tests are checked first and pass on their own. Otherwise, an existing regular
		// file with a valid ending passes.
		if(personalValidityTests() || (validWithExtension && selected.isFile()))
			return true;
		else if(!selected.isDirectory())
		{
			boolean flag = false;
			// Creating the file probes whether the parent path is usable, and a file created here
			// is deleted at once. If the file already exists, createNewFile returns false and the
			// path is rejected.
			try{
				//see if a the file can be created and the parent path is valid
				if(!mustExist && validWithExtension && selected.createNewFile())
				{
					//if the file is new after it is made, then we made it so we should delete it
					flag = true;
					//we made the file, delete it since we won't usually make filename in validity check
					selected.delete();
					return true;
				}
				else
				{
					setInvalidBorder();
					return false;
				}

			}
			catch (Exception e)
			{
				// An exception raised before the file was created leaves flag false, so the path
				// is marked invalid.
				e.printStackTrace();
				//no file was made, so nothing was changed, so no need to delete the file
				if(!flag)
				setInvalidBorder();
				return flag;
			}
		}
		// Directory paths end up here and are rejected.
		setInvalidBorder();
		return false;


	}

	public boolean isExtensionValid(String file)
	{

		// An empty extension list accepts any name. Otherwise the name must end with one of the
		// listed endings. For example, with {".xml"}, "a.xml" passes and "a.txt" fails.
		if(validExtensions.length == 0 || (validExtensions.length == 1 && validExtensions[0] == ""))
			return true;
		 else
		 {
			 String fileName = file;
			 for(String anExtension: validExtensions)
				    if(fileName.endsWith(anExtension))
				    	return true;
		 }
		 return false;
	}

	protected abstract boolean personalValidityTests();



	public class Select implements ActionListener{

		  public void actionPerformed(ActionEvent e ) {

		    JFileChooser chooser = new JFileChooser( );

		    chooser.setCurrentDirectory(lastDirectory);

		    chooser.setDialogTitle("");

		    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		    //Extensions
		    if(validExtensions.length != 0 && validExtensions[0] != "")
		    chooser.setFileFilter(new GuiFileChooser.FileFilter("",validExtensions));

		 // disable the "All files" option.
		    chooser.setAcceptAllFileFilterUsed(false);

		    // The chosen path is stored in canonical form, with the absolute path as a fallback if
		    // that fails.
		    if(chooser.showOpenDialog( FileSelectionInput.this) == JFileChooser.APPROVE_OPTION)
		    {
		    	File selected = chooser.getSelectedFile();
		    try{
		    	String path = selected.getCanonicalPath();
		    	fileSelected.setText(path);
		    }
		    catch(Exception ex)
		    {
		    	fileSelected.setText(chooser.getSelectedFile().getAbsolutePath());
		    }

		    // The next chooser opens in the chosen directory itself, or in the chosen file's
		    // parent.
		    if(selected.isDirectory())
		    	lastDirectory = selected;
		    else
		    	lastDirectory = selected.getParentFile();
		    }

		  }
		}
}
