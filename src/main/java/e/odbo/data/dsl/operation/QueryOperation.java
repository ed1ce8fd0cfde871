/*
 * Ordering and paging settings for a query: orders grows in call order, while page keeps only the
 * last page set.
 */
package e.odbo.data.dsl.operation;

import java.util.ArrayList;

public class QueryOperation
{
	public QueryOperation()
	{

	}

	public Page page;
	public ArrayList<Order> orders=new ArrayList<>();


	public QueryOperation page(int pageIndex, int pageSize)
	{
		page=new Page(pageIndex, pageSize);
		return this;
	}

	public QueryOperation order(String column)
	{
		// Ascending, because desc is false.
		return order(column, false);
	}

	public QueryOperation order(String column,boolean desc)
	{
		orders.add(new Order(column, desc));
		return this;
	}
}
