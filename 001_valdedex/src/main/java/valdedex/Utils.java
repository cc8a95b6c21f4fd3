package valdedex;

import java.io.File;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	private static final Pattern endDigits = Pattern.compile("(\\d+)$");
	/** Changes the string by incrementing the last number
	 * or appending a 1 if there are no numbers 
	 * @param name The name of the thing to increment
	 * @return The new name */
	public static String incrementName(String name){
		Matcher m = endDigits.matcher(name);
		if (m.find()){
			// The pattern is anchored at the end, so only the trailing digits change: "q9" becomes
			// "q10". More than ten digits overflow int and parseInt throws.
			return m.replaceFirst("" + (Integer.parseInt(m.group(1))+1));
		} else {
			// Appends the character 1, so "q" becomes "q1".
			return name + 1;
		}
	}

	/** Removes all file extensions from the file name
	 * 
	 * @param name The name to rip the extensions from
	 * @return the resulting name */
	public static String ripExtension(String name){
		// Strips every dot-suffix, not just the last: "a.tar.gz" becomes "a", and ".hidden"
		// becomes an empty string.
		for(int lastDot = name.lastIndexOf("."); 
				lastDot != -1; 
				lastDot = name.lastIndexOf(".")){
				name = name.substring(0,lastDot);
		}
		return name;
	}

	public static String join(String delimiter, Object... pieces){
		StringBuilder result = new StringBuilder();
		// pieces must hold at least one element, because the first one is read without a
		// delimiter.
		result.append(pieces[0]+"");
		for (int i = 1; i < pieces.length; i++){
			result.append(delimiter);
			result.append(pieces[i]+"");
		}
		return result.toString();
	}
	
	public static String join(String delimiter, Collection<?> pieces){
		return join(delimiter, pieces.toArray());
	}
	
	public static String onlyFileName(String longFileName){
		return new File(longFileName).getName();
	}
	
	/** Searches the array {@code args} for {@code toFind}, printing
	 * each non-matching argument along the way.
	 * 
	 * @param args
	 * @param toFind
	 * @return whether {@code args} contains {@code toFind} */
	public static boolean argsContain(String[] args, String toFind){
		System.out.println("Done?");
		for(String anArg : args){
			if (anArg.equals(toFind))
				return true;
			System.out.println(anArg);
		}
		System.out.println("\t" + toFind);
		return false;
	}


}
