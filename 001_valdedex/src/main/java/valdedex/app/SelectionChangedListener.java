/*
 * Single-method callback that receives SelectionEvent objects.
 */
package valdedex.app;

public interface SelectionChangedListener {
    public void selectionChanged(SelectionEvent e);
}
