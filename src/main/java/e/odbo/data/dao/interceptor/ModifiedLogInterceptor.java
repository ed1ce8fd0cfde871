/*
 * Sets the bean's last-modified time to the current time before both insert and update, then lets
 * the operation proceed. The delete hooks keep their defaults.
 */
package e.odbo.data.dao.interceptor;

import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.bean.ModifiedLogAble;

import java.util.Date;

public class ModifiedLogInterceptor extends AbstractDAOInterceptor {
	
	@Override
	public boolean beforeInsert(I_BaseBean bean) {
		((ModifiedLogAble) bean).setLastModified(new Date());
		return super.beforeInsert(bean);
	}

	@Override
	public boolean beforeUpdate(I_BaseBean bean) {
		((ModifiedLogAble) bean).setLastModified(new Date());
		return super.beforeUpdate(bean);
	}

	@Override
	public boolean interceptorAble(Class clazz) {
		// Both casts above depend on the bean's class implementing ModifiedLogAble, which this
		// check tests.
		return ModifiedLogAble.class.isAssignableFrom(clazz);
	}

}
