/*
 * Bean contract combining a keyed identity with the serializable view-bean marker.
 */
package e.odbo.data.bean;

public interface I_BaseBean<T> extends I_ViewBean, IKeyed<T> {
}
