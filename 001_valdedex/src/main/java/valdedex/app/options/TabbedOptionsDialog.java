package valdedex.app.options;

import java.util.List;

/** An interface describing things needed by a dialog to show options
    to users. */
public interface TabbedOptionsDialog {

  /** Returns a list of options that will be displayed by the dialog. */
  public List<OptionTab> getTabs();

}
