/*
 * Presents several input panels as one panel: each call fans out to every child, validity is
 * combined with AND, messages are joined, and getSelectedInput returns the child panels
 * themselves.
 */
package valdedex.app.InputSelection;

import java.util.ArrayList;
import java.util.List;

/** Represents many InputPanels as one InputPanel */
public class ContainerPanel extends InputPanel<List<InputPanel>> {

    /** The InputPanels in this ContainerPanel */
    private ArrayList<InputPanel> itemsContained;

    public ContainerPanel(List<InputPanel> makeWith){
        super(null);
        itemsContained = new ArrayList<InputPanel>(makeWith);
        instantiateSelf();
    }

    public void instantiateSelf(){
        removeAll();
        for (InputPanel panel: itemsContained){
            panel.instantiateSelf();
            add(panel);
        }
    }

    /**
     * Short-circuit AND stops at the first invalid panel, so later panels skip isValidInput and
     * any border update it makes.
     */
    public boolean isValidInput(){
        boolean isValid = true;
        for (InputPanel panel : itemsContained) {
            isValid = isValid && panel.isValidInput();
        }
        return isValid;
    }

    /**
     * Each message gets a newline-tab prefix, and trim strips only the outer whitespace.
     */
    public String issueMessage(){
        String returnMessage = "";
        for (InputPanel panel: itemsContained){
            returnMessage = returnMessage + "\n\t" + panel.issueMessage();
        }
        returnMessage = returnMessage.trim();
        return returnMessage;
    }

    public List<InputPanel> getSelectedInput(){
        return new ArrayList<InputPanel>(itemsContained);
    }

}
