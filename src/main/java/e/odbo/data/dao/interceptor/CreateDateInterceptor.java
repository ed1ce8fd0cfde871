/*
 * Stamps the bean with the current time as its creation date before every insert, then always lets
 * the insert proceed.
 */
package e.odbo.data.dao.interceptor;

import e.odbo.data.bean.CreateDateAble;
import e.odbo.data.bean.I_BaseBean;

import java.util.Date;

public class CreateDateInterceptor extends AbstractDAOInterceptor {

	@Override
	public boolean beforeInsert(I_BaseBean bean) {
		((CreateDateAble)bean).setCreateDate(new Date());
		return super.beforeInsert(bean);
	}

	@Override
	public boolean interceptorAble(Class clazz) {
		// The cast in beforeInsert depends on the bean's class passing this check.
		return CreateDateAble.class.isAssignableFrom(clazz);
	}
}
