package lantavan;

import java.util.Vector;

/**
   T_Conf is the set of window pairs (<I>w<sub>i</sub>,w<sub>j</sub></I>)
   that will not be allowed to occur simultaneously.
   They defined as <I>(T x T)<sub>conf</sub> &sub; T x T</I> and are contained
   within a <code>Vector</code>.
*/

public class T_Conf{

    private Vector<Window> sensor_on;
    private Vector<Window> sensor_off;
    private Vector<Window> window_order;
    private Vector<Window> unObservableWindows;
    /**
     * Windows turned off and pairs added since the last keepSensorChanges() or resetSensors().
     * resetSensors() uses these logs to undo those changes.
     */
    private Vector<Window> last_off;
    private Vector<WindowPair> last_winPair;


    private Vector<Window> D = new Vector<Window>();

    /**
       The Vector that contains all of the
       WindowPairs.
    */
    protected Vector<WindowPair> t_conf = new Vector<WindowPair>();


    /**
       Constructs the set of conflicting window pairs from an
       automaton, sensor_on, and window_order.
    */

    //For each unique state of the controller, get all windows
    //with that state. For all pairs of those windows, add that pair
    // to the set t_conf

    T_Conf(LantavanAutomaton M, Vector<Window> sensor_on_in,
           Vector<Window> windowOrder_in){
        // This must run before the loop below, because getWindows() reads unObservableWindows as
        // well as window_order.
        unObservableWindows = getUnobservableWindows(M);
        last_off = new Vector<Window>();
        // sensor_on is copied, so turnOffWindow() does not alter the caller's vector.
        // window_order, set below, is shared with the caller.
        sensor_on = new Vector<Window>(sensor_on_in);
        sensor_off = new Vector<Window>();
        last_winPair = new Vector<WindowPair>();
        window_order = windowOrder_in;
        Vector<Window> win_states = new Vector<Window>();
        WindowPair w_pair = null;
        Window w1 = null;
        Window w2 = null;
        for(int i = 0; i < M.getStates().size(); i++){
          win_states = getWindows(M.getStates().get(i), M);
          // Both index orders and count1 == count2 are visited. For windows a and b of one state,
          // the pairs (a,a), (a,b), (b,a) and (b,b) are all added.
          for(int count1 = 0; count1 < win_states.size(); count1++)
            for(int count2 = 0; count2 < win_states.size(); count2++){
              w1 = win_states.get(count1);
              w2 = win_states.get(count2);
              w_pair = new WindowPair(w1,w2);
              // contains() is a linear scan, so building the set takes time quadratic in its size.
              if(!t_conf.contains(w_pair))
                t_conf.add(w_pair);
            }
        }
        win_states = null;
        expandTConf(M);
        // The pairs that expandTConf() added here belong to the starting set. Clearing the log
        // keeps resetSensors() from removing them.
        last_winPair.clear();
    }


    /**
     * Finds all window pairs that are forbidden simultaneously
     * due to unobservable events.
     *
     * Note: This code does not check to make sure the automaton
     * is a sensor map.
     */
    public void expandTConf(LantavanAutomaton M){
        State s1 = null;
        State s2 = null;
        Vector<Transition> trans1 = new Vector<Transition>();
        Vector<Transition> trans2 = new Vector<Transition>();
        Vector<Window> window_new1 = new Vector<Window>();
        Vector<Window> window_new2 = new Vector<Window>();
        Vector<Window> curWindowVec = null;
        RegExpr r1 = null;
        RegExpr r2 = null;
        // t_conf.size() is read on every pass, so pairs that addWindowPair() appends during the
        // loop are expanded too. The loop ends after a pass that adds nothing new.
        for(int i = 0; i < t_conf.size(); i++){
            s1 = t_conf.get(i).w1.state;
            s2 = t_conf.get(i).w2.state;
            // A failed lookup is ignored. The loop guards below handle a null result.
            try{
                trans1 = M.getEvents().getTransitions(s1);
            }
            catch(Exception e){
                trans1 = null;
            }
            try{
                trans2 = M.getEvents().getTransitions(s2);
            }
            catch(Exception e){
                trans2 = null;
            }
            for(int j = 0; trans1 != null && j < trans1.size(); j++)
                for(int k = 0; trans2 != null && k < trans2.size(); k++){
                    window_new1.clear();
                    window_new2.clear();
                    r1 = trans1.get(j).getLabel().getEvent();
                    r2 = trans2.get(k).getLabel().getEvent();
                    // An unobservable or switched-off event can fire unseen, so its successor
                    // windows conflict with the windows of the state it leaves.
                    if(M.isUnobserv(r1) || isSensorOff(s1, r1)){
                        window_new1 = getWindows(trans1.get(j).to, M);
                        curWindowVec = getWindows(trans1.get(j).from,M);
                        if(!window_new1.isEmpty())
                            addWindowPair(window_new1, curWindowVec, null);
                    }
                    if(M.isUnobserv(r2) || isSensorOff(s2, r2)){
                        window_new2 = getWindows(trans2.get(k).to, M);
                        curWindowVec = getWindows(trans2.get(k).from,M);
                        if(!window_new2.isEmpty())
                            addWindowPair(curWindowVec, window_new2, null);
                    }
                    // When both states take the same event, both sides move together, so their
                    // successor windows conflict with each other.
                    if(r1.equals(r2)){
                         window_new1 = getWindows(trans1.get(j).to,M);
                         window_new2 = getWindows(trans2.get(k).to,M);
                    }
                    // If only one side moved, its new windows are paired with the original window
                    // of the side that stayed, w1 or w2 of the current pair.
                    if(!(window_new1.isEmpty() && window_new2.isEmpty())){

                        if(window_new1.isEmpty()){
                            addWindowPair(window_new1,window_new2,t_conf.get(i).w1); 


                        }
                        else if(window_new2.isEmpty()){

                             addWindowPair(window_new1,window_new2, t_conf.get(i).w2);
                        }
                        else
                            addWindowPair(window_new1, window_new2,null);
                    }

              }
          }
        // removeInfeasible() may turn off more windows and call expandTConf() again. The recursion
        // is bounded because each nested call first adds a window not yet in sensor_off.
        removeInfeasible(M);
    }

