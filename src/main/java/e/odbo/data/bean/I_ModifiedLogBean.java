package e.odbo.data.bean;

/**
 * <code>I_ModifiedLogBean.java</code>
 * <p>
 * 封装需要理解为 更新记录的bean接口 已经不再需要
 */
@Deprecated
public interface I_ModifiedLogBean<T> extends I_BaseBean<T>, ModifiedLogAble{

}
