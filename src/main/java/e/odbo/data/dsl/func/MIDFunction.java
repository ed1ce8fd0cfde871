package e.odbo.data.dsl.func;

import e.odbo.data.dsl.ColumnFunction;

/**
 * Keeps the start and, when given, the length of the substring next to the column; a length of -1
 * means to the end.
 */
public class MIDFunction extends ColumnFunction<String>
{
	int start;
	/**
	 * Stays -1 unless the three-argument constructor sets it.
	 */
	int length = -1;

	public MIDFunction(String columnName, int start)
	{
		super("MID", columnName);
		this.start = start;
	}

	public MIDFunction(String columnName, int start, int length)
	{
		// Chains so the name and start are set in one place.
		this(columnName, start);
		this.length = length;
	}

	public int getStart()
	{
		return start;
	}

	public int getLength()
	{
		return length;
	}
}
