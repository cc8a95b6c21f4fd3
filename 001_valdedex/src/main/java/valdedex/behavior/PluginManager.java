/*
 * Reads a plugin library from an XML file and turns it into a tree of Swing menus.
 * registerLocation parses the file into a PluginLibrary and records the folder that holds it.
 * generateMenu then walks the library recursively, making a menu for each library or menu node and
 * a menu item for each plugin. Clicking a plugin item builds the path of the plugin's executable
 * from the plugin folder and opens an input window for it.
 */
package valdedex.behavior;

import valdedex.app.GuiConstants;
import valdedex.app.InputSelection.InputWindow;
import valdedex.xml.plugin.ExpectedInsOuts;
import valdedex.xml.plugin.MenuItemType;
import valdedex.xml.plugin.MenuType;
import valdedex.xml.plugin.PluginLibrary;
import valdedex.xml.plugin.PluginType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * Turns an xml file representing plugins into
 * a GUI Menu.
 */
public class PluginManager {

	private static final String UNMARSHAL_LOCATION = "valdedex.xml.plugin";
	
	private final String homePluginLocation;
	
	public PluginManager(String pluginFolderLocation) {
		homePluginLocation = pluginFolderLocation;
	}
	
	/**
	 * The library's own name becomes the top-level menu, and each of its sub-entries is added
	 * through the private overload.
	 */
	public JMenu generateMenu(PluginLibrary library) {
		JMenu head = new JMenu(library.getName());
		head.setToolTipText(library.getAbout());
		for(MenuItemType subMenu : library.getSubmenus()) {
			head.add(generateMenu(subMenu));
		}
		return head;
	}
	
	/**
	 * Each entry is handled by its runtime type: a plugin becomes a leaf item, a nested library or
	 * menu becomes a recursive sub-menu. Any other type is printed and rejected with an
	 * IllegalArgumentException.
	 */
	private JMenuItem generateMenu(MenuItemType aMenu) {
		if(aMenu instanceof PluginType) {
			JMenuItem aPluginFunction = new JMenuItem(aMenu.getName());
			aPluginFunction.setToolTipText(((PluginType)aMenu).getAbout());
			aPluginFunction.addActionListener(new ActivatePlugin((PluginType)aMenu));
			return aPluginFunction;
		}
		else if(aMenu instanceof PluginLibrary)
			return generateMenu((PluginLibrary)aMenu);
		else if(aMenu instanceof MenuType) {
			JMenu aSubMenu = new JMenu(aMenu.getName());
			for(MenuItemType subMenuItem : ((MenuType)aMenu).getSubmenus()) {
				aSubMenu.add(generateMenu(subMenuItem));
			}
			return aSubMenu;
		}
		else {
			System.out.println(homePluginLocation);
			System.out.println(aMenu);
			System.out.println(aMenu.getName());
			throw new IllegalArgumentException("Unknown structure");
		}
	}
	
	/**
	 * The caller must close nothing, because the stream is always closed in the finally block,
	 * even when parsing fails.
	 */
	public static PluginLibrary registerLocation(String xmlLocation) throws IOException {
		FileInputStream fis = new FileInputStream(xmlLocation);
		try {
			JAXBContext jc = JAXBContext.newInstance(UNMARSHAL_LOCATION);
			Unmarshaller u = jc.createUnmarshaller();
			System.out.println(UNMARSHAL_LOCATION);

			PluginLibrary aLibrary = null;
			//parse without DTDs or external entities
			XMLInputFactory xif = XMLInputFactory.newInstance();
			// External entities and DTD processing are turned off before the reader is made, so
			// the XML cannot pull in outside content.
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			Object o = u.unmarshal(xif.createXMLStreamReader(fis));
			// The unmarshaller may return the library bare or wrapped in a JAXBElement, so the
			// wrapper is unwrapped first. Anything that is not a library becomes a JAXBException.
			if(o instanceof JAXBElement) {
				o = ((JAXBElement<?>)o).getValue();
				if(o instanceof PluginLibrary)
					aLibrary = (PluginLibrary)o;
				else
					throw new JAXBException("Does not contain a library");
			}
			else if(o instanceof PluginLibrary)
				aLibrary = (PluginLibrary)o;
			else
				throw new JAXBException("Does not contain a library");

			// The library stores the absolute folder that holds its XML file. For example,
			// "plugins/lib.xml" records the absolute path of "plugins".
			aLibrary.setAbsoluteLocation(new File(xmlLocation).getAbsoluteFile().getParentFile().getAbsolutePath());
			return aLibrary;
		} catch (JAXBException e) {
			e.printStackTrace();
			// The parser's own message is kept when it is present and not empty; otherwise a
			// generic message is used. Either way the result is rethrown as an IOException.
			String message = "Unable to unmarshall xml file, file may be malformed.";
			if(e.getMessage()!= null && !e.getMessage().equals(""))
				message = e.getMessage();
			throw new IOException(message,e);
		} catch (XMLStreamException e) {
			throw new IOException(e.getMessage(), e);
		}
		finally {
			fis.close();
		}
	}
	
	private class ActivatePlugin implements ActionListener {

		private final PluginType associatedPlugin;
		
		public ActivatePlugin(PluginType aMenu) {
			associatedPlugin = aMenu;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			System.out.println(associatedPlugin.getName() + "\n\t" + associatedPlugin.getAbout());
			String windowAbout = associatedPlugin.getAbout();
			String windowTitle = "Input Selection For " + associatedPlugin.getName(); 
			String language = associatedPlugin.getLanguage();
			// C plugins live under an OS-specific exec folder; plugins in any other language sit
			// directly in the plugin folder. For example, home "/p", language "C" on Linux and
			// file "foo" give "/p/exec/linux/foo".
			String whereToExecute = homePluginLocation + 
					File.separator + 
					(language.toLowerCase().equals("c") ? 
							(("exec" + File.separator) + (PluginManager.OSFolder()) + File.separator) : "") + 
					associatedPlugin.getFileName();
			
			System.out.println("Number of things in outline " + associatedPlugin.getOutline().getArguments().size() + "\n\n");
			ExpectedInsOuts outline = associatedPlugin.getOutline();
			// The plugin's file name, the window text, the executable path, the language and the
			// expected inputs and outputs are all handed to the input window, which takes over
			// from here.
			InputWindow.getInstance(associatedPlugin.getFileName(), windowTitle, windowAbout, whereToExecute, language, outline);
		}
		
	}
	
	/**
	 * Linux is checked before Mac, and any other platform falls back to "windows".
	 */
	public static final String OSFolder() {
		if(GuiConstants.RUNNING_ON_LINUX)
			return "linux";
		else if(GuiConstants.RUNNING_ON_MAC)
			return "mac";
		else
			return "windows";
	}
}
