package lantavan;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Pattern;

/** Namesake class for state names.
    A state name may be a simple name or a compound name
    made up of several state names.
*/
public class State
{

  //The following vars, up to validName, are based on the following:
  //    Definition: any block comprised of a sequence of "one or more"
  //                body entries is called a "body block".
  //
  //    Definition: an event name is a string comprised of at least 1
  //                character drawn from the following set:
  //                [A-Z], [a-z], [0-9], and '_'.
  //
  //   Definition: a body entry is comprised of an event name followed
  //               by zero or more trailing blanks.
  //
  //    Definition: a compound state is comprised of a an opening curly
  //                brace '{', followed by a body block, followed by a
  //                closing curly brace '}'.
  //
  //    Definition: a term is either a body entry or a compound 
  //                state.  A term is a string comprised of leading
  //                zero or more blanks, then a body entry or compound
  //                state, the zero or more trailing blanks.
  //
  //    Definition: a term-block is comprised of a sequency of one or
  //                more terms separated by commas.
  //
  //    Definition: a full-name is comprised of an opening parenetheses
  //                "(", followed by a term-block, followed by a closing
  //                parentheses ")".
  //
  //    Definition: a State name is either a term, a compound state,
  //                or a full-name.
  private static String whiteSpace         = "[\\W]*";
  /**
   * These patterns are used only by the myValid* checks; setName relies on isValidName instead.
   * whiteSpace matches any non-word characters, not just blanks.
   */
  private static String literal            = "[\\w_]+";
  static String wsLit              = whiteSpace + literal + whiteSpace;
  static String commaLit           = wsLit + ",";
  static String literalList        = "[" + commaLit + "]*" + wsLit;
  static String compoundLit        = "\\{" + literalList + "\\}";
  static String term               = "(" + wsLit + "|" + compoundLit +")";
  static String commaTerm          = term + ",";
  static String termList           = "[" + commaTerm + "]*" + term;
  static String full               = "\\(" + termList + "\\)";
  static String validName          = "(" + full + "|" + wsLit + "|" + compoundLit + ")";

  public static final String DEAD          = "DEAD";
  protected String name;

  public State(String s)
  {
    // Names are not validated here. Only setName checks them.
    name = new String(s);
  }

  public State(State s)
  {
    name = s.getName();
  }

  protected State(StateEstimate s)
  {
    // The name becomes the estimate's "{plant|obs1|...}" form.
    name = new String( s.toString() );
  }

  public final  String getName()
  { 
    return new String(name);
  }
  
  /**
   * On an invalid name this throws and keeps the old name.
   */
  public void setName(String s) throws Exception
  {
    if( isValidName(s) )    
      name = new String(s);
    else
      throw new Exception("Invalid State Name"); 
 }

  /** Note: names are only allowed to be equal if their states
      have the same EXACT NAME.
      @param S : state we are comparing against
      @return  : boolean equivalence (see above)
  */
  public boolean equals(Object s)
  {
    State snew;
    
    if (this == s) return true;
    if ((s == null)) return false;
    
    try
    {
       snew = (State) s;
    }
    catch (ClassCastException cce)
    {
      return false;
    }
   
    // Equality and hash use the exact name string, so "{a,b}" and "{b,a}" differ. That is why
    // combineStates builds sorted names.
    return name.equals(snew.getName() );
  }

  public int hashCode()
  {
    return name.hashCode();
  }

  /**
   * This always yields a plain State, even when called on a StateEstimate, so no observer list is
   * carried over.
   */
  public Object clone()
  {
    try
    {
      State s = new State( this );
      return s;
    }
    catch( Exception e )
    {
      return null;
    }
  }

  protected static boolean myValidLiteral(String s)
  {
    if( s == null )
    {
      return false;
    }
    if( Pattern.matches(wsLit,s) )
      return true;
    else
      return false;
  }
  
  protected static boolean myValidCompoundLiteral(String s)
  {
    if( s == null )
    {
      return false;
    }
    if( Pattern.matches(compoundLit,s) )
      return true;
    else
      return false;
  }
  
  
  /**
   * Uses the Regular Expression matching functions built into java to
   * check for adherence of the string to the pattern of a valid state name.
   * @param s The string to be tested for whether it is a valid state name or not.
   * @return true if the provided string matches pattern for a valid state name, otherwise false.
   */
  public static boolean myValidName(String s)
  {
    if( s == null )
    {
      return false;
    }
    if( Pattern.matches(validName,s) )
      return true;
    else
      return false;
  }

