/*
 * Builds extension-based file filters and shows load, save and folder dialogs. Each public entry
 * point funnels into the four-argument chooseFile. That method gets files from the Swing or AWT
 * dialog helper, appends the requested extension on save when the filter rejects the name, and
 * asks before overwriting an existing file. For load and save it records the chosen file's parent
 * folder in the user's "folder_last" property. The nested FileFilter works with both dialog kinds,
 * matching names by a regular expression on their extension and always letting folders through.
 */
package valdedex.app.util;

import valdedex.VALDEDEX;
import valdedex.app.GuiConstants;
import valdedex.app.GuiFrame;
import valdedex.io.TotalXmlFile;
import valdedex.io.LantavanFile;

import java.awt.FileDialog;
import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Central location for creating FileChooser's and FileDialogs.
 * 
 */
public class GuiFileChooser {
	public enum Mode { LOAD, SAVE, DIRECTORY }
	public static FileFilter LANTAVAN_FILTER     = new FileFilter(LantavanFile.getDescription(), LantavanFile.getExtensions());
	/**
	 * The first character of the extension string is cut off here, before the constructor's own
	 * leading-dot check runs.
	 */
	public static FileFilter XML_FILTER       = new FileFilter(TotalXmlFile.getDescription(), TotalXmlFile.getExtension().substring(1));
	/**
	 * A single filter whose pattern accepts the XML extension first, then every LANTAVAN extension.
	 */
	public static FileFilter XML_LANTAVAN_FILTER = new FileFilter(TotalXmlFile.getDescription()+"; "+LantavanFile.getDescription(), arrAll(TotalXmlFile.getExtension().substring(1), LantavanFile.getExtensions()) );
	/**
	 * Returns a new array with s first, then strs in order; for example ("a", {"b","c"}) gives
	 * {"a","b","c"}.
	 */
	private static String[] arrAll(String s, String[] strs) { String[] arr = new String[1+strs.length]; arr[0] = s; int i = 1; for (String s2:strs) arr[i++] = s2; return arr; }
	public static FileFilter JPEG_FILTER  = new FileFilter("JPEG images", "jpg", "jpeg");
	public static FileFilter PNG_FILTER   = new FileFilter("PNG images", "png");
	public static FileFilter BMP_FILTER   = new FileFilter("Windows bitmap images", "bmp");
	public static FileFilter IMAGE_FILTER = new FileFilter("Images", "jpg", "jpeg", "gif", "png", "bmp");
	public static FileFilter TEX_FILTER   = new FileFilter("TeX files", "tex", "latex");
	public static FileFilter TXT_FILTER   = new FileFilter("Text files", "txt");
	
	/**
	 * Lower-cases the extension and strips one leading dot, then returns a shared constant for the
	 * known kinds. Any other extension gets a fresh filter on each call; for example ".CSV"
	 * becomes "csv" and yields a filter described as "CSV files". A null argument throws
	 * NullPointerException.
	 */
	public static FileFilter getFilter(String extension) {
		String ext = extension.toLowerCase();
		if (ext.startsWith(".")) ext = ext.substring(1);
		
		if (ext.equals("jpg") || ext.equals("jpeg")) return JPEG_FILTER;
		else if (ext.equals("png")) return PNG_FILTER;
		else if (ext.equals("bmp")) return BMP_FILTER;
		else if (ext.equals("tex")) return TEX_FILTER;
		else if (ext.equals("txt")) return TXT_FILTER;
		else return new FileFilter(ext.toUpperCase()+" files", ext);
	}
	
