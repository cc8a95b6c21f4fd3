package lantavan;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class for storing the state that maintains the state of the plant as well as the estimate of the
 * plant from the perspective of an observer.
 */
public class StateEstimate  extends State
{
    private Vector<State> obs;

    public static final String NOT_A_STATE = "Provided Input is not a State!";

    /** Basic constructor for a state estimate with no observer states.

       @param s : basic string 
       */
    public StateEstimate( String s ) throws Exception
    { 
      super( s );
      obs = new Vector<State>();
    }

    public StateEstimate( State plantState, Vector<State> observerStates ) throws Exception
    {
        super(plantState);
        // The caller's vector is kept, not copied, so later changes to it show up in this
        // estimate.
        obs = observerStates;
    }

    public void setPlantState(State s) 
    { 
      // Only the plant name changes; the observer states are kept.
      super.name = s.toString();
    }

	public void addObserverState(State state)
	{
		obs.add(state);
	}

	public boolean deleteObserverState(State o)
	{
		if(obs.contains(o))
		{
			// Only the first equal entry is removed.
			obs.remove(o);
			return true;
		}

		return false;
	}

	public int numObservers()
	{
		return obs.size();
	}

	public State convertToMAState()
	{
		// The State(StateEstimate) constructor is chosen as the more specific overload, so the
		// name becomes the full "{p|x|y}" form, not the plant name alone.
		State s = new State(this);
		return s;
	}

	/**
	 *   Returns: {plantStateName|state1|state2|...|stateN}
	*/ 

	public String toString()
	{
		// Plant "p" with observers x and y gives "{p|x|y}"; with no observers it gives "{p}".
		String temp = new String("{");

		//Add the plant state
		temp += name;

		//Append the name of each state
		for(int i =0; i < obs.size(); i++)
		{
			if(i==0) temp+="|";
			State s = obs.elementAt(i);
			String dump = s.toString();
			temp += dump;

			if(i+1 < obs.size())
				temp += "|";
		}

		temp+="}";
		return temp;
	}

	/** returns the plant state name. */
	public String getPlantStateName()
	{
	  return name;
	}

	/** returns a (shallow) copy of the plant state */
	public State getPlantState()
	{
	  try
	  {
	    State s = new State( name );
	    return s;
	  }
	  catch( Exception cce )
	  {
	    return null;
	  }
	}

	/** returns a copy of the list of estimates maintained
                by this structure.  */
	public Vector<State> getEstimates()
	{
	  // This is a new vector holding the same State objects.
	  Vector<State> obsClone = new Vector<State>();

	  for( State state : obs )
	    obsClone.add( state );

	  return obsClone;
	}

	public boolean equals(Object o)
	{
		StateEstimate snew;
		
		if (this == o) return true;
		if ((o == null)) return false;
	        
		try
		{
			// A plain State with the same name fails the cast and compares unequal. Observers are
			// compared in order. The inherited name-based hashCode stays consistent, since equal
			// estimates share a name.
			snew = (StateEstimate) o;
		}
		catch (ClassCastException cce)
		{
			return false;
		}

		//Verify the plant states are equal
		if(!name.equals( snew.getPlantStateName() ) )
			return false;

		//Verify that the observers are the same
		if( !obs.equals( snew.getEstimates() ) )
		  return false;

		//If all checks pass, return true
		return true;
	}

	/**
	Requests a properly formatted string which represents the
	current state estimate maintained by this estimate structure.

	@param s : string which represents the State Estimate
	@throws Exception : will be thrown if the String which
	       was passed in did not represent a Valid
	       StateEstimate according to our definition.
	*/
	public static StateEstimate parseIntoEstimate( String s ) throws Exception
	{
	  // Tokens between '{' are cleaned, and the first becomes the plant state and the rest the
	  // observers. Any later failure is rethrown with the generic parse message.
	  StringTokenizer buffer = new StringTokenizer(s,"{");

	  String parse_error = new String("Parsing Error Occured");

	  Vector<String> v = new Vector<String>();

	  if(s.indexOf(",,") > -1)
	    throw new Exception( parse_error+"284" );


	  while( buffer.hasMoreTokens() )
	  {
	    String temp_string = buffer.nextToken();
	    StringBuffer temp_buff = new StringBuffer(temp_string);

	      //remove all the superfluous characters
	    for(int i =0; i < temp_buff.length(); i++)
	    {
	      char c = temp_buff.charAt(i);
	      if( c == '|' )
	      {
		if( (i==0) || (i+1)==temp_buff.length() )
		  temp_buff.deleteCharAt(i);
		else continue;
	      }
	      if(c == '{' && temp_buff.length() == 1)
		  throw new Exception( parse_error+"302" );

	      if(c == '{' && i == 0)
		temp_buff.deleteCharAt(i);
	      else if( c == '{' && i != 0 )
		throw new Exception( parse_error+"308" );
	      else if( c == '}' && i+1 == temp_buff.length() )
		temp_buff.deleteCharAt(i);
	      else if( c==')' && i+1 < temp_buff.length())
		throw new Exception( parse_error+"316" );
	      else if(i == 0 && s.indexOf(temp_string)!=1)
	      {
                temp_buff.insert(0,"{");
		i++;
	      }
	      else if(c=='}' && i+2 == temp_buff.length())
	      {
		i++;
		c = temp_buff.charAt( i );
		if(c == '}' || c == '|')
                  temp_buff.deleteCharAt( i );
		else
		{
		  throw new Exception( parse_error+"335" );
		}
		break; //End of string
	      }
	    }

	    v.add( temp_buff.toString() );
	  }

	  Vector<State> obs_states = new Vector<State>();
	  State plantState = new State("DEFAULT");
	  try
	  {
	    for(int i =0; i < v.size(); i++)
	    {
	      String temp_string = v.elementAt(i);
	      if(i==0)
                plantState=new State(temp_string);
	      else
                obs_states.add( new State(temp_string) );
	    }

	    // If no token was read, the plant keeps this placeholder name and the parse fails. A plant
	    // literally named "DEFAULT" is rejected too.
	    if(plantState.hasName("DEFAULT"))
		throw new Exception("ERROR");
	    
	    StateEstimate est = new StateEstimate(plantState,obs_states);
	    return est;
	  }
	    catch(Exception err)
	  {
	      throw new Exception(parse_error);
	  }
	}


	/**
	Finds the values which provide equivalent entries inside the 
	estimates maintained by the State Estimates.
	@params est2: StateEstimate which we are comparing this one to.
	@return     : The vector returned will be of the same size, with
	   TRUE flag indicating the spot is the same, FALSE indicating it isn't.
	*/
	public boolean[] findEquivalence( StateEstimate est2 )
	{
	  Vector<State> v = est2.getEstimates();

	  // The length follows this estimate's observers. If est2 has fewer, elementAt throws
	  // ArrayIndexOutOfBoundsException.
	  boolean[] result = new boolean[ obs.size() ];
	  for(int i =0; i < obs.size(); i++)
	  {
	      State one = obs.elementAt(i);
	      State two = v.elementAt(i);

	      result[i] = one.equals(two);
	  }

	  return result;
	}
	
}
