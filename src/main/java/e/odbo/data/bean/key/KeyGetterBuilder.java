/*
 * Key getter for IKeyed elements that returns their getKey() value; a shared stateless INSTANCE is
 * provided.
 */
package e.odbo.data.bean.key;

import e.odbo.data.bean.IKeyed;

public class KeyGetterBuilder implements IKeyGetter {


	public static final IKeyGetter INSTANCE = new KeyGetterBuilder();
	@Override
	public Object getKey(Object element) {
		if (element == null) {
			return null;
		} else {
			Object inst = ((IKeyed)element).getKey();
			return inst;
		}
	}

}
