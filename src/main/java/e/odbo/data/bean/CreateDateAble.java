/*
 * Contract for entities that record their creation date.
 */
package e.odbo.data.bean;

import java.util.Date;

/**
 * @category [设计为需要记录创建时间的实体类继承]
 */
public interface CreateDateAble {
	
	public Date getCreateDate();

	public void setCreateDate(Date d);
}
