/*
 * One where condition: a field name, a comparison kind from QBFCompareEnum and a value. The
 * chainable methods set the kind on this same object, most of them also set the value, and each
 * returns this, so the last call wins. QBF calls them right after construction.
 */
package e.odbo.data.dsl.query;

import java.io.Serializable;

public class QBFParameter implements Serializable
{
	/**
	 * Shared instance with COMP_ALL and a null value, added by QBF.c(true).
	 */
	public static QBFParameter ALL=new QBFParameter("", QBFCompareEnum.COMP_ALL, null);
	String fieldName;
	QBFCompareEnum qbf;
	Object value;

	/**
	 * Leaves every field null, qbf included, until the setters fill them.
	 */
	public QBFParameter()
	{

	}
	/**
	 * Starts at COMP_NONE with a null value until a comparison method is called.
	 */
	public QBFParameter(String fieldName)
	{		
		this.fieldName=fieldName;
		this.qbf= QBFCompareEnum.COMP_NONE;
	}

	public QBFParameter(String fieldName, QBFCompareEnum qbf, Object value)
	{
		this.fieldName=fieldName;
		this.qbf= qbf;
		this.value = value;
	}

	public QBFCompareEnum getQbf()
	{
		return qbf;
	}

	public void setQbf(QBFCompareEnum qbf)
	{
		this.qbf= qbf;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public void setFieldName(String fieldName)
	{
		this.fieldName = fieldName;
	}
	/**
	 * Changes only the kind; any value set earlier is kept.
	 */
	public QBFParameter isNull()
	{
		this.qbf= QBFCompareEnum.COMP_ISNULL;
		return this;
	}
	public QBFParameter isNotNull()
	{
		this.qbf= QBFCompareEnum.COMP_ISNOTNULL;
		return this;
	}
	public QBFParameter like(Object value)
	{
		this.qbf= QBFCompareEnum.COMP_RE;
		this.value=value;
		return this;
	}
	public QBFParameter equal(Object value)
	{
		this.qbf= QBFCompareEnum.COMP_EQUALS;
		this.value=value;
		return this;
	}
	public QBFParameter distanct(Object value)
	{
		this.qbf= QBFCompareEnum.COMP_DISTINCT;
		this.value=value;
		return this;
	}
	public QBFParameter greater(Object value)
	{
		this.qbf= QBFCompareEnum.COMP_GREATER;
		this.value=value;
		return this;
	}
	public QBFParameter less(Object value)
	{
		this.qbf= QBFCompareEnum.COMP_LESS;
		this.value=value;
		return this;
	}
	public QBFParameter greaterOrEqual(Object value)
	{
		this.qbf= QBFCompareEnum.COMP_GREATEROREQUALS;
		this.value=value;
		return this;
	}
	public QBFParameter lessOrEqual(Object value)
	{
		this.qbf= QBFCompareEnum.COMP_LESSOREQUALS;
		this.value=value;
		return this;
	}
	public QBFParameter in(Object value)
	{
		this.qbf= QBFCompareEnum.COMP_IN;
		this.value=value;
		return this;
	}
	/**
	 * Returns to the state the one-argument constructor gives, keeping the field name.
	 */
	public QBFParameter clear()
	{
		this.qbf= QBFCompareEnum.COMP_NONE;
		this.value=null;
		return this;
	}
}
