/*
 * Declares hooks around a DAO's insert, update and delete calls for the bean classes an
 * interceptor accepts.
 */
package e.odbo.data.dao;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;

public interface I_DAOInterceptor<T extends I_BaseBean> {

   boolean interceptorAble(Class bean);
    boolean beforeInsert(T bean);
    T afterInsert(T bean);
    boolean beforeUpdate(T bean);
    T afterUpdate(T bean);
    boolean beforeDelete(IKeyed bean);
    void afterDelete(IKeyed bean);

}
