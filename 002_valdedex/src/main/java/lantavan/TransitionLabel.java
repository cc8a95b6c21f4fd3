/*
 * Pairs a regular expression with an optional TimeSpec bound; the time spec only shows in
 * toString, while equals and getEvent work on the expression alone.
 */
package lantavan;

public class TransitionLabel extends RegExpr {

	private TimeSpec specification;
   public static final String INVALID_REGEXPR = "Not a valid Regular Expression";


	public TransitionLabel(String s){   	
	  super(s);
     specification = null;
	}
	public TransitionLabel(RegExpr r){
	  super(r);
     specification = null;
}	


	public TransitionLabel(String s, TimeSpec t) throws Exception{
      super(s);
		specification = t;
	}


	public TransitionLabel(RegExpr r, TimeSpec t){
      super(r);
		specification = t;
	}


	public void setTimeSpec(TimeSpec t){
		specification = t;
	}


	/**
	 * Builds a new plain RegExpr from the expression, dropping any time spec.
	 */
	public RegExpr getEvent(){
		return new RegExpr(expression);
	}


	public TimeSpec getTimeSpec(){
		return specification;
	}


   public String toString(){
      String temp = new String("");
      temp += expression;
      // With no time spec the label prints as the bare expression, for example "a"; otherwise as
      // "a | " plus the spec's text.
      if(specification != null){
         temp += " | ";
         temp += specification.toString();
      }
      return temp;
   }

	
	/** Overrides Object's .equals() comparison. As such,
	 *  if either object is null, false is returned without
	 *  error or processing.
	 */
	
	public boolean equals(Object o){
		TransitionLabel t;
		
		if(this==o) return true;
		if(o==null) return false;
		
		try{
			t=(TransitionLabel)o;
		}
		catch(ClassCastException cce){
			return false;
		}
		// The time spec is ignored, so labels with the same expression but different bounds are
		// equal.
		return t.getExpression().equals(expression);
	}


	public Object clone(){
		try{
         // The new label shares this label's TimeSpec object; a failing constructor yields null.
         TransitionLabel t=new TransitionLabel(expression, specification);
			return t;
		}
		catch(Exception e){
			return null;
		}
	}

}
