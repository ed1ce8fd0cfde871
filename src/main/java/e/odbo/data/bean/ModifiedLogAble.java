/*
 * Contract for entities that record their last modification date.
 */
package e.odbo.data.bean;

import java.util.Date;

/**
 * @category [设计为需要记录修改时间的实体类继承]
 */
public interface ModifiedLogAble {
	public Date getLastModified();

	public void setLastModified(Date d);
}
