/*
 * Write-capable service contract layered on the read-only list, query and count methods of
 * I_ViewBeanService. It adds key-based existence checks and lookups by key or QBFParameters, and
 * single and list forms of insert, update, delete and insertOrUpdate. It also adds updates of
 * named fields on a keyed row, and canInsert, canUpdate and canDelete flags that report which
 * writes the service offers.
 */
package e.odbo.data.service.base;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.dsl.query.QBFParameters;

import java.util.List;

public interface I_BaseBeanService<T extends I_BaseBean> extends I_ViewBeanService<T> {

	public boolean exist(IKeyed key) throws BasicException;

	public int update(T o) throws BasicException;

	public int updateByField(IKeyed o, String fieldName, Object newValue) throws BasicException;

	public int updateByFields(IKeyed o, String[] fieldNames, Object[] newValues) throws BasicException;

	public int delete(IKeyed key) throws BasicException;

	public int delete(QBFParameters qbf) throws BasicException;

	public int insert(T o) throws BasicException;

	public int delete(List<IKeyed> keys) throws BasicException;

	public int update(List<T> objs) throws BasicException;

	public int insert(List<T> objs) throws BasicException;

	public int insertOrUpdate(T o) throws BasicException;

	public int insertOrUpdate(List<T> o) throws BasicException;

	public boolean canUpdate();

	public boolean canInsert();

	public boolean canDelete();

	public int clear() throws BasicException;

	public boolean isExistByField(String name, Object value) throws BasicException;

	public boolean isExistByFields(String[] name, Object[] value) throws BasicException;

	public T find(IKeyed o) throws BasicException;

	public T find(QBFParameters qbf) throws BasicException;

	public boolean isExist(QBFParameters qbf) throws BasicException;

}
