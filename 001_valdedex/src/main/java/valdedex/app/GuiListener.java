package valdedex.app;

import java.util.EventListener;

/** Marker type under which listeners of the GUI are kept. */
public interface GuiListener extends EventListener {
}