    /**
     * Removes infeasible links in the t_conf map between windows in which only one must
     * shut off.
     *
     */
    public void removeInfeasible(LantavanAutomaton M){
      Window w1;
      Window w2;
      
      for(int i=0;i<t_conf.size();i++){

      w1=t_conf.get(i).w1;
      w2=t_conf.get(i).w2;

        // For a pair that shares an event but not a state, an off w1 forces w2 off too. Conflicts
        // are then expanded again from the new sensor set.
        if((w1.e).equals(w2.e))
          if(!((w1.state).equals(w2.state))){
            if(sensor_off.contains(w1)){
              if(!sensor_off.contains(w2)){

                turnOffWindow(w2);
                expandTConf(M);
              }
            }
          }

      }
    }


    /**
       Adds a window pair to list of forbidden pairs.
    */
    private void addWindowPair(Vector<Window> winVec1, Vector<Window>winVec2, Window win){
       // When one vector is empty, each window of the other is paired with win in both orders.
       // Otherwise every cross pair is added in both orders. The reverse pair is tried only when
       // the forward pair was new, and every added pair is logged in last_winPair for
       // resetSensors().
       if(winVec1.isEmpty() && winVec2.isEmpty())
          return;
       if(winVec1.isEmpty()){
           for(int i = 0; i < winVec2.size(); i++){
               Window window2 = winVec2.get(i);
               WindowPair w_pair_new = new WindowPair(win, window2);
               if(!t_conf.contains(w_pair_new)){
                   t_conf.add(w_pair_new);
                   last_winPair.add(w_pair_new);
                   w_pair_new = new WindowPair(window2,win);
                   if(!t_conf.contains(w_pair_new)){
                       t_conf.add(w_pair_new);
                       last_winPair.add(w_pair_new);
                   }
               }
           }
           return;
       }
       if(winVec2.isEmpty()){
           for(int i = 0; i < winVec1.size(); i++){
               Window window1 = winVec1.get(i);
               WindowPair w_pair_new = new WindowPair(win, window1);
               if(!t_conf.contains(w_pair_new)){
                   t_conf.add(w_pair_new);
                   last_winPair.add(w_pair_new);
                   w_pair_new = new WindowPair(window1,win);
                   if(!t_conf.contains(w_pair_new)){
                       last_winPair.add(w_pair_new);
                       t_conf.add(w_pair_new);
                   }
               }
           }
           return;
       }
       for(int i = 0; i < winVec1.size(); i++)
           for(int j = 0; j < winVec2.size(); j++){
               Window window1 = winVec1.get(i);
               Window window2 = winVec2.get(j);
               WindowPair w_pair_new = new WindowPair(window1,window2);
               if(!t_conf.contains(w_pair_new)){
                   t_conf.add(w_pair_new);
                   last_winPair.add(w_pair_new);
                   w_pair_new = new WindowPair(window2,window1);
                   if(!t_conf.contains(w_pair_new)){
                       last_winPair.add(w_pair_new);
                       t_conf.add(w_pair_new);
                   }
             }
       }
    }


    /**
     * Windows are matched by state and event only. Unlike Window.equals(), windows that differ
     * only in n or s count as the same sensor.
     */
    public boolean isWindowOff(Window window){
        return isSensorOff(window.state, window.e);
    }


