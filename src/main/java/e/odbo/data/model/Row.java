/*
 * Holds one row's values in the array passed in, which is stored without copying.
 */
package e.odbo.data.model;

public class Row
{
    private Object[] value;

    public Row(Object[] value)
    {
        this.value = value;
    }

    public static Row C(Object... objects)
    {
        return new Row(objects);
    }

    public Object[] getValue()
    {
        return value;
    }
}
