package lantavan;

/**
   The TimeSpec is written into an event description and holds
   an upper and a lower time bound for that event.
*/

public class TimeSpec{

    public String debug;
    private int upperBound;
    private int lowerBound;

    /**
     * The upper bound comes first. Nothing checks that it is not below the lower bound.
     */
    public TimeSpec(int upper, int lower){
        upperBound = upper;
        lowerBound = lower;
    }


    public void setBounds(int upper, int lower){
        upperBound = upper;
        lowerBound = lower;
    }


    public int getUpperBound(){
        return upperBound;
    }


    public int getLowerBound(){
        return lowerBound;
    }


    public String toString(){
        // This returns fixed text, not the bounds.
        String temp = new String("THIS IS A DEBUG MESSAGE");
        return temp;
    }

}