    private boolean isSensorOff(State s, RegExpr r){
        if(sensor_off == null || sensor_off.size() == 0)
            return false;
        Window w = null;
        for(int i = 0; i < sensor_off.size(); i++){
            w = sensor_off.get(i);
            if(w.state.equals(s) && w.e.equals(r))
                return true;
        }
        return false;
    }
    /**
   * Returns the transitions of all windows whose sensors are off,
   * collected in a single inner vector.
   *
   */
   public Vector<Vector<Transition>>  getPolicy(LantavanAutomaton M){
     // Exactly one inner vector is always returned, and it is empty when no sensor is off. Off
     // windows with no matching transition add nothing.
     Vector<Vector<Transition>> policy = new Vector<Vector<Transition>>();
     Vector<Transition> innerVector = new Vector<Transition>();

     for(int i = 0; i < sensor_off.size(); i++){

       Vector<Transition> trans = M.getEvents().getTransition(
                 sensor_off.get(i).state,sensor_off.get(i).e);

     if(trans != null){

       for (int j=0; j<trans.size();j++){

         innerVector.add(trans.get(j));
       }
     }
   }

     policy.add(innerVector);

     return policy;
   }


    private Vector<Window> getWindows(State s, LantavanAutomaton M){
      // Windows from window_order come first, then the unobservable windows of size 1. M is not
      // used.
      Vector<Window> v = new Vector<Window>();

      //Iterate through every window, and return an array of windows
      // with state s
      for(int i = 0; i < window_order.size(); i++)
        if(window_order.get(i).state.equals(s))
          v.add(window_order.get(i));
      for(int i = 0; i < unObservableWindows.size(); i++)
        if(unObservableWindows.get(i).state.equals(s))
          v.add(unObservableWindows.get(i));

      return v;

    }


    /**
     * Generates a window of size 1 for every unobservable event
     *
     */
    private Vector<Window> getUnobservableWindows(LantavanAutomaton M){
      // One window is made per unobservable transition, so two such transitions on the same event
      // from one state give equal windows twice. States whose transition lookup throws are
      // skipped.
      Vector<Window> v = new Vector<Window>();
      for(int i = 0; i < M.getStates().size(); i++){
        Vector<Transition> trans;
        try{
            trans = M.getEvents().getTransitions(
              M.getStates().get(i));
        }
        catch(Exception E){
          continue;
        }
        for(int j = 0; j < trans.size(); j++){
          if(M.isUnobserv(trans.get(j).getLabel().getEvent())){
            v.add(new Window(M.getStates().get(i), 1,
                             new Vector<>(),trans.get(j).getLabel().getEvent()));
          }
        }
      }
      return v;
    }


    /** Returns the current window size
     */
    public int winSize(){
      return window_order.size();
    }

    /** Returns a Window of the index i
     */
    public Window getWindow(int i){
      if(window_order.isEmpty() || i < 0 || i >= window_order.size())
        return null;
      else
        return window_order.get(i);
    }


    /** Returns the current sensor_off size
     */
    public int sensorOffSize(){
      return sensor_off.size();
    }

    /** Returns the sensor_off at index i
     */
    public Window getSensorOff(int i){
      if(sensor_off.isEmpty() || i < 0 || i >= sensor_off.size())
        return null;
      else
        return sensor_off.get(i);
    }


    /**
       Turns off window specified by w.
    */
    public void turnOffWindow(Window w){
      // The window is recorded in last_off so that resetSensors() can undo the change.
      last_off.add(w);
      if(!sensor_off.contains(w)){
        sensor_off.add(w);
      }
      sensor_on.remove(w);
    }


    /**
       Resets sensor changes that haven't been kept by calling
       keepSensorChanges().
    */
    public void resetSensors(){
        // This undoes everything since the last keepSensorChanges(): logged windows move back to
        // sensor_on and logged pairs leave t_conf. removeAll drops every equal entry, not just
        // one.
        sensor_off.removeAll(last_off);
        sensor_on.addAll(last_off);
        last_off.clear();
        t_conf.removeAll(last_winPair);
        last_winPair.clear();

    }


    /**
       Keeps sensor changes. If resetSensors() was called, then
       this function is ignored.
    */
    public void keepSensorChanges(){
        // The undo logs are forgotten, so a later resetSensors() keeps these changes.
        last_off.clear();
        last_winPair.clear();
    }



    /**
       Determines if a window is in D.
    */
    public boolean isInD(Window w){
      return D.contains(w);
    }


    /**
       Adds a window to D.
    */
    public void addToD(Window w){
      // D holds each window at most once.
      if(!D.contains(w))
        D.add(w);
    }











}
