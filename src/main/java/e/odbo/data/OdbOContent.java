/*
 * Holds fixed strings: a platform database key, a multi-line banner, a document title, and two
 * field names, security and user. Every member is a static constant, so the class needs no
 * instance to use them.
 */
package e.odbo.data;

public class OdbOContent {
    public static final String PLATFORM_DB = "platformDB";
    /**
     * Each line ends in \n and backslashes are escaped, so the text prints as one block between
     * two ``` fences.
     */
    public static final String ICON = "```                                                                  \n" +
            "                                                                     \n" +
            "                                                                     \n" +
            "                      ___        _   _        ___                    \n" +
            "                     / _ \\    __| | | |__    / _ \\                 \n" +
            "                    | | | |  / _` | | '_ \\  | | | |                 \n" +
            "                    | |_| | | (_| | | |_) |  | |_| |                  \n" +
            "                    \\___/   \\__,_| |_.__/   \\___/                \n" +
            "                                                                     \n" +
            "                                                                     \n" +
            "``` ";
    public static final String MakeDownDOC_Title="自动生成数据库结构";
    public static final String SECURITY_FIELD_NAME="security";
    public static final String SECURITY_USER_FIELD_NAME="user";
}
