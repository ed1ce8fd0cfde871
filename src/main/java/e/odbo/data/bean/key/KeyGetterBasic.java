/*
 * Key getter that projects an Object[] row onto the configured column positions and returns the
 * selected values as a new array.
 */
package e.odbo.data.bean.key;

public class KeyGetterBasic implements IKeyGetter {

    private int[] m_aElems;

    public KeyGetterBasic(int[] elems) {
        m_aElems = elems;
    }
    
    @Override
    public Object getKey(Object element) {
        if( element == null){
            return null;
        } else {
            Object[] inst = (Object[]) element;
            Object[] afilt = new Object[m_aElems.length];
            for (int i = 0; i < m_aElems.length; i++) {
                // Example: elems {2,0} on row {"a","b","c"} gives {"c","a"}; a null element yields
                // null instead of an array.
                afilt[i] = inst[m_aElems[i]];
            }
            return afilt;
        }
    }
}
