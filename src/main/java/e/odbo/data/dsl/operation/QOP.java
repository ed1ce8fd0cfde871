/*
 * Small builder over one QueryOperation: c() creates it, order calls add sorts, and page or build
 * hand back that same operation, so page ends the chain.
 */
package e.odbo.data.dsl.operation;

public class QOP
{
	QueryOperation queryOperation=new QueryOperation();
	private QOP()
	{
		
	}
	public static QOP c()
	{
		return new QOP();
	}
	public QOP order(String column)
	{
		queryOperation.order(column);
		return this;
	}
	public QOP order(String column,boolean desc)
	{
		queryOperation.order(column,desc);
		return this;
	}
	public QueryOperation page(int pageIndex,int pageSize)
	{
		queryOperation.page(pageIndex,pageSize);
		return queryOperation;
	}
	public QueryOperation build()
	{
		return queryOperation;
	}

}
