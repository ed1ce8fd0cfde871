/*
 * Read-only service that passes each list, query, count and listBySelect call straight to the
 * ViewDAO given at construction and returns the result unchanged, with no caching or filtering.
 * BaseBeanServiceWarp extends it and gives it the same DAO that it uses for writes, so reads and
 * writes through one service share one table mapping.
 */
package e.odbo.data.service.base.impl;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.bean.I_ViewBean;
import e.odbo.data.dao.ViewDAO;
import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.operation.QueryOperation;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.dsl.query.QBFParameters;
import e.odbo.data.service.base.I_ViewBeanService;

import java.util.List;

public class ViewBeanServiceWarp<T extends I_ViewBean> implements I_ViewBeanService<T> {

	/**
	 * Set once in the constructor and never reassigned here, and every method reads it.
	 */
	ViewDAO<T> viewDAO;

	public ViewBeanServiceWarp(ViewDAO<T> viewDAO) {
		super();
		this.viewDAO = viewDAO;
	}

	@Override
	public List<T> list() throws BasicException {
		return viewDAO.list();
	}

	@Override
	public List<T> list(QueryOperation qo) throws BasicException {
		return viewDAO.list(qo);
	}

	@Override
	public List<T> query(QBFParameter qbf) throws BasicException {
		return viewDAO.query(qbf);
	}

	@Override
	public List<T> query(QBFParameter qbf, QueryOperation qo) throws BasicException {
		return viewDAO.query(qbf, qo);
	}

	@Override
	public List<T> query(QBFParameters qbf) throws BasicException {
		return viewDAO.query(qbf);
	}

	@Override
	public List<T> query(QBFParameters qbf, QueryOperation qo) throws BasicException {
		return viewDAO.query(qbf, qo);
	}

	@Override
	public List<T> listBySelect(Select select) throws BasicException {
		return viewDAO.listBySelect(select);
	}

	@Override
	public int count() throws BasicException {
		return viewDAO.count();
	}

	@Override
	public int count(QBFParameters qbf) throws BasicException {
		return viewDAO.count(qbf);
	}
}
