package e.odbo.data.dsl.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined by and/or in call order; each entry is a QBFParameter or a nested
 * QBFParameters, read left to right.
 */
public class QBFParameters
{
	/**
	 * One condition and the word that joins it to those before it.
	 */
	public static class Entry
	{
		/**
		 * QBFBuilder ignores this flag on the first entry.
		 */
		public final boolean or;
		public final Object condition;

		Entry(boolean or, Object condition)
		{
			this.or = or;
			this.condition = condition;
		}
	}

	private final List<Entry> entries = new ArrayList<>();

	public QBFParameters()
	{
	}

	public QBFParameters(QBFParameter parameter)
	{
		// The first entry's and has no effect.
		and(parameter);
	}

	public QBFParameters and(QBFParameter parameter)
	{
		entries.add(new Entry(false, parameter));
		return this;
	}

	public QBFParameters and(QBFParameters parameters)
	{
		entries.add(new Entry(false, parameters));
		return this;
	}

	public QBFParameters or(QBFParameter parameter)
	{
		entries.add(new Entry(true, parameter));
		return this;
	}

	public QBFParameters or(QBFParameters parameters)
	{
		entries.add(new Entry(true, parameters));
		return this;
	}

	public List<Entry> getEntries()
	{
		// Returns the live list, so changes to it change these conditions.
		return entries;
	}
}
