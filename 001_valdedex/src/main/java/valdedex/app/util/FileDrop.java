package valdedex.app.util;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Makes a component accept files dragged onto it from the desktop. The dropped files are handed
 * to the listener; drags that carry no file list are refused.
 */
public class FileDrop {
    
    /**
     * Installs a drop target on the component, replacing any it had.
     * @param c the component that accepts the files
     * @param listener told of the files dropped
     */
    public FileDrop(Component c, final Listener listener) {
        // The DropTarget constructor installs itself on the component, so no reference needs
        // keeping.
        new DropTarget(c, new DropTargetAdapter() {
            public void dragEnter(DropTargetDragEvent event) {
                if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    // Only copy is offered, so the drag source keeps its files.
                    event.acceptDrag(DnDConstants.ACTION_COPY);
                } else {
                    event.rejectDrag();
                }
            }

            public void drop(DropTargetDropEvent event) {
                // Checked again here; a drop without a file list is refused whatever dragEnter
                // answered.
                if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    event.rejectDrop();
                    return;
                }
                // The drop must be accepted before getTransferData is called.
                event.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                    // This flavor yields a list of File objects, which is copied into a File[]; an
                    // empty list gives an empty array.
                    listener.filesDropped(files.toArray(new File[files.size()]));
                    // Reported only after the listener has returned.
                    event.dropComplete(true);
                } catch (UnsupportedFlavorException e) {
                    // On either failure the drop ends unsuccessful and the listener is not called.
                    event.dropComplete(false);
                } catch (IOException e) {
                    event.dropComplete(false);
                }
            }
        });
    }

    /** Told of the files dropped on the component. */
    public static interface Listener {
        void filesDropped(File[] files);
    }
}
