package valdedex.app.InputSelection;

import valdedex.xml.plugin.InputFileType;

public class NeededFile extends FileSelectionInput {

	
	public NeededFile(InputFileType fileArg){
		super(fileArg, fileArg.getAbout(), fileArg.isMustExist(), fileArg.getExtension().toArray(new String[0]));
		instantiateSelf();
	}
	
	/**
	 * Needed files add no extra test of their own; validity is left to the inherited checks.
	 */
	protected boolean personalValidityTests() {
		return false;
	}

	/**
	 * Unlike optional file the default state for a needed file is to have its fields
	 * filled showing to the user that thats what they need to do before moving forward
	 */
	public void instantiateSelf() {
		// Rebuilds from scratch so repeated calls do not add duplicate components; the file fields
		// are always shown.
		removeAll();
		add(topMessage);
		optionPanel.setSize(this.getSize());
		optionPanel.add(fileOrFolderSelect);
		optionPanel.add(fileSelected);
		add(optionPanel);
		System.out.println(fileSelected.getSize());
		
	}

	public String issueMessage() {
		if(isValidInput()) return "";
		return "Invalid file specified. Does not exist or the given filepath is invalid";
	}

}
