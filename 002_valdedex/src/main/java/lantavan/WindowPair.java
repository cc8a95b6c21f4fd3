/*
 * Holds an ordered pair of Window values and compares them by content, field by field, so (a,b)
 * and (b,a) are different pairs.
 */
package lantavan;

public class WindowPair
{
    Window w1;
    Window w2;

    public WindowPair(Window first, Window second)
    {
        w1 = first;
        w2 = second;
    }

    @Override
    public String toString()
    {
        return "(" + w1 + "," + w2 + ")";
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (obj instanceof WindowPair)
        {
            WindowPair other = (WindowPair) obj;
            // Both fields must be non-null, since equals and hashCode call methods on them
            // directly.
            if (!this.w1.equals(other.w1))
            {
                return false;
            }

            if (!this.w2.equals(other.w2))
            {
                return false;
            }

            // At this point, only equality is possible.
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Weighting w1 keeps swapped pairs apart: hashes 1 and 3 give 5 for (a,b) but 7 for (b,a).
        return 2 * w1.hashCode() + w2.hashCode();
    }
}
