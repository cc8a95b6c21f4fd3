package lantavan;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Comparator;
import java.util.Vector;

/**
   A Window is a structure
    (specifically, U = (n,s,e,h)), where
      n = maximum length of stored strings.
      s = previous strings.
      e = regular expression free in any of the supplied strings
      h = state
*/

public class Window implements Transferable{

  /**
     Max length of stored strings.
  */

  public int n;

  /**
     Stores strings up to length n.
  */

  public Vector<String> s;

  /**
     Given a Window w, w.e is a regular
     expression free in any of the strings in
     w.s .
  */

  public RegExpr e;

  /**
     w.state is the Window's state inside M.
  */

  public State state;

  /**
   * This flag is shared by every comparator of both kinds. Each getComparator call overwrites it,
   * so the latest call sets the order for all comparators already handed out.
   */
  public static boolean reverse = false;


  /**
     Constructs a Window from its state, n, s and e.
  */

  public Window(State state_input, int num, Vector<String> string, RegExpr r_in){
    n = num;
    state = state_input;
    // The vector is stored, not copied, so later changes by the caller alter this window and its
    // hashCode.
    s = string;
    e = r_in;
  }


  /**
     Returns true if both Windows have identical fields
     n, e, state, and s. False otherwise.
  */

  public boolean equals(Object o){
    if(o == null){
      return false;
    }
    if(o instanceof Window){
      Window w_tmp = (Window)o;
      if(n != w_tmp.n)
        return false;
      if(!e.equals(w_tmp.e))
        return false;
      if(!state.equals(w_tmp.state))
        return false;
      if(!s.equals(w_tmp.s))
        return false;
      return true;
    }
    else{
      return false;
    }
  }


  public int hashCode(){
    int hash = 0;
    // This is the sum of the same fields that equals() compares, so equal windows hash alike.
    hash = n+ s.hashCode() + e.hashCode() + state.hashCode();
    return hash;
  }


  /**
     Returns Window in string format.
     (strings,state,event), or {event} for a window
     larger than 1 without strings.
  */
  public String toString(){
    String str = "";
    // For example, n = 2 with no strings prints "{a}", and n = 1 with no strings prints "(q0,a)".
    if(n > 1 && (s == null || s.size() == 0)){
      str += "{" + e.getExpression() + "}";
      return str;
    }
    str += "(";
    for(int i = 0; i < s.size(); i++){
      str += s.get(i);
    }
    if(s.size() > 0)
      str += "," + state.getName() + "," + e.getExpression() + ")";
    else str += state.getName() + "," +e.getExpression() + ")";
    return str;
  }


 /**
   * Returns a comparator ordering windows by state name
   * @param reverse_in change sorting to reverse order
   */
  public static Comparator getComparatorState(boolean reverse_in) {
  	Comparator c = new compareStates_win();
    reverse = reverse_in;
  	return c;
  }


  /**
   * Compares two windows for putting in order
   */
  private static class compareStates_win implements Comparator{
    public int compare(Object obj1, Object obj2){
    	Window w1 = (Window)obj1;
    	Window w2 = (Window)obj2;
    	// Negating is sound because String.compareTo returns a character or length difference,
    	// never Integer.MIN_VALUE.
    	if(reverse)
    		return w1.state.getName().compareTo(w2.state.getName()) * -1;
    	else
    		return w1.state.getName().compareTo(w2.state.getName());
    }
  }




   /**
   * Returns a comparator ordering windows by event
   * @param reverse_in change sorting to reverse order
  */
  public static Comparator getComparatorEvent(boolean reverse_in) {
  	Comparator c = new compareEvents_win();
    reverse = reverse_in;
  	return c;
  }


  /**
   * Compares two windows for putting in order
   */
  private static class compareEvents_win implements Comparator{
    public int compare(Object obj1, Object obj2){
    	Window w1 = (Window)obj1;
    	Window w2 = (Window)obj2;
    	if(reverse)
    		return w1.e.getExpression().compareTo(w2.e.getExpression()) * -1;
    	else
    		return w1.e.getExpression().compareTo(w2.e.getExpression());
    }
  }


  protected static Vector transferableWindows = new Vector();


  /**
   * States traveled through getting to the current
   * state. (Does not include <code>state</code> in vector.)
   */
  protected Vector states_traveled_through;


  /** This returns transfer-enabled data flavors for this class.
    *
    */


  public DataFlavor[] getTransferDataFlavors(){
    DataFlavor[] d=new DataFlavor[1];
    d[0]=new DataFlavor(getClass(),"Window");
    return d;
  }


  /** This method determines the ability of a specific data
    * flavor to be transferred with this object
    */

  public boolean isDataFlavorSupported(DataFlavor flavor){
    // Only the presentable name is checked, so any flavor named "Window" is accepted.
    if(flavor.getHumanPresentableName().equals("Window"))
      return true;
    else
      return false;
  }


  /** Returns this Window object if specified data flavor is supported,
    * throws an exception otherwise.
  */

  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException{
    if(flavor.getHumanPresentableName().equals("Window"))
      return this;
    else
      throw new UnsupportedFlavorException(flavor);
  }

}
