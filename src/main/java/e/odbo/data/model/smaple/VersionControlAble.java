/*
 * Adds one not-null INT column VERSION_SYS with no default and reports the TABLE_FLAG_VERSION bit
 * (value 4). Lacking a default, it stays an explicit column under TableData.C(table, true).
 */
package e.odbo.data.model.smaple;

import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.I_ColumnGather;

public class VersionControlAble implements I_ColumnGather {
    public static final int TABLE_FLAG_VERSION  = 1<<2;
    public static final String VERSION  = "VERSION_SYS";

    public static final VersionControlAble Instance = new VersionControlAble();

    @Override
    public Column[] getColumns() {
        return new Column[]{
                Column.c(VERSION  , ColumnType.INT,"version")
                        .NotNull()
        };
    }


    @Override
    public int addTableFlags() {
        return TABLE_FLAG_VERSION;
    }

}
