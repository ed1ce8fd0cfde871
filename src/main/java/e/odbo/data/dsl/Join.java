/*
 * One join clause attached to a Select: the join kind, the target table and column pairs added by
 * on. The back-reference lets l() return to the owning Select so chaining can go on.
 */
package e.odbo.data.dsl;

import java.util.HashMap;
import java.util.Map;

public class Join
{
	Select.JOIN joinType;
	Map<String,String> qbf;
	String table;
	Select superSelect;
	public Join(Select.JOIN joinType, String table, Select superSelect)
	{
		this.joinType=joinType;
		this.qbf=new HashMap<>();
		this.table=table;
		this.superSelect=superSelect;
	}
	public Select.JOIN getJoinType()
	{
		return joinType;
	}	
	public Join on(String column, String otherColumn)
	{		
		// A repeated column key replaces its earlier pair, and the HashMap keeps no call order.
		qbf.put(column, otherColumn);
		return this;
	}
	
	public String getTable()
	{
		return table;
	}
	public Select l()
	{
		return superSelect;
	}
	public Map<String,String> getQbf()
	{
		return qbf;
	}	
	
}
