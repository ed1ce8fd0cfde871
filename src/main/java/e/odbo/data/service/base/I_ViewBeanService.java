/*
 * Read-only service contract over beans of type T. It can list everything, optionally shaped by a
 * QueryOperation, query by one QBFParameter or a QBFParameters set with an optional
 * QueryOperation, run a prepared Select, and count all rows or only those matching a
 * QBFParameters.
 */
package e.odbo.data.service.base;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.bean.I_ViewBean;
import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.operation.QueryOperation;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.dsl.query.QBFParameters;

import java.util.List;

public interface I_ViewBeanService<T extends I_ViewBean> {

	public List<T> list() throws BasicException;

	public List<T> list(QueryOperation qo) throws BasicException;

	public List<T> query(QBFParameter qbf) throws BasicException;

	public List<T> query(QBFParameter qbf, QueryOperation qo) throws BasicException;

	public List<T> query(QBFParameters qbf) throws BasicException;

	public List<T> query(QBFParameters qbf, QueryOperation qo) throws BasicException;

	public List<T> listBySelect(Select select) throws BasicException;

	public int count() throws BasicException;

	public int count(QBFParameters qbf) throws BasicException;

}
