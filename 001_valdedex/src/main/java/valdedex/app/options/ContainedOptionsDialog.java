package valdedex.app.options;

/** A dialog that wants to know, once it is closed, whether OK or Cancel
    closed it. */
public interface ContainedOptionsDialog {

    /** Called by {@link OptionsDialog#showDialog()} after the dialog closes;
        true when OK was pressed and verified, false otherwise. */
    public void accepted(boolean accepted);

}
