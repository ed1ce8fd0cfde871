/*
 * Service that forwards each I_BaseBeanService call unchanged to a BaseDAO and returns its result,
 * adding no logic of its own. The same DAO is handed to the ViewBeanServiceWarp parent. The
 * inherited list, query and count calls and the write calls here therefore all go to one DAO
 * instance and one table mapping.
 */
package e.odbo.data.service.base.impl;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.dao.BaseDAO;
import e.odbo.data.dsl.query.QBFParameters;
import e.odbo.data.service.base.I_BaseBeanService;

import java.util.List;

public class BaseBeanServiceWarp<T extends I_BaseBean> extends ViewBeanServiceWarp<T>
		implements I_BaseBeanService<T> {

	/**
	 * Refers to the same object as the parent's viewDAO field, typed as BaseDAO for the write and
	 * key-lookup calls.
	 */
	BaseDAO<T> baseDAO;

	/**
	 * One DAO feeds both this class and its parent. A null here is not caught at construction and
	 * surfaces as a NullPointerException on the first call.
	 */
	public BaseBeanServiceWarp(BaseDAO<T> baseDAO) {
		super(baseDAO);
		this.baseDAO = baseDAO;
	}

	@Override
	public boolean exist(IKeyed key) throws BasicException {
		return baseDAO.exist(key);
	}

	@Override
	public int update(T o) throws BasicException {
		return baseDAO.update(o);
	}

	@Override
	public int delete(IKeyed key) throws BasicException {
		return baseDAO.delete(key);
	}

	@Override
	public int insert(T o) throws BasicException {
		return baseDAO.insert(o);
	}

	@Override
	public int delete(List<IKeyed> keys) throws BasicException {
		return baseDAO.delete(keys);
	}

	@Override
	public int update(List<T> objs) throws BasicException {
		return baseDAO.update(objs);
	}

	@Override
	public int insert(List<T> objs) throws BasicException {
		return baseDAO.insert(objs);
	}

	@Override
	public int insertOrUpdate(T o) throws BasicException {
		return baseDAO.insertOrUpdate(o);
	}

	@Override
	public int insertOrUpdate(List<T> o) throws BasicException {
		return baseDAO.insertOrUpdate(o);
	}

	@Override
	public int clear() throws BasicException {
		return baseDAO.clear();
	}

	/**
	 * The can* flags are only reported by this wrapper, not enforced: insert, update, delete and
	 * clear go straight to the DAO whatever they return.
	 */
	@Override
	public boolean canUpdate() {
		return baseDAO.canUpdate();
	}

	@Override
	public boolean canInsert() {
		return baseDAO.canInsert();
	}

	@Override
	public boolean canDelete() {
		return baseDAO.canDelete();
	}

	@Override
	public int updateByField(IKeyed key, String fieldName, Object newValue) throws BasicException {
		return baseDAO.updateByField(key, fieldName, newValue);
	}

	@Override
	public int updateByFields(IKeyed key, String[] fieldNames, Object[] newValues) throws BasicException {
		return baseDAO.updateByFields(key, fieldNames, newValues);
	}

	@Override
	public int delete(QBFParameters qbf) throws BasicException {
		return baseDAO.delete(qbf);
	}

	@Override
	public boolean isExistByField(String name, Object value) throws BasicException {
		return baseDAO.isExistByField(name, value);
	}

	@Override
	public boolean isExistByFields(String[] name, Object[] value) throws BasicException {
		return baseDAO.isExistByFields(name, value);
	}
	@Override
	public boolean isExist(QBFParameters qbf) throws BasicException {
		return baseDAO.isExist(qbf);
	}

	@Override
	public T find(IKeyed o) throws BasicException {
		return baseDAO.find(o);
	}

	@Override
	public T find(QBFParameters qbf) throws BasicException {
		return baseDAO.find(qbf);
	}
}
