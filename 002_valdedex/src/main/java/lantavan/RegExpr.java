package lantavan;

import java.util.Vector;

/**
 * A class for Regular Expressions
 */
public class RegExpr {
	
	public static final RegExpr EPSILON = new RegExpr("e");
	public static final RegExpr NULL = new RegExpr("@");
	public static final String OPEN_BRACKET = "(";
	public static final String CLOSE_BRACKET = ")";
	public static final String UNION = "+";
	public static final String STAR = "*";
	
	/** Constructor 
	 * 
	 * Constructs a regular expression from an input string defined
	 * in standard infix notation.  Also validates the syntax of the
	 * regular expression - if it is invalid assigns an empty string to expression.
	 * @param	s:	string representing a regular expression
	 */
	public RegExpr(String s){
		// Invalid input, including null or "", leaves an empty expression instead of throwing, so
		// callers test isEmpty().
		if(isRegExpression(s))
			expression = s;
		else
			expression = new String();
	}
	
	/** Default constructor */
	public RegExpr(){
		expression = new String();
	}
	
	/** Constructs a regular expression from the contents of a string buffer, validated as above.*/
	public RegExpr(StringBuffer s){
		if(isRegExpression(s.toString()))
			expression = s.toString();
		else
			expression = new String();
	}
	
	/**
	 * Constructs a copy of the provided regular expression.
	 * @param r: 	reference to the regular expression that will be copied.
	 */
	public RegExpr(RegExpr r){
		// The copy is not revalidated.
		expression = new String(r.getExpression());
	}
	
	/**
	 * This returns a String copy of the expression, not a RegExpr.
	 */
	public Object clone(){
		return new String(expression);
	}
	
	/**     returns a string representation of the regular expression */
	public String getExpression(){
		return new String(expression);
	}
	
	/**
	 * Determines whether the underlying expression is equivalent to epsilon or not.
	 * @return	true if the expression is the string "e", otherwise false.
	 */
	public boolean isEpsilon(){
		return expression.equals(EPSILON.getExpression());
	}
	
	/**
	 * Performs the regular union operation on this expression and the reg expression passed
	 * in as a parameter.  The result replaces the current regular expression.
	 * @param	r: expression which we are performing union on.
	 */
	public void union(RegExpr r){
		// Both operands are bracketed so precedence is kept: "a" union "b*" gives "(a)+(b*)". The
		// operand is not validated.
		String result = new String(OPEN_BRACKET);
		result = result.concat(expression);
		result = result.concat(CLOSE_BRACKET);
		result = result.concat(UNION);
		result = result.concat(OPEN_BRACKET);
		result = result.concat(r.getExpression());
		result = result.concat(CLOSE_BRACKET);
		expression = result;
	}
	
	/**
	 * On invalid input this returns false and leaves the expression unchanged.
	 */
	public boolean union(String s){
		if(isRegExpression(s)){
			RegExpr temp = new RegExpr(s);
			union(temp);
			return true;
		}
		
		else
			return false;
	}
	
	/**
	 * No brackets are added, so a union operand must already be bracketed: "a+b" then "c" gives
	 * "a+bc".
	 */
	public void concat(RegExpr r){
		expression = expression.concat(r.getExpression());
	}
	
