/*
 * Gives each interceptor hook a pass-through default: before hooks return true and after hooks
 * return the bean unchanged. Subclasses override only the hooks they need.
 */
package e.odbo.data.dao.interceptor;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.dao.I_DAOInterceptor;

public abstract class AbstractDAOInterceptor<T extends I_BaseBean> implements I_DAOInterceptor<T>{

	@Override
	public boolean beforeInsert(T bean) {
		return true;
	}

	@Override
	public T afterInsert(T bean) {
		return bean;
	}

	@Override
	public boolean beforeUpdate(T bean) {
		return true;
	}

	@Override
	public T afterUpdate(T bean) {
		return bean;
	}

	@Override
	public boolean beforeDelete(IKeyed bean) {
		return true;
	}

	@Override
	public void afterDelete(IKeyed bean) {}
	
	
}
