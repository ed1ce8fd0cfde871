/*
 * Compares one fixed version string against others, in one of two formats that each have their own
 * pattern and separator. The factories create anonymous subclasses that supply only the split.
 * AUTO picks the format whose pattern matches and returns null when neither does, so callers must
 * check for null.
 */
package e.odbo.data.model.comparable;

import e.odbo.data.OdbO;
import e.odbo.data.util.ArrayUtils;

import java.util.regex.Pattern;

public abstract class VersionComparable implements Comparable<String>{

    public static VersionComparable VER_3_2_1(String version){
        return new VersionComparable(version,OdbO.PATTERN.VER_3_2_1_Pattern){

            @Override
            String[] splitVersionString(String version ){
                return version.split("\\.");
            }

        };
    }

    public static VersionComparable VER_2018_08_01(String version){
        return new VersionComparable(version,OdbO.PATTERN.VER_2018_08_01_Pattern){
            @Override
            String[] splitVersionString(String version ){
                return version.split("-");
            }
        };
    }

    public static VersionComparable AUTO(String version){
        if(OdbO.PATTERN.VER_3_2_1_Pattern.matcher(version).matches())return VER_3_2_1(version);
        else if(OdbO.PATTERN.VER_2018_08_01_Pattern.matcher(version).matches())return VER_2018_08_01(version);
        return null;
    }

    String currentVersion;
    Pattern pattern;

    public VersionComparable(String currentVersion ,Pattern pattern) {
        this.currentVersion = currentVersion;
        this.pattern = pattern;
    }
    public VersionComparable(String currentVersion ,String pattern) {
        this.currentVersion = currentVersion;
        this.pattern = Pattern.compile(pattern);
    }

    public boolean match(String ver){
        return pattern.matcher(ver).matches();
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * A null or empty other version sorts below this one, and a case-insensitive match gives 0
     * without splitting. Otherwise both strings are split with this format's separator whatever
     * format o is in, so match can be used first.
     */
    @Override
    public int compareTo(String o) {
        if(o==null||o.isEmpty())return 1;
        if(currentVersion.equalsIgnoreCase(o))return 0;
        return ArrayUtils.compareUseInteger(splitVersionString(currentVersion),splitVersionString(o));
    }


    abstract String[] splitVersionString(String version ) ;

}