  /**
   * Checks if a name provided is a valid state name: curly braces must be
   * balanced and commas may only appear inside braces.
   * @param s The string to be tested for whether it is a valid state name or not.
   */
  public static boolean isValidName(String s)
  {
    Vector<Character> allowableCharacters = new Vector<Character>(2);
    Stack<Character> balancedBrackets = new Stack<Character>();
    allowableCharacters.add(new Character('_'));
    allowableCharacters.add(new Character('-'));

    // Braces must balance and commas may only appear inside them: "{a,{b,c}}" passes, "a,b" and
    // "}{" fail. Other characters are not checked, "" is valid, and null throws
    // NullPointerException.
    for(int i = 0; i < s.length(); i++)
    {
      Character ch = new Character(s.charAt(i));
      if(ch.charValue() == '{')
        balancedBrackets.push(ch);
      else if(ch.charValue() == '}')
      {
        if(balancedBrackets.empty())
          return false;
        balancedBrackets.pop();
      }
      else if(ch.charValue() == ',')
        if(balancedBrackets.empty())
          return false;
    }
    return balancedBrackets.empty();
  }

  /**
   * Splits a compound state name "{a,b,...}" into its component names.
   * A simple name is returned as the only element.
   */
  public Vector<String> getCompositeStates() throws Exception
  {
    //Function to separate the combination state into its parts
    Vector<String> compositeStates = new Vector<String>();
    StringBuffer buffer = new StringBuffer(name);
    int start = 0;
    // An empty name throws StringIndexOutOfBoundsException here.
    char c = buffer.charAt(0);

    if( c != '{' )
    {
      compositeStates.add( buffer.toString() );
    }
    else
    {
      start = 1;

      // Every comma splits, because nesting is not tracked: "{a,{b,c}}" gives "a", "{b", "c}". The
      // last part is kept only when '}' is the final character, so "{a,b" gives only "a".
      for(int i = 2; i < buffer.length(); i++)
      {
        c = buffer.charAt(i);
        if( c == ',' )
        {
          String temp = buffer.substring(start, i);
          compositeStates.add(temp);
          start = i + 1;
        }
        else if( c == '}' && i + 1 == buffer.length() )
        {
          String temp = buffer.substring(start, i);
          compositeStates.add(temp);
        }
      }
    }

    return compositeStates;
  }
  
  
  public String toString()
  { 
    return name;
  }

  /**
   * Uses getCompositeStates() function to split the State into the individual
   * parts that represent it, based on its name.  Then checks whether something
   * represents part of the individual name and the returns the value.
   * @param s	
   * @return true if "s" is a composite state in the name of "this", false otherwise.
   * @throws Exception	Catches problems getting substates from name
   */
  public boolean containsCompositeState( String s ) throws Exception
  {
    return this.getCompositeStates().contains( s );
  }

  /**
   * Determines whether this State has the givenName.  This is NOT for use with performing
   * equality.  Ths is solely for the purpose of comparing names.
   * @param name The name we are comparing against.
   * @return TRUE if name is equals to this states name, false otherwise.
   */
  public boolean hasName(String name){
    return this.name.equals(name);
  }
  
  /**
   * This merges the component names into state1's list without duplicates. The list is sorted only
   * if state1's parts already are: "{a,c}" with "b" gives "{a,b,c}". Equal states return a copy.
   */
  public static State combineStates(State state1, State state2) throws Exception
  {
    if( state1.equals( state2 ) ) return new State( state1 );
    Vector<String> state1Names = state1.getCompositeStates();
    Vector<String> state2Names = state2.getCompositeStates();

    //Insert all elements from state2Names into state1Names
    Enumeration<String> e = state2Names.elements();
    while( e.hasMoreElements() )
    {
      String tempString = e.nextElement();
      int i = 0;
      while( i < state1Names.size() )
      {
        if( tempString.compareTo( state1Names.elementAt( i ) ) > 0 )
          i++;
        else
        {
          //make sure that we aren't inserting a duplicate
          if( !state1Names.contains( tempString ) )
          {
            state1Names.insertElementAt( tempString, i );
          }
          break;
        }
      }
      //greater than every existing name: append at the end
      if( i == state1Names.size() )
        state1Names.add( tempString );
    }

    String tempString = new String("{");
    e = state1Names.elements();
    while( e.hasMoreElements() )
    {
      tempString += e.nextElement();
      if( e.hasMoreElements() )
        tempString += ",";
    }
    tempString +="}";
    return new State( tempString );
  }

  /**
   * The argument's toString is matched, so a StateEstimate is looked up by its "{plant|...}" form.
   */
  public boolean containsCompositeState( State s ) throws Exception
  {
    Vector<String> names = this.getCompositeStates();
    return names.contains( s.toString() );
  }

}