	/**
	 * Generically show a file chooser.
	 */
	public static File[] loadFile(String title) { return chooseFile(title, Mode.LOAD); }
	public static File[] loadFile(String title, FileFilter filter) { return chooseFile(title, Mode.LOAD, filter); }
	public static File saveFile(String title) { return saveFile(title, null, null); }
	public static File saveFile(String title, FileFilter filter) { return saveFile(title, filter, null); }
	/**
	 * Returns the first chosen file, or null when the dialog gave nothing back.
	 */
	public static File saveFile(String title, FileFilter filter, String extension) { 
		File[] returned = chooseFile(title, Mode.SAVE, filter, extension);
		if (returned==null || returned.length==0) { System.out.println("1"); return null; }
		else return returned[0];
	}
	public static File[] directory(String title) { return chooseFile(title, Mode.DIRECTORY); }
	private static File[] chooseFile(String title, Mode mode) { return chooseFile(title, mode, null); }
	private static File[] chooseFile(String title, Mode mode, FileFilter filter) { return chooseFile(title, mode, filter, null); }
	private static File[] chooseFile(String title, Mode mode, FileFilter filter, String extension) {
		// Setting VALDEDEX_FILECHOOSER to "swing" or "awt" picks the toolkit; any other value
		// falls back to Swing everywhere except on a Mac.
		boolean useSwing = "swing".equals(System.getenv("VALDEDEX_FILECHOOSER")) ? true :
		                   "awt".equals( System.getenv("VALDEDEX_FILECHOOSER")) ? false : !GuiConstants.RUNNING_ON_MAC;
		// Swing is always used
		useSwing = true;
		File[] result = useSwing ? chooseFileSwing(title, mode, filter) : chooseFileAWT(title, mode, filter);

		if (result!=null && result.length!=0) {
			// If saving, verify the file extension
			if (mode==Mode.SAVE && result!=null && extension!=null && filter!=null && !filter.accept(result[0])) {
				// The dot is stripped so that exactly one dot separates the name and the
				// extension.
				if (extension.startsWith(".")) extension = extension.substring(1);
				// The extension is added only when the filter rejects the name. With TEX_FILTER
				// and ".tex", "report" becomes "report.tex" and "report.tex" is kept. "report.txt"
				// becomes "report.txt.tex".
				result[0] = new File(result[0].getParentFile(), result[0].getName()+"."+extension);
			}
			// If the file already exists, prompt for overwrite
			if ((!GuiConstants.RUNNING_ON_MAC || useSwing) && (mode==Mode.SAVE) && (result[0].exists())) {
				int choice = JOptionPane.showConfirmDialog(null,
						"A file with this name already exists and will be overwritten.  Continue anyway?",
						"Warning",
						JOptionPane.CANCEL_OPTION);
				// Cancel reopens the whole dialog with the same arguments so the user can pick
				// another name. Closing the prompt returns CLOSED_OPTION instead, which falls
				// through and keeps the existing file as the target.
				if (choice==JOptionPane.CANCEL_OPTION) {
					return chooseFile(title, mode, filter, extension);
				}
			}
			// Folder picks are not recorded.
			if (mode!=Mode.DIRECTORY) VALDEDEX.getUser().setProperty("folder_last", result[0].getParentFile().getAbsolutePath());
			return result;
		} else return null;
	}
	
	
	/**
	 * Returns at most one file, because FileDialog reports a single name.
	 */
	private static File[] chooseFileAWT(String title, Mode mode, FileFilter filter) {
		FileDialog dialog = new FileDialog(VALDEDEX.getFrame(), title, (mode==Mode.SAVE ? FileDialog.SAVE : FileDialog.LOAD));
		dialog.setDirectory(VALDEDEX.getUser().getDefaultFolder());
		// Filters
		if (mode==Mode.DIRECTORY && GuiConstants.RUNNING_ON_MAC) {
			// The Mac property turns the file dialog into a folder picker. It must be set before
			// setVisible, and it is reset right after because it applies to every later dialog.
			System.setProperty("apple.awt.fileDialogForDirectories", "true");
		} else if (filter!=null) dialog.setFilenameFilter(filter);
		// Do the dialog
		dialog.setVisible(true);
		if (mode==Mode.DIRECTORY && GuiConstants.RUNNING_ON_MAC) {
			System.setProperty("apple.awt.fileDialogForDirectories", "false");
		}
		// Return the File if successful
		String filename = dialog.getFile();
		// A null name means the user cancelled.
		if (filename==null) return null;
		File[] selFiles = {new File(dialog.getDirectory(), filename)};
		return selFiles;
	}
	
	/**
	 * Only load mode allows multiple selection. Any result other than approval yields null; load
	 * returns every selected file, and the other modes return a one-element array.
	 */
	private static File[] chooseFileSwing(String title, Mode mode, FileFilter filter) {
		// Create the dialog
		int result;
		GuiFrame frame = VALDEDEX.getFrame();
		JFileChooser dialog = new JFileChooser(VALDEDEX.getUser().getDefaultFolder());
		if (mode==Mode.LOAD) dialog.setMultiSelectionEnabled(true);
		if (filter!=null) dialog.setFileFilter(filter);
		// Do the dialog
		if (mode==Mode.DIRECTORY) { // Select any folder
			dialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// showDialog sets a custom approve label for the folder picker.
			result = dialog.showDialog(frame, "Select folder");
		}
		else if (mode==Mode.SAVE) // Save a file
			result = dialog.showSaveDialog(frame);
		else // Open file(s)
			result = dialog.showOpenDialog(frame);
		// Return the File if successful
		if (result!=JFileChooser.APPROVE_OPTION) return null;
		else if (mode==Mode.LOAD) {
			return dialog.getSelectedFiles();
		}
		else {
			File[] selFile = {dialog.getSelectedFile()};
			return selFile;
		}
	}
	
	/**
	 * Extends the Swing filter and also implements FilenameFilter, so one object can be handed to
	 * either JFileChooser or FileDialog.
	 */
	public static class FileFilter extends javax.swing.filechooser.FileFilter implements FilenameFilter { // Useable for both AWT & Swing
		private Pattern filenamePattern;
		private String description;
		public FileFilter(String desc, Pattern pattern) {
			this.filenamePattern = pattern;
			this.description = desc;
		}
		/**
		 * Builds an alternation of quoted extensions, each with one leading dot removed. ("x",
		 * "jpg", ".jpeg") compiles to \.(?:\Qjpg\E|\Qjpeg\E)$. Matching is case-sensitive, so
		 * "PHOTO.JPG" is rejected. With no extensions the pattern accepts only names ending in a
		 * dot.
		 */
		public FileFilter(String desc, String... extensions) {
			StringBuilder extPat = new StringBuilder("");
			// Loop over all the extensions
			for (String ext:extensions) {
				// A bar goes before every extension but the first.
				if (extPat.length()>0) extPat.append("|");
				
				// Remove leading '.'
				if (ext.length()>0 && ext.substring(0, 1).equals(".")) ext = ext.substring(1);

				// Make sure the extension is properly quoted
				extPat.append(Pattern.quote(ext));
			}
			filenamePattern = Pattern.compile("\\.(?:"+extPat+")$");
			description = desc;
		}
		@Override
		public boolean accept(File dir, String filename) {
			// Directories pass so the user can still browse into them. find() together with the
			// trailing $ checks only the end of the name.
			return (new File(dir, filename).isDirectory() || filenamePattern.matcher(filename).find());
		}
		@Override
		public boolean accept(File f) {
			// A bare name has a null parent, and File(null, name) then resolves the name alone.
			return accept(f.getParentFile(), f.getName());
		}
		@Override
		public String getDescription() { return description; }
	}
}
