package lantavan;

/**
   This is how LANTAVAN looks at the link structure inside a
   transition matrix.<br><br>
   <p>
   &#916 : &ltTRANSITIONLABEL&gt &rarr &ltSTATE&gt <br>
   &#916(&ltSTATE&gt,&ltTRANSITIONLABEL&gt) &rarr &ltSTATE&gt</b>
   <p>
   Users manipulate elements of transition matrices by accessing
   them with instances of this class. The items contained in the
   transition matrix will always be a copy, or clone of the data
   entered into those matrices.

   @see TransitionMatrix
*/

public class Transition{

	protected TransitionLabel label;
	protected State from;
	protected State to;

    /**
     * This is false until setLegality() is called.
     */
    private boolean legality;//variable to mark it's presence in a given controller

/**
   Constructs a transition given the from <code>State</code>,
   the to <code>State</code>, and the <code>label</code> arguments.

*/

	public Transition(State f, State t, RegExpr r){
		label=new TransitionLabel(r);
		from=new State(f);
		to=new State(t);
	}


/**
   Constructs a transition given <code>String</code> arguments.
   If any argument cannot be constructed, a new <code>
   Exception</code> is thrown and no changes are made to
   this transition.

   @exception Exception Forwards exceptions thrown by other
   constructors.
*/

	public Transition(String f, String t, String r)throws Exception{
		label=new TransitionLabel(r);
		from=new State(f);
		to=new State(t);
	}
	

	/**
	 * r is copied together with its time spec.
	 */
	public Transition(State f, State t, TransitionLabel r){
		label=new TransitionLabel(r, r.getTimeSpec());
		from=new State(f);
		to=new State(t);
	}

/**
   Constructs a transition that is exactly the same as
   the specified transition.
*/

	public Transition(Transition t){
		label=t.getLabel();
		from=new State(t.getFromState());
		to=new State(t.getToState());
	}


/**
   Makes and returns a copy of a specified instance of
   this object.
*/

	public Object clone(){
		Transition temp=new Transition(new State(from),
		                               new State(to),
		                               label);
		return temp;
	}


/**
   Sets the <b>from state</b> of this object. This is
   the predecessor state.
*/

	public void setFromState(State f){
		from=new State(f);
	}
	

/**
   Sets the <b>to state</b> of this object. This is the
   successor state.
*/

	public void setToState(State t){
		// The given object itself is kept, unlike setFromState(), which wraps it in a new State.
		to=t;
	}


/**
   Sets the transition label for this object. The label
   is either an alphabetic character, or the epsilon character,
   &#8709.
*/

	public void setLabel(RegExpr r){
		label=new TransitionLabel(r);
	}


	public void setLabel(TransitionLabel r){
		// The given label is kept, including its TimeSpec, unlike setLabel(RegExpr).
		label=r;
	}


/**
   Returns a new <code>State</code> object. This is the
   <b>predecessor state</b> of this object.
*/

	public State getFromState(){
		return new State(from);
	}
	

/**
   Returns a new <code>State</code> object. This is the
   <b>successor state</b> of this object.
*/

	public State getToState(){
		return new State(to);
	}   


/**
   Returns a <code>TransitionLabel</code>. This is the
   <b>transition label</b> of this object.
*/

   	public TransitionLabel getLabel(){
		return new TransitionLabel(label, label.getTimeSpec());
	}   


    /**
       This returns true if the State s is the destination of this Transition.
      */

      public boolean goesToState(State s){
        if(s.equals(to)) return true;
        else return false;
      }


/**
   Returns <code>true</code> if and only if this object
   is an active transition from state <code>st</code>. This
   is determined by going to that state, then taking a transition
   through label <code>r</code>.
   <p>Example :
   <pre>
			<b>RegExpr r1=new RegExpr("a");<br>
			RegExpr r2=new RegExpr("q0");<br>
			State s1=new State("u");<br>
			State s2=new State("z");<br>
			Transition t=new Transition(s1,s2,r1);</b>
	</pre>

	With this example, the statement <b>t.transitionExist
	(r2,r1);</b> would produce an evaluation of <b>false</b>,
	because the transition <b>t</b> does not originate from
	state <b>q0</b>, even though the label "a" is part of the
	transition. Likewise, <b>t.transitionExist(s2,r2);</b>
	would return <b>false</b> because the transition label
	"q0" does not match the label "a" in <b>t</b>.
	
*/

	public boolean transitionExist(State st, RegExpr r){
		// The from state is matched by its string form, not by equals(). Label equality ignores
		// any TimeSpec.
		if(st.toString().equals(from.toString())&&
		   label.equals(new TransitionLabel(r)))
			return true;
		else
			return false;
	}


/**
   Returns the resulting <code>State</code> that is the
   result of doing a transition originating from <code>
   st</code>, by means of a transition through label <code>
   r</code>. If the transition does not exist, a <code>null</code>
   value is returned.
*/
	
	public State doTransition(State st, RegExpr r){
		// This returns the stored to state itself, unlike getToState().
		if(transitionExist(st,r))
			return to;
		else
			return null;
	}


/**
   Returns <code>true</code> if and only if the transition label
   only refers to a single observable event, not an expression.
*/

	public boolean isBasicTransition(){
		return label.isBasic();
	}


/**
   Returns <code>true</code> if and only if the transition label
   refers to the null event <code>epsilon</code>.
*/

	public boolean isEpsilon(){
		return label.isEpsilon();
	}


/**
   Returns <code>true</code> if and only if this object is
   exactly the same as the specified <code>Transition</code>
   object.
*/

	public boolean equals(Object t){
    Transition tr;
		
		if(this==t) return true;
    
		if(t==null) return false;
		
		try{
			tr=(Transition)t;
		}
    
    catch(ClassCastException cce){
			return false;
		}
    
		// Labels are compared with TransitionLabel.equals(), so transitions that differ only in
		// TimeSpec are equal.
		if(!tr.getFromState().equals(from)) return false;
    
		if(!tr.getToState().equals(to)) return false;
    
		if(!tr.getLabel().equals(label)) return false;
    
		return true;
    
	}

/**  Overrides Object's hashCode
  */

  public int hashCode(){
    int result=0;
    // This uses the same three fields as equals(). Expanded, it is to*2209 + from*47 + label, with
    // int overflow wrapping.
    result=to.hashCode();
    result=47*result + from.hashCode();
    result=47*result + label.hashCode();
    return result;
  }


/**
   Returns a <code>String</code> representation of
   this object. The pertinent information is displayed
   in the following order: <tt>FROM_STATE -> TO_STATE
   by RegExpr</tt>.
   <p>
   For example:
   <DD><tt>q0 -> q1 by sigma</tt>
   <DD><tt>q1 -> q3 by Z</tt>
   
   @see RegExpr
*/

	public String toString(){
		// For example, "q0->q1 by a", with no spaces around the arrow. A label with a TimeSpec
		// adds that spec's text after " | ".
		return new String(from.toString()+"->"+
		                  to.toString()+
		                  " by "+label.toString());
	}


  public boolean getLegality(){
    return legality;
  }

  public void setLegality(boolean legal){
    legality = legal;
  }

}
