/*
 * Adds creator and modifier columns whose type and foreign-key reference come from a subclass.
 * Each factory returns an anonymous subclass for INT, VARCHAR(255) or LONG ids. It captures the
 * referenced table and key column, and in the four-argument forms also the delete and update
 * actions passed to Column.ref. getColumns calls getColumnType twice and addRef once per call,
 * building fresh columns each time.
 */
package e.odbo.data.model.smaple;

import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.ForeignKeyFlag;
import e.odbo.data.model.I_ColumnGather;

public abstract class UserLogAble<T> implements I_ColumnGather{
    public static final String CREATE_USER_SYS ="CREATE_USER_SYS";
    public static final String MODIFIED_USER_SYS ="MODIFIED_USER_SYS";
    public static final int TABLE_FLAG_USERLOG = 1<<3;

    public static UserLogAble Instance_INT(String refTable,String refPK){
        return new UserLogAble<Integer>(){

            @Override
            public ColumnType getColumnType() {
                return ColumnType.INT;
            }

            @Override
            public  Column addRef(Column column){
                return column.ref(refTable,refPK);
            }

        };
    }
    /**
     * Same as the two-argument form, but also forwards the delete and update actions to
     * Column.ref.
     */
    public static UserLogAble Instance_INT(String refTable,String refPK,ForeignKeyFlag refCascade_del,ForeignKeyFlag refCascade_update){
        return new UserLogAble<Integer>(){

            @Override
            public ColumnType getColumnType() {
                return ColumnType.INT;
            }

            @Override
            public  Column addRef(Column column){
                return column.ref(refTable,refPK,refCascade_del,refCascade_update);
            }

        };
    }
    public static UserLogAble Instance_STRING(String refTable,String refPK){
        return new UserLogAble<String>(){

            @Override
            public ColumnType getColumnType() {
                return ColumnType.VARCHAR(255);
            }

            @Override
            public  Column addRef(Column column){
                return column.ref(refTable,refPK);
            }

        };
    }
    public static UserLogAble Instance_STRING(String refTable,String refPK,ForeignKeyFlag refCascade_del,ForeignKeyFlag refCascade_update){
        return new UserLogAble<String>(){

            @Override
            public ColumnType getColumnType() {
                return ColumnType.VARCHAR(255);
            }

            @Override
            public  Column addRef(Column column){
                return column.ref(refTable,refPK,refCascade_del,refCascade_update);
            }

        };
    }

    public static UserLogAble Instance_LONG(String refTable,String refPK){
        return new UserLogAble<Long>(){

            @Override
            public ColumnType getColumnType() {
                return ColumnType.LONG;
            }

            @Override
            public  Column addRef(Column column){
                return column.ref(refTable,refPK);
            }

        };
    }

    public static UserLogAble Instance_LONG(String refTable,String refPK,ForeignKeyFlag refCascade_del,ForeignKeyFlag refCascade_update){
        return new UserLogAble<Long>(){

            @Override
            public ColumnType getColumnType() {
                return ColumnType.LONG;
            }

            @Override
            public  Column addRef(Column column){
                return column.ref(refTable,refPK,refCascade_del,refCascade_update);
            }

        };
    }

    /**
     * Only CREATE_USER_SYS passes through addRef, so only the creator column carries the
     * reference. MODIFIED_USER_SYS has the same type and is not null but has no reference. Neither
     * column has a default, so TableData.C(table, true) keeps both as explicit values every row
     * must give.
     */
    @Override
    public Column[] getColumns() {
        return new Column[]{
                addRef(Column.c(CREATE_USER_SYS , getColumnType(),"create user")
                        .NotNull()),
                Column.c(MODIFIED_USER_SYS , getColumnType(),"modified user")
                        .NotNull()
        };
    }



    /**
     * Called once for each column in getColumns, so both columns share whatever type it returns.
     */
    abstract  public ColumnType<T> getColumnType();
    /**
     * Receives the creator column already marked not null and returns the column that getColumns
     * places first in its array.
     */
    abstract public Column addRef(Column column);


    @Override
    public int addTableFlags() {
        return TABLE_FLAG_USERLOG;
    }

}
