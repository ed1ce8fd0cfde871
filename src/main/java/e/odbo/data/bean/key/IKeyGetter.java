/*
 * Strategy that extracts a key object from an arbitrary element.
 */
package e.odbo.data.bean.key;

public interface IKeyGetter {
	public Object getKey(Object element);
}
