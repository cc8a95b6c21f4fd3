/*
 * An AWT Event whose argument field carries the selection array.
 */
package valdedex.app;

import java.awt.Event;

public class SelectionEvent extends Event {
    public SelectionEvent(Object target, int id, Object[] selection) {
        super(target, id, selection);
    }
}
