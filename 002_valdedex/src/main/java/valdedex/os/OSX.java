/*
 * Hooks the application into the macOS application menu. The constructor registers this adapter as
 * the listener and adds and enables the About and Preferences items. Each callback then runs the
 * graphical form of the matching command: Quit runs Exit, Preferences runs Options and About runs
 * About.
 */
package valdedex.os;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

import valdedex.app.GuiFrame;
import valdedex.commands.commands.About;
import valdedex.commands.commands.Exit;
import valdedex.commands.commands.Options;

public class OSX extends ApplicationAdapter {
	GuiFrame frame;
	
	public OSX() {
	     Application application = Application.getApplication();
	     application.addApplicationListener(this);
	     application.addAboutMenuItem();
	     application.addPreferencesMenuItem();
	     application.setEnabledPreferencesMenu(true);
	     application.setEnabledAboutMenu(true);
	}
	
	@Override
	public void handleQuit(ApplicationEvent event) {
		// Leaving the event unhandled lets the Exit command decide whether to quit instead of the
		// system doing it at once.
		event.setHandled(false);
		new Exit().executeGraphically();
	}
	
	@Override
	public void handlePreferences(ApplicationEvent event) {
		// Marking the event handled tells the system that this code has dealt with the request.
		event.setHandled(true);
		new Options().executeGraphically();
	}
	
	@Override
	public void handleAbout(ApplicationEvent event) {
		event.setHandled(true);
		new About().executeGraphically();
	}
}
