/*
 * Base for plugins that run and report through an Output, plus static helpers they share. The set
 * helpers append to the lists of a given Output, the temp-directory helpers manage a temp folder
 * under the working directory, and createExecString builds the command array that launches an
 * external C binary or Java jar. Subclasses supply perform.
 */
package valdedex.pluginTypes;

import valdedex.app.GuiFrame;
import valdedex.io.TotalXmlFile;
import valdedex.xml.automaton.XmlAutomaton;
import valdedex.xml.pluginDesumaSide.ObjectFactory;
import valdedex.xml.pluginDesumaSide.Output;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class Plugin extends PluginMenu implements PluginPerformer {

    protected String description;
    /**
     * Resolved once, when the class loads, against the working directory at that moment.
     */
    private static final String TEMP_DIRECTORY = new File("temp").getAbsolutePath();
    protected static ObjectFactory maker = new ObjectFactory();

    /**
     * Appends rather than replaces, so two calls keep both sets of files.
     */
    public static void setOutputFiles(Output output, String... files) {
        List<String> outs = output.getOutputFiles();

        for (String aFile : files) {
            outs.add(aFile);
        }
    }

    public static void setOutputGraphs(Output output, String... files) {
        List<String> outs = output.getOutputGraphs();

        for (String aFile : files) {
            outs.add(aFile);
        }
    }

    public static void setInputGraphs(Output output, String... names) {
        List<String> inputs = output.getInputGraphs();

        for (String aFile : names) {
            inputs.add(aFile);
        }
    }

    public static void setReposition(Output output, boolean reposition) {
        output.setPositionLost(reposition);
    }

    public static void setErrorMessages(Output output, String... messages) {
        List<String> ms = output.getErrorMessages();

        for (String aMessage : messages) {
            ms.add(aMessage);
        }
    }

    public static void setOutputMessages(Output output, String... messages) {
        List<String> ms = output.getOutputMessages();

        for (String aMessage : messages) {
            ms.add(aMessage);
        }
    }

    /**
     * Removes the whole temp directory, including each package subdirectory made by
     * getTempDirectory(String).
     */
    public static void cleanup() {
        rm(new File(getTempDirectory()));
    }

    /**
     * Deletes depth first, children before their directory, since File.delete cannot remove a
     * directory that still has entries. Delete results are ignored.
     */
    private static void rm(File f) {

        if (!f.exists()) {
            return;
        }

        if (f.isDirectory()) {
            for (File f2 : f.listFiles()) {
                rm(f2);
            }
        }

        f.delete();
    }

    public Plugin(String name, String description) {
        // A null submenu makes the plugin a bottom-level menu item.
        super(name, null);
        this.description = description;
    }


    /**
     * Reads one byte at a time and turns each into one char in the range 0 to 255; the stream is
     * read to its end but not closed.
     */
    public static String getStreamAsString(InputStream is) throws IOException {
        String output = "";

        int c;
        while ((c = is.read()) != -1) {
            output += (char) c;
        }

        return output;
    }


    @Override
    public abstract Output perform();


    public String getDescription() {
        return this.description;
    }


    /**
     * Converts the automaton currently shown in the main frame to xml.
     *
     * @return the xml of the current automaton in the main frame
     */
    public static XmlAutomaton getXmlData() {
        // The frame's current automaton is converted on every call, so the result reflects the
        // frame at that moment.
        return TotalXmlFile.convertToXml(GuiFrame.getModel().getAutomaton());

    }


    /**
     * Both slash kinds in base and file become the platform separator before they are joined; with
     * / as separator, base plugins\x and file bin/run give plugins/x/bin/run.
     */
    public static String[] createExecString(String language, String base, String file, String[] arguments) {

        /*
        Canonicalize the paths
         */
        file = file.replace("\\", File.separator);
        file = file.replace("/", File.separator);
        base = base.replace("\\", File.separator);
        base = base.replace("/", File.separator);

        String location = base + File.separator + file;
        return createExecString(language, location, arguments);

    }

    public static String[] createExecString(String language, String location, String[] arguments) {

        System.out.println(language);

        String[] arr = null;


        /*
        Canonicalize the path
         */
        location = location.replace("\\", File.separator);
        location = location.replace("/", File.separator);


        /*
        Check for the different langauge end points
         */
        language = language.toLowerCase();

        System.out.println("here");

        // Language was lowercased above, so c and C both match. A C entry runs directly: the array
        // is the location followed by the arguments.
        if (language.equals("c") || language.equals("C")) {


            arr = new String[arguments.length + 1];
            arr[0] = location;
            System.arraycopy(arguments, 0, arr, 1, arguments.length);

        } else if (language.equals("java") && location.endsWith(".jar")) {


            // Java is handled only when the path ends in .jar and becomes java -jar location then
            // the arguments; any other language or path leaves arr null.
            arr = new String[arguments.length + 3];

            System.out.println("Time to test the new lantavan commands");

            arr[0] = "java";
            arr[1] = "-jar";
            arr[2] = location;



            System.arraycopy(arguments, 0, arr, 3, arguments.length);



            System.out.println("Created string");
        }

        return arr;

    }


    public static String getTempDirectory() {
        return TEMP_DIRECTORY;
    }

    /**
     * Creates the package subdirectory if needed, ignoring the mkdirs result, and returns its
     * absolute path.
     */
    public static String getTempDirectory(String packageName) {

        new File(TEMP_DIRECTORY, packageName).mkdirs();

        return new File(TEMP_DIRECTORY, packageName).getAbsolutePath();

    }

}
