/*
 * Builds an I_ParentNode from the given class and id, whose getParentKey calls
 * KeyBuilder.getKey(id) anew on every call.
 */
package e.odbo.data.util;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.key.KeyBuilder;
import e.odbo.data.dao.I_ParentNode;

public class DAOUtils {
	public static I_ParentNode getParentNode(Class parentClass,String id){
		return new I_ParentNode() {
			@Override
			public IKeyed getParentKey() {
				return KeyBuilder.getKey(id);
			}

			@Override
			public Class getParentClass() {
				return parentClass;
			}
		};
	}

}
