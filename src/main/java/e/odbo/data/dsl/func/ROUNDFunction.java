/*
 * Column function named ROUND that also carries the number of decimals to keep.
 */
package e.odbo.data.dsl.func;

import e.odbo.data.dsl.ColumnFunction;

public class ROUNDFunction extends ColumnFunction<String>
{
	int decimals;
	public ROUNDFunction(String columnName, int decimals)
	{
		super("ROUND",columnName);
		this.decimals=decimals;
	}
	public int getDecimals()
	{
		return decimals;
	}
}
