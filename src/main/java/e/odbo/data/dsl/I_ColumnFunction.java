/*
 * Contract for column expressions: function name, column, alise and result type.
 */
package e.odbo.data.dsl;

public interface I_ColumnFunction<T>
{
	String typeName();
	String getColumnName();		
	ColumnFunction AS(String alise);	
	String getAlise();
	T getColumnType();
}
