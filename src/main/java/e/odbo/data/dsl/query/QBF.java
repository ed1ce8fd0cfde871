/*
 * Builder for a set of where conditions held in one QBFParameters. Each comparison method makes a
 * new QBFParameter for a field, sets its comparison and value, and adds it with and; the or
 * methods add through or. build returns that same object, not a copy, so calls made after build
 * still change it. The nested S class wraps a single condition in one call.
 */
package e.odbo.data.dsl.query;

import java.util.List;

public class QBF
{
	private QBFParameters qbfParameters=new QBFParameters();
	private QBF()
	{

	}
	public static QBF c()
	{		
		return c(false);
	}	
	/**
	 * With all true, the shared static QBFParameter.ALL is added first. It is the same object each
	 * time, so changes to it reach every builder that used it.
	 */
	public static QBF c(boolean all)
	{
		QBF qbf=new QBF();
		if(all)
		{
			qbf.and(QBFParameter.ALL);
		}
		return qbf;
	}	
	/**
	 * Shortcut for a condition set that holds only ALL.
	 */
	public static QBFParameters all()
	{
		return c(true).build();
	}
	public QBFParameters build()
	{
		return qbfParameters;
	}
	/**
	 * Pairs names and values by index: {"a","b"} with {"1","2"} adds a equal 1 and b equal 2.
	 * values must be at least as long as fieldNames, or an index error is thrown; extra values are
	 * ignored.
	 */
	public QBF eq(String[] fieldNames,String[] values)
	{
		for(int i=0;i<fieldNames.length;i++)
		{
			qbfParameters.and(new QBFParameter(fieldNames[i]).equal(values[i]));
		}
		return this;
	}	
	public QBF eq(String fieldName,Object value)
	{
		qbfParameters.and(new QBFParameter(fieldName).equal(value));
		return this;
	}	
	/**
	 * Uses the COMP_DISTINCT comparison.
	 */
	public QBF eqNot(String fieldName,Object value)
	{
		qbfParameters.and(new QBFParameter(fieldName).distanct(value));
		return this;
	}
	/**
	 * The whole list is stored as one value under COMP_IN.
	 */
	public QBF in(String fieldName,List values)
	{
		qbfParameters.and(new QBFParameter(fieldName).in(values));
		return this;
	}
	public QBF nul(String fieldName)
	{
		qbfParameters.and(new QBFParameter(fieldName).isNull());
		return this;
	}
	public QBF notNul(String fieldName)
	{
		qbfParameters.and(new QBFParameter(fieldName).isNotNull());
		return this;
	}
	/**
	 * Stores the pattern as given, under COMP_RE.
	 */
	public QBF like(String fieldName,String pattern)
	{
		qbfParameters.and(new QBFParameter(fieldName).like(pattern));
		return this;
	}
	/**
	 * le is strictly less and leVeq is less or equal; ge and geVeq mirror this for greater.
	 */
	public QBF le(String fieldName,Object value)
	{
		qbfParameters.and(new QBFParameter(fieldName).less(value));
		return this;
	}
	public QBF leVeq(String fieldName,Object value)
	{
		qbfParameters.and(new QBFParameter(fieldName).lessOrEqual(value));
		return this;
	}
	public QBF ge(String fieldName,Object value)
	{
		qbfParameters.and(new QBFParameter(fieldName).greater(value));
		return this;
	}
	public QBF geVeq(String fieldName,Object value)
	{
		qbfParameters.and(new QBFParameter(fieldName).greaterOrEqual(value));
		return this;
	}
	public QBF and(QBFParameter parameter)
	{
		qbfParameters.and(parameter);		
		return this;
	}
	public QBF and(QBFParameters parameters)
	{
		qbfParameters.and(parameters);		
		return this;
	}
	public QBF or(QBFParameter parameter)
	{
		qbfParameters.or(parameter);		
		return this;
	}	
	public QBF or(QBFParameters parameters)
	{
		qbfParameters.or(parameters);		
		return this;
	}
	/**
	 * Each helper starts a fresh builder, adds one condition and returns its QBFParameters.
	 */
	public static class S
	{
		public static QBFParameters eq(String fieldName, Object value)
		{
			return c().eq(fieldName,value).build();
		}	
		public static QBFParameters eq(String[] fieldNames,String[] values)
		{
			return c().eq(fieldNames,values).build();
		}
		public static QBFParameters eqNot(String fieldName, Object value)
		{
			return c().eqNot(fieldName, value).build();
		}
		public static QBFParameters in(String fieldName,List values)
		{
			return c().in(fieldName,values).build();
		}
		public static QBFParameters nul(String fieldName)
		{
			return c().nul(fieldName).build();
		}
		public static QBFParameters notNul(String fieldName)
		{
			return c().notNul(fieldName).build();
		}
		public static QBFParameters like(String fieldName,String pattern)
		{
			return c().like(fieldName,pattern).build();
		}
		public static QBFParameters le(String fieldName, Object value)
		{
			return c().le(fieldName, value).build();
		}
		public static QBFParameters leVeq(String fieldName, Object value)
		{
			return c().leVeq(fieldName, value).build();
		}
		public static QBFParameters ge(String fieldName, Object value)
		{
			return c().ge(fieldName, value).build();
		}
		public static QBFParameters geVeq(String fieldName, Object value)
		{
			return c().geVeq(fieldName, value).build();
		}
	}
}
