/*
 * Factory methods that wrap a String, an int or a bean's current key in a standalone IKeyed, ready
 * to pass to DAO find, exist or delete.
 */
package e.odbo.data.bean.key;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;

/**
 * @category 生成
 */
public class KeyBuilder {
	
	public static IKeyed<String> getKey(final String s){
		return new IKeyed<String>() {

			@Override
			public String getKey() {
				return s;
			}
		};
	}

	public static IKeyed<Integer> getKey(final int s){
		return new IKeyed<Integer>() {

			@Override
			public Integer getKey() {
				return s;
			}
		};
	}
	
	public static IKeyed getBeanKey(final I_BaseBean bean) {
		return new IKeyed() {
			// The bean's key is read once, when this object is created; later changes to the bean
			// do not alter it.
			final Object key = bean.getKey();
			@Override
			public Object getKey() {
				return key;
			}
		};
	}

}
