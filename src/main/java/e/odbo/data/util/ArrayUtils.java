/*
 * Static array helpers: concatenation keeping the first array's type, numeric comparison of string
 * arrays, and filtering by a Comparable.
 */
package e.odbo.data.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数组工具类
 *
 */
public class ArrayUtils {
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array: rest) {
            totalLength += array.length;
        }
        // copyOf keeps the first array's runtime element type and already holds its elements, so
        // only the rest arrays are copied in. For example, [a,b] with [c] and [] gives [a,b,c].
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array: rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /*
        使用Integer 对字符串数组比较; with an equal common part the longer array is the greater
     */
    public static int compareUseInteger(String[] left, String[] right) {
        // Each pair is parsed with Integer.valueOf, so non-numeric text throws
        // NumberFormatException. For example, ["1","10"] against ["1","9"] is positive because 10
        // > 9, while String order would put "10" first.
        for (int i = 0; i < Math.min(left.length, right.length); i++) {
            if(compareUseInteger(left[i],right[i])!=0){
                return compareUseInteger(left[i],right[i]);
            }
        }
        return Integer.compare(left.length, right.length);
    }

    private static int compareUseInteger(String left, String right) {
        return Integer.valueOf(left).compareTo(Integer.valueOf(right));
    }

    public static <T> List<T> filter(T[] pages, Comparable<T> comparable) {
        List<T> list=new ArrayList<>();
        for (T element:Arrays.asList(pages)) {
            // Keeps, in array order, each element for which the given Comparable's compareTo
            // returns 0.
            if(comparable.compareTo(element)==0){
                list.add(element);
            }
        }
        return list;
    }
}
