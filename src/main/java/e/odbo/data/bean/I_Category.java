/*
 * Category bean contract with a string key, creation date, and accessors for id, name, parent id
 * and a hot flag.
 */
package e.odbo.data.bean;

public interface I_Category extends I_BaseBean<String>, CreateDateAble {

	public String getID();
	public void setID(String id);
	public String getName();
	public String getM_sParentID();
	public void setName(String name);
	public void setM_sParentID(String m_sParentID);
	public boolean isHot();
	public void setHot(boolean hot);
	
}
