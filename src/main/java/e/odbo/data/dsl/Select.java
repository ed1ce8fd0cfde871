/*
 * Fluent builder that records the parts of a SELECT query without rendering them: columns, tables,
 * where and having conditions, groups, joins, ordering and paging, and a union. Start with
 * c(columns), then chain. Most setters store their argument, replacing any earlier value, and
 * return this. The join methods append a Join to joins and return it, and Join.l() leads back
 * here. Static helpers build Table and ColumnFunction values to pass in as tables or columns.
 */
package e.odbo.data.dsl;

import e.odbo.data.dsl.func.FORMATFunction;
import e.odbo.data.dsl.func.MIDFunction;
import e.odbo.data.dsl.func.ROUNDFunction;
import e.odbo.data.dsl.operation.QueryOperation;
import e.odbo.data.dsl.query.QBFParameters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Select
{
	boolean distinct=false;
	/**
	 * Each Select gets its own instance, so orderBy and page work without ext; ext swaps in
	 * another instance.
	 */
	QueryOperation queryOperation=new QueryOperation();
	List<Join> joins=new ArrayList<>();
	/**
	 * Holds whatever c received, plain names or ColumnFunction objects, as the same array.
	 */
	Object[] selectColumns;	
	Table[] tables;
	QBFParameters qbfParameters;
	Object[] groups;
	QBFParameters having;
	Select unionSelect;
		
	public Select(Object[] columns)
	{
		selectColumns=columns;
	}
	public boolean isDistinct()
	{
		return distinct;
	}


	public Object[] getSelectColumns()
	{
		return selectColumns;
	}


	public Table[] getTables()
	{
		return tables;
	}


	public QBFParameters getQbfParameters()
	{
		return qbfParameters;
	}


	public Object[] getGroups()
	{
		return groups;
	}


	public QBFParameters getHaving()
	{
		return having;
	}


	public Select getUnionSelect()
	{
		return unionSelect;
	}


	public List<Join> getJoins()
	{
		return joins;
	}


	public QueryOperation getQueryOperation()
	{
		return queryOperation;
	}


	public static Select c(Object... columns)
	{
		return new Select(columns);
	}
	public Select distinct()
	{
		this.distinct=true;
		return this;
	}
	/**
	 * Wraps each name in a new Table with no alise and replaces any earlier tables; from("a","b")
	 * gives two Table entries.
	 */
	public Select from(String... tableNames)
	{		
		this.tables=new Table[tableNames.length];
		for(int i=0;i<tableNames.length;i++)
		{
			tables[i]=new Table(tableNames[i]);
		}
		return this;
	}
	/**
	 * Stores the passed array itself, so later edits to that array show here.
	 */
	public Select from(Table... tables)
	{		
		this.tables=tables;
		return this;
	}
	public Select where(QBFParameters qbfParameters)
	{
		this.qbfParameters=qbfParameters;
		return this;
	}
	/**
	 * Replaces the whole operation, so orders or a page set earlier through orderBy or page are
	 * dropped: c("a").orderBy("x").ext(op) keeps only op's settings.
	 */
	public Select ext(QueryOperation queryOperation)
	{		
		this.queryOperation=queryOperation;
		return this;
	}
	/**
	 * Appends to the current operation; when ext is also used, call this after it.
	 */
	public Select orderBy(String column)
	{
		this.queryOperation.order(column);
		return this;
	}
	public Select orderBy(String column,boolean desc)
	{
		this.queryOperation.order(column,desc);
		return this;
	}
	/**
	 * Replaces any earlier page on the current operation.
	 */
	public Select page(int pageIndex,int pageSize)
	{
		this.queryOperation.page(pageIndex,pageSize);
		return this;
	}
	public Select groupBy(String... groups)
	{
		this.groups=groups;
		return this;
	}
	public Select having(QBFParameters having)
	{
		this.having=having;
		return this;
	}
	/**
	 * Keeps one union target, and a second call replaces it. It returns nothing, so it ends a
	 * chain.
	 */
	public void UNION(Select unionSelect)
	{
		this.unionSelect=unionSelect;
	}
	public static Table TABLE(String tableName)
	{
		return new Table(tableName);
	}
	public static Table TABLE(Select select)
	{
		return new Table(select);
	}
	/**
	 * Counts with "*" as the column name.
	 */
	public static ColumnFunction COUNT()
	{
		return COUNT("*");
	}
	public static ColumnFunction<String> COUNT(String columnName)
	{
		return new ColumnFunction<String>("COUNT",columnName){};
	}
	/**
	 * This factory and the similar ones below return an anonymous subclass whose type name is the
	 * function name and whose getColumnName returns the captured argument.
	 */
	public static ColumnFunction COLUMN(final String columnName)
	{
		return new ColumnFunction("column",columnName)
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}
	public static ColumnFunction<Number> AVG(final String columnName)
	{
		return new ColumnFunction<Number>("AVG",columnName)
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}	
	public static ColumnFunction<String> FIRST(final String columnName)
	{
		return new ColumnFunction<String>("FIRST",columnName)
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}
	public static ColumnFunction<String> LAST(final String columnName)
	{
		return new ColumnFunction<String>("LAST",columnName)
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}
	public static ColumnFunction<String> MAX(final String columnName)
	{
		return new ColumnFunction<String>("MAX",columnName)
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}
	public static ColumnFunction<String> MIN(final String columnName)
	{
		return new ColumnFunction<String>("MIN",columnName)
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}	
	public static ColumnFunction<Number> SUM(final String columnName)
	{
		return new ColumnFunction<Number>("SUM",columnName)
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}	
	public static ColumnFunction<String> UCASE(final String columnName)
	{
		return new ColumnFunction<String>("UCASE",columnName)
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}
	public static ColumnFunction<String> LCASE(final String columnName)
	{
		return new ColumnFunction<String>("LCASE",columnName)
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}	
	public static ColumnFunction<String> MID(String columnName, int start)
	{
		return new MIDFunction(columnName, start);
	}
	public static ColumnFunction<String> MID(String columnName, int start, int length)
	{
		return new MIDFunction(columnName, start, length);
	}
	public static ColumnFunction<String> LEN(final String columnName)
	{
		return new ColumnFunction<String>("LEN",columnName)
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}
	public static ColumnFunction<String> ROUND(String columnName, int decimals)
	{
		return new ROUNDFunction(columnName, decimals);
	}
	/**
	 * Built with the one-argument constructor, so columnName, and therefore getColumnName here, is
	 * null.
	 */
	public static ColumnFunction<Date> NOW()
	{
		return new ColumnFunction<Date>("NOW")
		{
			public String getColumnName()
			{
				return columnName;
			}   		
		};
	}
	public static ColumnFunction<String> FORMAT(String columnName, String format)
	{
		return new FORMATFunction(columnName, format);
	}
	/**
	 * Inner join. Like the three join methods below, it appends to joins in call order and returns
	 * the Join for on calls.
	 */
	public Join join(String table)
	{
		Join join= new Join(JOIN.InnerJOIN, table, this);
		joins.add(join);
		return join;
	}
	public Join leftJOIN(String table)
	{
		Join join= new Join(JOIN.LeftJOIN, table, this);
		joins.add(join);
		return join;
	}
	public Join rightJOIN(String table)
	{
		Join join= new Join(JOIN.RightJOIN, table, this);
		joins.add(join);
		return join;
	}
	public Join fullJOIN(String table)	
	{
		Join join= new Join(JOIN.FullJOIN, table, this);
		joins.add(join);
		return join;
	}
	/**
	 * Table source: either a named table or a nested Select, depending on the constructor used;
	 * the other field stays null. AS sets alise and returns this.
	 */
	public static class Table
	{
		String alise;
		String tableName;
		Select subSelect;
		public Table(String tableName)
		{
			this.tableName=tableName;
		}
		public Table(Select subSelect)
		{
			this.subSelect=subSelect;
		}
		public Table AS(String alise)
		{
			this.alise=alise;
			return this;
		}
		public String getTableName()
		{
			return tableName;
		}
		public String getAlise()
		{
			return alise;
		}
		public Select getSubSelect()
		{
			return subSelect;
		}

	}
	/**
	 * Join kinds, each carrying the SQL keyword text that getName returns; for example, LeftJOIN
	 * gives "LEFT JOIN".
	 */
	public static enum JOIN
    {
        LeftJOIN("LEFT JOIN"),
        RightJOIN("RIGHT JOIN"),FullJOIN("FULL JOIN"),InnerJOIN("INNER JOIN");
		private String name;
		JOIN(String name)
		{
			this.name=name;
		}
		public String getName()
		{
			return this.name;
		}
    }	
}