	public boolean concat(String s){
		if(isRegExpression(s)){
			expression = expression.concat(s);
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Performs the regular star operation on this expression.  The result is stored in the 
	 * expressions primary storage string.
	 */
	public void star(){
		// The whole expression is bracketed before the star: "ab" gives "(ab)*".
		String temp = new String(OPEN_BRACKET);
		temp = temp.concat(expression);
		temp = temp.concat(CLOSE_BRACKET);
		temp = temp.concat(STAR);
		expression = temp;
	}
	
	public boolean isEmpty(){
		if(expression.length() == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Checks whether one RegExpr is "less than" another based on their
	 * alphabectical order.  The empty expression is treated as the least RegExpr.
	 * @param r: RegExpr to be compared to (Assumed to be a basic RegExpr)
	 * @return true is expression "is less than r", or false if expression is
	 * "greater than or equal to" r.
	 */
	public boolean isLessThan(RegExpr r){
		// Only the first characters are compared, so "ab" and "ac" are neither less nor greater
		// than each other. An empty expression orders lowest.
		if(r.isEmpty())
			return false;
		else if(isEmpty())
			return true;
		else if(expression.charAt(0) < r.getExpression().charAt(0))
			return true;
		else
			return false;
	}
	
	public boolean isGreaterThan(RegExpr r){
		if(r.isEmpty())
			return true;
		else if(isEmpty())
			return false;
		else if(expression.charAt(0) > r.getExpression().charAt(0))
			return true;
		else
			return false;
	}
	/**
	 * Compares two RegExpr to determine whether they are equivalent EXPRESSIONS.
	 * This operation is NOT equivalent to the operation of comparing the languages
	 * defined by the two expressions.
	 * @param	r: regular expression we are determining equvialence with.
	 * @return	true if and only if their regular expression strings are the same
	 *			otherwise false
	 */
	public boolean equals(Object r){
		RegExpr temp;

		if(!(r instanceof RegExpr))
			return false;
		
		if (this == r) return true;
		if ((r == null)) return false;
		
		try{
			temp = (RegExpr)r;
		}
		catch(ClassCastException cce){
			return false;
		}
		
		if(expression.equals(temp.getExpression()))
			return true;
		else
			return false;
	}
	
	/**
	 * Hashing the expression string keeps hashCode consistent with the string-based equals.
	 */
	public int hashCode(){
		return expression.hashCode();
	}
	
	/**
	 * Determines whether the underlying expression of the RegExpr is a "Basic" regular expression or not,
	 * i.e. a single symbol without parenthesis or operations.
	 * @return	true if the expression is exactly one character long, otherwise false
	 */
	public boolean isBasic(){
		if(expression.length() == 1)
			return true;
		else
			return false;
	}
	
	/**
	 * Verifies whether the input string is a REGULAR EXPRESSION or not by ensuring
	 * that parenthesis are properly closed, and operations are not repeated.
	 *
	 */
	public static boolean isRegExpression(String s){
		// A valid expression is non-empty, has no '+' or '*' directly after another '+' or '*'
		// ("a**" and "a+*" fail), and has as many '(' as ')'.
		boolean op_fl = false;
		int bracket_fl = 0;
		
		if(s == null || s.length() == 0)
			return false;
		
		for(int i=0; i < s.length(); i++){
			if(s.charAt(i) =='(')
				bracket_fl++;
			
			if(s.charAt(i) == ')')
				bracket_fl--;
			
			if(s.charAt(i) == '+' || s.charAt(i) == '*'){
				if(op_fl)
					return false;
				op_fl = true;
			}

			else
				op_fl = false;
		}
		
		//All brackets should have been opened and closed
		if(bracket_fl != 0)
			return false;
		
		return true;
	}
	
	public String toString(){
		return expression;
	}

	/**
	 * Function to convert user input to postfix notation.
	 * @param s string in INFIX notation (Standard for user input).
	 */
	private static String convertToPostfix(String s)
	{
		// Shunting-yard conversion. '*' binds tightest, then '.', then '+', and concatenation must
		// be written as '.': "a.b+c" gives "ab.c+". A juxtaposed "ab" just stays "ab".
		Vector opStack = new Vector();
		String resultingString = "";
		opStack.add( new Character('(') );
		
		// This ')' matches the '(' pushed at the start, so the last operators are popped out at
		// the end of the input.
		s = s + ")"; //adding a closing parenthesis to the end of the expression

		for( int stringIterator = 0; ( !opStack.isEmpty() ) && stringIterator < s.length(); stringIterator++)
		{
			char c = s.charAt(stringIterator);

			if (c == '(')
				opStack.add( new Character(c) ); //Push onto the stack
			else if(c == ')') { //pop back to '(', and vector results into string
				// remove the ( thats on the top of the stack
				if( (Character)opStack.lastElement() == '(')
					opStack.remove(opStack.size() - 1);
				while ( !opStack.isEmpty() && (Character)opStack.lastElement() != '(' )
				{  //add operators to string until finding '(' parenthesis
					char tmp = ((Character)opStack.remove(opStack.size() - 1)).charValue();
					resultingString += tmp;
				}
				//note: we leave the stack AND the parenthesis entries on the stack.
				// The stack will terminate when it has no more elements or when it
				// runs out of characters.
			}
			else if ( c == '.') { //precedence level 3, left associative
				//loop in case there are successive operators, i.e. "..", "..*"
				char tempC = ((Character) opStack.lastElement()).charValue();
				while ( tempC == '.' || tempC == '*') { //binary operator
					opStack.remove(opStack.size() - 1); //removes it from the stack
					resultingString += tempC;
					tempC = ((Character) opStack.lastElement()).charValue();
				}

				opStack.add( new Character(c) );
			}
			else if ( c == '+') { //bin oper precedence group 4, left association
				char tempC = ((Character) opStack.lastElement()).charValue();
				while ( tempC == '.' || tempC == '*' || tempC == '+') { //add all operators
					opStack.remove(opStack.size() - 1);
					resultingString += tempC;
				    tempC = ((Character) opStack.lastElement()).charValue();
				}
				opStack.add( new Character(c) );
			}
			else if ( c == '*') { //unary operator precedence group 1, right association
				char tempC = ((Character) opStack.lastElement()).charValue();
				// A new '*' pops only earlier '*' operators, never '.' or '+'.
				while ( tempC == '*') { //add all operators
					opStack.remove(opStack.size() - 1);
					resultingString += tempC;
					tempC = ((Character) opStack.lastElement()).charValue();
				}
				opStack.add( new Character(c) );
			} else  //an event
				resultingString += c;
		}
		return resultingString;
	}
	
	/**
	 * Never null, because every constructor assigns a string.
	 */
	protected String expression;
}
