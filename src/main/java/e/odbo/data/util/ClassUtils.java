/*
 * Derives naming strings in two groups. From Class objects it gives simple and importable names,
 * with '$' of nested classes turned into '.'. From raw names it gives class, field, getter and
 * setter names, which it lowercases and passes through StringUtils.
 */
package e.odbo.data.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassUtils {
    private final static Logger logger = LoggerFactory.getLogger(ClassUtils.class);

    public static String getPackageBaseClassName(Class clz) {
        String className = clz.getName();
        // The simple name is everything after the last '.', such as "Outer$Inner" for
        // pkg.Outer$Inner, and a '$' at index 0 is left as it is.
        String pbName = className.substring(className.lastIndexOf(".") + 1);
        if (pbName.lastIndexOf('$') > 0) {
            pbName = getInnerClassName(pbName);
        }
        return pbName;

    }

    private static String getInnerClassName(String pbName) {
        logger.debug("getInnerClassName:{}", pbName);
        String mainClassName = pbName.substring(0, pbName.lastIndexOf('$'));
        // For "Outer$Inner", index 11 equals the length, so each '$' becomes '.' and the result is
        // "Outer.Inner". For "Outer$OuterItem" (length 15), characters 6 to 10 are dropped, giving
        // "Outer.Item".
        int IndexOfInnerName = 2 * mainClassName.length() + 1;
        return IndexOfInnerName < pbName.length() ? pbName.substring(0, pbName.lastIndexOf('$'))+"." + pbName.substring(2 * mainClassName.length() + 1) : pbName.replace('$', '.');
    }

    public static String getImportClassName(Class clz) {
        String className = clz.getName();
        if (className.lastIndexOf('$') > 0) {
            // For pkg.Outer$Inner this builds "pkg.Outer.Inner", then cuts at the last '.',
            // returning the enclosing "pkg.Outer".
            className=className.substring(0,className.lastIndexOf("."))+"."+getPackageBaseClassName(clz);
            className = className.substring(0, className.lastIndexOf("."));
        }
        return className;

    }

    public static String  getClassName(String name) {
        // Lowercases before underlineToCamel, and upStartChar gets true here but false in
        // getFieldName.
        return StringUtils.upStartChar(StringUtils.underlineToCamel(name.toLowerCase()),true);
    }
    public static String  getFieldName(String name) {
        return StringUtils.upStartChar(StringUtils.underlineToCamel(name.toLowerCase()),false);
    }
    public static String getFieldMethodGeter(String name) {
        return "get"+StringUtils.upStartChar(getFieldName(name),true);
    }
    public static String getFieldMethodSeter(String name) {
        return "set"+StringUtils.upStartChar(getFieldName(name),true);
    }
	public static String getI18NString(String... names) {
		return StringUtils.join(names,'_');
	}
}
