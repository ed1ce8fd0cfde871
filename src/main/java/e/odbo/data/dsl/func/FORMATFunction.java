/*
 * Column function named FORMAT that also carries the format string for its column.
 */
package e.odbo.data.dsl.func;

import e.odbo.data.dsl.ColumnFunction;

public class FORMATFunction extends ColumnFunction<String>
{
	String format;
	public FORMATFunction(String columnName, String format)
	{
		super("FORMAT",columnName);
		this.format=format;
	}
	public String getFormat()
	{
		return format;
	}
}
