/*
 * Wraps a single int set once in the constructor and only read afterward.
 */
package unnamed;

public class IntValue
{
    private int value;

    public int getValue()
    {
        return value;
    }

    public IntValue(int value)
    {
        this.value = value;
    }
}
