/*
 * Static helpers for joining values and changing letter case; none of them keeps state.
 */
package e.odbo.data.util;

import java.util.Iterator;

/**
 * String helpers for the generated names and text.
 */
public class StringUtils {

    public static String join(String[] parts, char separator) {
        // A null array throws NullPointerException, and null elements appear as "null".
        return String.join(String.valueOf(separator), parts);
    }

    public static String join(Iterator<Integer> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        while (parts.hasNext()) {
            sb.append(parts.next());
            // The separator goes only between items: 1, 2, 3 with ", " gives "1, 2, 3", and an
            // empty iterator gives an empty string.
            if (parts.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * The first character upper-cased when up, else lower-cased: ("userName", true) gives
     * "UserName".
     */
    public static String upStartChar(String s, boolean up) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        String first = s.substring(0, 1);
        // Only the first character changes; the rest is kept as is.
        return (up ? first.toUpperCase() : first.toLowerCase()) + s.substring(1);
    }

    /**
     * "user_name" gives "userName".
     */
    public static String underlineToCamel(String s) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : s.toCharArray()) {
            if (c == '_') {
                // An underscore is dropped and upper-cases only the next letter, while other
                // letters keep their case, so "USER_NAME" gives "USERNAME" and "_id" gives "Id".
                up = true;
            } else {
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return sb.toString();
    }
}
