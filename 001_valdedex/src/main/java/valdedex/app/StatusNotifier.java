package valdedex.app;

import valdedex.app.workspace.GuiStatusBar;

/** Any element that can display its status on a status bar should implement this */
public interface StatusNotifier {
    /** add this item to the list of status objects that notify the gui */
    public void registerStatus(GuiStatusBar to);
    /** delivers an update to the status with the given text */
    public void notifyText(String text);
}
