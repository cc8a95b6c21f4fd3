package valdedex.app.window;

import java.awt.Point;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

/**
 * Class for handling help requests.
 * 
 */
public class GuiHelpFrame {
	private HelpSet hs;
	private HelpBroker hb;
	public GuiHelpFrame() {
		// The help set is looked up by this resource name with a null class loader.
		String helpHS = "valdedexHelp/valdedex.hs";
		try {
			URL hsURL = HelpSet.findHelpSet(null, helpHS);
			hs = new HelpSet(null, hsURL);
			hb = hs.createHelpBroker();
			// Places the help window at the top-left corner of the screen.
			hb.setLocation(new Point(0, 0));
			hb.initPresentation();
		} catch (Exception ee) {
			System.out.println("HelpSet " + ee.getMessage());
			System.out.println("HelpSet " + helpHS + " not found");
		}
	}

	/**
	 * Show the main index.
	 */
	public void show_help_index() {
		hb.setDisplayed(true);
	}

	/**
	 * Show help contents specific to batch files.
	 */
	public void set_to_batch() {
		// The ID must exist in the help set's map; this is the help topic for batch files.
		hb.setCurrentID("valdedex.gubatch");
	}

	/**
	 * Show help contents specific to commands at the top of the help list.
	 */
	public void set_to_top() {
		hb.setCurrentID("valdedex_intro");
	}
}
