/*
 * Runs FsmToXml once on a fixed pair, converting hume.fsm into bulldog.xml.
 */
package valdedex.lantavan.interpreter;

public class feeder {
    public static void main(String[] args) {
        String[] files = new String[]{"hume.fsm", "bulldog.xml"};
        FsmToXml.main(files);
    }
}
