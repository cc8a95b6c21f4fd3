package valdedex.behavior;

import valdedex.VALDEDEX;
import valdedex.xml.plugin.DesumaPluginType;
import valdedex.xml.plugin.Interpreter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * <h1>
 * VALDEDEX Plugin Class</h1>
 * This class defines the plugin objects that VALDEDEX
 * will use.
 * 
 */
public class Plugin
{
  
  /**
   * Package name handed to JAXBContext.newInstance, so the generated classes for the plugin XML
   * schema must live in this package.
   */
  private final static String UNMARSHAL_LOCATION = "valdedex.xml.plugin";
  
  /**
   * Java representation of the plugin's XML file.
   */
  private File xmlFile;
  
  /**
   * The XML data stored in the plugin's XML file.
   */
  private DesumaPluginType xmlData;
  
  private Plugin(String fileName) throws FileNotFoundException,
      FileFormatException
  {
    this.xmlFile = new File(fileName);
    this.xmlData = null;
    this.checkValidFile();
  }
  
  /**
   * Only ever returns true; every failure is reported by throwing, so callers need not test the
   * result.
   */
  private boolean checkValidFile() throws FileNotFoundException,
      FileFormatException
  {
    if(!this.xmlFile.exists())
    {
      throw new FileNotFoundException(this.xmlFile.getAbsolutePath());
    }
    
    // The check is case sensitive, so a file ending in ".XML" is rejected.
    if(!this.xmlFile.getName().endsWith(".xml"))
      throw new FileFormatException(this.xmlFile, ".xml");
    
    return true;
  }
  
  public File getParentDir()
  {
    return xmlFile.getParentFile();
  }

  /**
   * Creates a plugin for the XML file <code>fileName</code>.
   * 
   * @param fileName Name of the file from which this plugin will be loaded.
   * @return The plugin, or null if the file is not an XML file.
   * @throws FileNotFoundException if <code>fileName</code> does not exist.
   */
  public static Plugin registerPlugin(String fileName)
      throws FileNotFoundException
  {
    // A wrong extension is printed and turned into a null result, while a missing file still
    // reaches the caller as FileNotFoundException.
    try
    {
      Plugin p = new Plugin(fileName);
      return p;
    }
    catch(FileFormatException e)
    {
      System.err.println(e.getMessage());
    }
    
    return null;
  }

  /**
   * Registers one plugin per visible subdirectory, each expected to hold an XML file named after
   * that directory, e.g. "foo/foo.xml". Returns an empty list when the path cannot be resolved.
   */
  public static ArrayList<Plugin> registerPluginInDir(File parentDir)
  {
    // list() returns null when parentDir is not a readable directory; that case yields an empty
    // list below.
    String[] possiblePlugins = parentDir.list();
    ArrayList<Plugin> plugins = new ArrayList<Plugin>();
    
    String canonicalPath = null;
    try
    {
      canonicalPath = parentDir.getCanonicalPath();
    }
    catch(IOException e1)
    {
      VALDEDEX.getFrame().showError("Failed to register plugins.");
    }
    if(canonicalPath != null && possiblePlugins != null)
    {
      for(int i = 0; i < possiblePlugins.length; i++)
      {
        // Entries whose names start with a dot are skipped before any file checks.
        if(possiblePlugins[i].startsWith("."))
          continue;
        
        File curr = new File(canonicalPath + File.separator
                             + possiblePlugins[i]);
        
        // Because && binds tighter than ||, a hidden entry passes even when it is not an existing
        // directory.
        if(curr != null
           && (curr.exists() && curr.isDirectory() || curr.isHidden()))
        {
          try
          {
            // A directory without a matching XML file only shows an error; the loop then moves on
            // to the next entry.
            Plugin registeredPlugin = registerPlugin(curr.getAbsolutePath()
                                                     + File.separator
                                                     + curr.getName() + ".xml");
            if(registeredPlugin != null)
              plugins.add(registeredPlugin);
          }
          catch(FileNotFoundException e)
          {
            VALDEDEX.getFrame().showError("Could not register plugin: "
                                        + curr.getName() + ".xml");
          }
        }
      }
    }
    
    return plugins;
  }
  
  public String getName()
  {
    // Drops the extension, so "foo.xml" gives "foo". The constructor ensures the name ends in
    // ".xml", so lastIndexOf always finds a dot.
    return this.xmlFile.getName().substring(0,
                                            this.xmlFile.getName().lastIndexOf(
                                                                               '.'));
  }
  
  public String getPathToXml()
  {
    return this.xmlFile.getAbsolutePath();
  }
  
  public DesumaPluginType getXmlData()
  {
    return this.xmlData;
  }
  
  /**
   * Finds and returns a desuma interpreter object with a specified
   * <code>name</code>. If no such object exists, returns null.
   * 
   * @param name Name of the desuma interpreter object we want.
   * @return The desuma interpreter that has the same <code>name</code> or null
   *         if it does not exist.
   */
  public Interpreter getInterpreter(String name)
  {
    // Needs loadPlugin to have succeeded first; while xmlData is null this throws
    // NullPointerException.
    for(Interpreter i : this.xmlData.getInterpreter())
      if(i.getName().equals(name))
        return i;
    
    return null;
  }
  
  /**
   * Lets us know whether we have loaded the data in the plugin's XML file.
   * 
   * @return true if the plugin's XML data was successfully loaded, false
   *         otherwise.
   */
  public boolean isLoaded()
  {
    return (xmlData != null);
  }
  
  /**
   * Loads the xmlData from the file specified by this.xmlFile. If the
   * unmarshaling process fails, this.xmlData is left unchanged.
   */
  public void loadPlugin()
  {
    try
    {
      // A failed parse is only printed, so isLoaded stays false or keeps the data from the
      // previous load.
      JAXBContext jc = JAXBContext.newInstance(UNMARSHAL_LOCATION);
      Unmarshaller u = jc.createUnmarshaller();
      @SuppressWarnings("unchecked")
      JAXBElement<DesumaPluginType> pluginElement =
          (JAXBElement<DesumaPluginType>) u
              .unmarshal(new FileInputStream(this.xmlFile));
      this.xmlData = pluginElement.getValue();
    }
    catch(JAXBException je)
    {
      je.printStackTrace();
    }
    catch(IOException ioe)
    {
      ioe.printStackTrace();
    }
  }
  
  /**
   * Destroys the <code>xmlData</code> object.
   */
  public void releasePlugin()
  {
    this.xmlData = null;
  }
  
  /**
   * Like getInterpreter, this needs the plugin to be loaded first.
   */
  public JMenu generateMenu()
  {
    return new BehaviorMenu(this.xmlData.getMenu(), this.getParentDir(), this);
  }
  
}
