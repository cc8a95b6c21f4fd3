/*
 * A file argument the user may leave out: a check box shows or hides the file chooser and the path
 * field, and the host window is repacked after each toggle so its layout fits what is shown.
 */
package valdedex.app.InputSelection;

import valdedex.xml.plugin.Argument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class OptionalFile extends FileSelectionInput {

	protected JCheckBox include = new JCheckBox("Specify File?");
	/*
	 * target is repacked whenever the checkbox is toggled so the window
	 * layout follows the file fields being shown or hidden
	 */
	public OptionalFile(Argument fileArg, InputWindow target, String title, boolean alreadyExisting, String... extensions) {
		super(fileArg, title, alreadyExisting, extensions);
		optionPanel.add(include);
		include.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent event) {
					instantiateSelf();
					target.pack();
				}
		});
		optionPanel.add(fileOrFolderSelect);
		optionPanel.add(fileSelected);
		optionPanel.doLayout();
		instantiateSelf();
	}
	
	public OptionalFile(Argument fileArg, InputWindow parent, String title, 
			boolean alreadyExisting){
		// Passes one empty-string extension when the caller gives none.
		this(fileArg, parent, title, alreadyExisting, "");
	}


	public void instantiateSelf() {
		removeAll();
		add(topMessage);
		add(optionPanel);
		// Both fields follow the check box, so with it cleared only the message and the check box
		// appear.
		fileOrFolderSelect.setVisible(include.isSelected());
		fileSelected.setVisible(include.isSelected());
	}

	public String issueMessage() {
		if(isValidInput()) return "";
		return "Invalid file specified. Does not exist or the given filepath is invalid";
	}

	protected boolean personalValidityTests() {
		// Returns true when the check box is cleared or the path text is empty, and false for any
		// entered path while the box is checked.
		return !include.isSelected() || fileSelected.getText().equals("");
	}

}
