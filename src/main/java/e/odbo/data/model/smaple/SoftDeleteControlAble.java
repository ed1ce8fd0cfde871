/*
 * Adds one not-null boolean SOFT_DELETE column defaulting to false and reports the
 * TABLE_FLAG_SOFT_DEL bit (value 16). Instance is a shared gatherer that builds new columns on
 * each call.
 */
package e.odbo.data.model.smaple;

import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.I_ColumnGather;

public class SoftDeleteControlAble implements I_ColumnGather {
    public static final String SOFT_DELETE  = "SOFT_DELETE";
    public static final int TABLE_FLAG_SOFT_DEL  = 1<<4;

    public static final SoftDeleteControlAble Instance = new SoftDeleteControlAble();

    @Override
    public Column[] getColumns() {
        return new Column[]{
                Column.c(SOFT_DELETE , ColumnType.BOOLEAN.defaultV(false),"sys soft delete control")
                        .NotNull()
        };
    }

    @Override
    public int addTableFlags() {
        return TABLE_FLAG_SOFT_DEL;
    }

}
