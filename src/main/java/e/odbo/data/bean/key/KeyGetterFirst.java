/*
 * Key getter that returns the single value at the first configured position of an Object[] row.
 */
package e.odbo.data.bean.key;

public class KeyGetterFirst implements IKeyGetter {

	private int[] m_aElems;
	
	public KeyGetterFirst(int[] elems) {
		m_aElems = elems;
	}
	
	@Override
	public Object getKey(Object element) {
		if( element == null){
			return null;
		} else {
			Object[] inst = (Object[]) element;
			Object afilt = null;
			// Only elems[0] is used; with elems {3,1} the key is row[3].
			afilt = inst[m_aElems[0]];
			return afilt;
		}
	}
}
