/*
 * Base for a column expression in a select list: a function name, an optional column, an alise set
 * through AS, and a result-type value. Select's static factories create its subclasses, one per
 * function.
 */
package e.odbo.data.dsl;

public abstract class ColumnFunction<T> implements I_ColumnFunction<T>
{    
	protected String alise;
	protected final String columnName,funcName;
	protected T funcType;
	protected ColumnFunction(String funcName)
	{
		this.funcName=funcName;		
		columnName=null;
	}	
	protected ColumnFunction(String funcName, String columnName)
	{
		this.funcName=funcName;		
		this.columnName=columnName;
	}
	public String typeName() 
	{
		return this.funcName;
	}	
	public String getColumnName()
	{
		return columnName;
	}
	public ColumnFunction<T> AS(String alise)
	{
		this.alise=alise;
		return this;
	}	
	public String getAlise()
	{
		return this.alise;
	}
	public T getColumnType()
	{
		return funcType;
	}	
}
