/*
 * A list of keyed items that can be searched linearly by key value.
 */
package e.odbo.data.dao;

import e.odbo.data.bean.IKeyed;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *         用于外键获取数据
 *
 */
public class ListKeyed<K extends IKeyed> extends ArrayList<K> {

	public ListKeyed(List<K> keys) {
		addAll(keys);
	}

	@SuppressWarnings("unchecked")
	public K get(Object o) {
		for (K key : this) {
			// Returns the first item whose getKey equals o, where a null o matches a null key.
			// Returns null when nothing matches.
			if ((o == null && key.getKey() == null) || (o != null && o.equals(key.getKey()))) {
				return key;
			}
		}
		return null;
	}
}
