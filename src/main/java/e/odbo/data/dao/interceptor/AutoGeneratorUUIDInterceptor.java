/*
 * Before an insert, gives a bean with a null key a random UUID string as its key. A key that is
 * already set is left as it is, and the insert always proceeds.
 */
package e.odbo.data.dao.interceptor;

import e.odbo.data.bean.I_AutoGeneratorStringKey;
import e.odbo.data.bean.I_BaseBean;

import java.util.UUID;

public class AutoGeneratorUUIDInterceptor extends AbstractDAOInterceptor {
	@Override
	public boolean beforeInsert(I_BaseBean bean) {
		if(bean.getKey() == null){
			((I_AutoGeneratorStringKey)bean).setKey(UUID.randomUUID().toString());
		}
		
		return super.beforeInsert(bean);
	}

	@Override
	public boolean interceptorAble(Class clazz) {
		// The cast in beforeInsert depends on the bean's class passing this check.
		return I_AutoGeneratorStringKey.class.isAssignableFrom(clazz);
	}
}
