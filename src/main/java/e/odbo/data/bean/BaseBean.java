/*
 * Base bean keeping its key in a protected field that subclasses assign.
 */
package e.odbo.data.bean;

abstract public class BaseBean<T> implements I_BaseBean<T> {

	protected T key;
	
	
	@Override
	public T getKey() {
		return key;
	}
	

}
