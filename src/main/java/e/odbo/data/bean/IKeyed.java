/*
 * Serializable contract for anything that exposes a key of type T.
 */
package e.odbo.data.bean;

import java.io.Serializable;

/**
 * @category 标志key
 */
public interface IKeyed<T> extends Serializable {

	public T getKey();
}
