/*
 * Holds an ordered list of IKeyed parts that together form a multi-column key. The static instance
 * methods capture two or three values in anonymous IKeyed objects and add them in argument order.
 * The DAO key serializers read the parts by index, so the order of the parts is the order of the
 * statement parameters.
 */
package e.odbo.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 复合键
 */
public class CompositeKey {

	/**
	 * Part i is written to key parameter i+1 (plus any base offset) by the DAO serializers, so
	 * insertion order matters.
	 */
	List<IKeyed> keys = new ArrayList<IKeyed>();
	
	public static CompositeKey instance(final String key1, final String key2) {
		CompositeKey key = new CompositeKey();
		key.addKey(new IKeyed<String>() {
			@Override
			public String getKey() {
				return key1;
			}
		});
		key.addKey(new IKeyed<String>() {

			@Override
			public String getKey() {
				return key2;
			}

		});
		return key;
	}
	
	public static CompositeKey instance(final String key1, final String key2, final String key3) {
		CompositeKey key = new CompositeKey();
		key.addKey(new IKeyed<String>() {
			@Override
			public String getKey() {
				return key1;
			}
		});
		key.addKey(new IKeyed<String>() {

			@Override
			public String getKey() {
				return key2;
			}

		});
		key.addKey(new IKeyed<String>() {

			@Override
			public String getKey() {
				return key3;
			}

		});
		return key;
	}
	
	public static CompositeKey instance(final String key1, final int key2) {
		CompositeKey key = new CompositeKey();
		key.addKey(new IKeyed<String>() {
			@Override
			public String getKey() {
				return key1;
			}
		});
		key.addKey(new IKeyed<Integer>() {

			@Override
			public Integer getKey() {
				return key2;
			}

		});
		return key;
	}

	public void addKey(IKeyed key) {
		keys.add(key);
	}
	
	/**
	 * Matches by equals; the anonymous parts made by instance() keep Object identity, so only that
	 * same object is removed.
	 */
	public void remove(IKeyed key) {
		keys.remove(key);
	}
	
	public void remove(int i) {
		keys.remove(i);
	}
	
	public IKeyed getKey(int i) {
		// Throws IndexOutOfBoundsException when i is outside 0..size()-1.
		return keys.get(i);
	}
	
	public int size() {
		return keys.size();
	}

	

}
