/*
 * Gathers framework constants under one static namespace. It holds a lazily created shared config,
 * a single content holder, and nested DB.TABLE groups. Those groups re-expose primary-key column
 * gatherers, audit, version and soft-delete column sets, and foreign-key flags, while DB.FUNC
 * holds SQL function names. Callers reach everything through static nested classes, and no member
 * keeps per-instance state.
 */
package e.odbo.data;

import e.odbo.data.model.ColumnFlag;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.ForeignKeyFlag;
import e.odbo.data.model.I_ColumnGather;
import e.odbo.data.model.smaple.PK;
import e.odbo.data.model.smaple.SoftDeleteControlAble;
import e.odbo.data.model.smaple.TimeLogAble;
import e.odbo.data.model.smaple.UserLogAble;
import e.odbo.data.model.smaple.VersionControlAble;

public class E extends OdbO {
    /**
     * Shared config; null until the first Config() call creates it.
     */
    private static OdbOConfig baseConfig;

    /**
     * Every call after the first returns the same OdbOConfig, so a flag set through it is seen by
     * all later callers.
     */
    public static OdbOConfig Config() {
        if (baseConfig == null) {
            baseConfig = new OdbOConfig();
        }
        return baseConfig;
    }

    public static final OdbOContent CONTENT = new OdbOContent();

    public static final class DB {
        public static final class TABLE {
            public static final class COLUMN_IMPLEMENT {
                /**
                 * Aliases for the PK gatherers, so a caller picks the primary-key column set by
                 * key type without importing PK.
                 */
                public static final I_ColumnGather PK_String = PK.PK_String;
                public static final I_ColumnGather PK_Int = PK.PK_Int;
                public static final I_ColumnGather PK_Long = PK.PK_Long;
                public static final I_ColumnGather PK_UUID = PK.PK_UUID;
                /**
                 * Shared single instances: every table that uses them gets the same column-set
                 * object, not a copy made here.
                 */
                public static final TimeLogAble MODIFY_LOG = TimeLogAble.Instance;
                public static final VersionControlAble VERSION = VersionControlAble.Instance;
                public static final SoftDeleteControlAble SOFT_DELETE = SoftDeleteControlAble.Instance;

                /**
                 * Forwards to UserLogAble.Instance_INT with the referenced table and column; a new
                 * object comes back per call as far as this code shows.
                 */
                public static UserLogAble USER_LOG_REF_INT(String refTable, String column) {
                    return UserLogAble.Instance_INT(refTable, column);
                }

                /**
                 * Same as the two-argument form, but also passes the onUpdate and onDelete
                 * foreign-key flags through.
                 */
                public static UserLogAble USER_LOG_REF_INT(String refTable, String column, ForeignKeyFlag onUpdate, ForeignKeyFlag onDelete) {
                    return UserLogAble.Instance_INT(refTable, column, onUpdate, onDelete);
                }

                /**
                 * String-keyed counterpart of USER_LOG_REF_INT; it forwards to Instance_STRING.
                 */
                public static UserLogAble USER_LOG_REF_STRING(String refTable, String column) {
                    return UserLogAble.Instance_STRING(refTable, column);
                }

                public static UserLogAble USER_LOG_REF_STRING(String refTable, String column, ForeignKeyFlag onUpdate, ForeignKeyFlag onDelete) {
                    return UserLogAble.Instance_STRING(refTable, column, onUpdate, onDelete);
                }
            }

            /**
             * Empty abstract subclass that gives ColumnFlag a path under E.DB.TABLE; being
             * abstract, it cannot be instantiated itself.
             */
            public static abstract class COLUMN_FLAG extends ColumnFlag {
            }

            /**
             * Fixes ColumnType's type parameter to Object, so subclasses reached through this path
             * are untyped.
             */
            public static abstract class COLUMN_TYPE extends ColumnType<Object> {
            }

            public static final class FOREIGN_KEY_FLAG {
                /**
                 * Mirrors three ForeignKeyFlag values under the E.DB.TABLE path.
                 */
                public static final ForeignKeyFlag NO_SET = ForeignKeyFlag.NO_SET;
                public static final ForeignKeyFlag RESTRICT = ForeignKeyFlag.RESTRICT;
                public static final ForeignKeyFlag SET_NULL = ForeignKeyFlag.SET_NULL;
            }
        }

        /**
         * Bare SQL function names with no parentheses or arguments; the caller writes the call
         * text around them.
         */
        public static class FUNC {
            public static final String SUM = "SUM";
            public static final String MIN = "MIN";
            public static final String MAX = "MAX";
            public static final String COUNT = "COUNT";
            public static final String AVG = "AVG";
            public static final String FIRST = "FIRST";
            public static final String LAST = "LAST";

            /**
             * Scalar functions, kept apart from the aggregates listed above.
             */
            public static final String NOW = "NOW";
            public static final String ROUND = "ROUND";
            public static final String FORMAT = "FORMAT";
            public static final String UCASE = "UCASE";
            public static final String LCASE = "LCASE";

            public static final String MID = "MID";
            public static final String LEN = "LEN";

        }
    }
}
