package lantavan;

/** This is a class which is used to perform core operations
    that need to be done on two STATES.  A pair can be formed,
    and it is possible to operate on them.
  */
public class StatePair
{
    public State first;
    public State second;
    private String name;
    
    public StatePair(State f, State s)
    {
	// Copies are taken, so later renaming of the given states does not affect the pair.
	first = new State( f );
	second = new State( s );
	setName();
    }
    
    public StatePair(StatePair s)
    {
	first = new State( s.first );
	second = new State( s.second );
	setName();
    }

    /**
     * The name is not refreshed, so getName keeps the earlier order until setName is called.
     */
    public void flip()
    {
	State temp = first;
	first = second;
	second = temp;
    }

    public State combineStates()
    {
      try 
      {
        // When combining fails, this returns null.
        State result = State.combineStates( first, second );
        return result;
      } catch( Exception e ) { return null; }
    }
    
    public boolean equals(Object s)
    {
	StatePair snew;
	
	if (this == s) return true;
	if ((s == null)) return false;
	
	try
	{
	    snew = (StatePair) s;
	}
	catch (ClassCastException cce)
	{
	    return false;
	}
	
	if( !first.equals( snew.first ) )
	  return false;
	
	if( !second.equals( snew.second ) )
	  return false;
	
	return true;
    }
    
    public int hashCode()
    {
	int result = 0;
	// first's hash mod 49 (range -48..48) is scaled by 46340 (the integer square root of
	// Integer.MAX_VALUE), and overflow wraps. For example, 100 gives 2, then 92680 plus second's
	// hash. The order matters, as in equals.
	result = first.hashCode() % 49;
	result = (int) StrictMath.sqrt( (double) Integer.MAX_VALUE) * result + second.hashCode();
	return result;
    }

    public String getName(){    return name; }
    public void setName(){
      name = "{" + first.getName() + "," + second.getName() + "}";
    }
    
    /**
       Converts the StatePair into the appropriate
       string representation to be used to display output
       to the user.  It shows "{"+first+", "+second+"}".
    */
    public String toString()
    {
	// Unlike getName's "{a,b}", this has a space: "{a, b}".
	return "{"+first.name+", "+second.name+"}";
	
    }
}
