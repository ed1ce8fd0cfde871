/*
 * Adds two timestamp columns and reports the TABLE_FLAG_TIMELOG bit. CURDATE is not null and
 * filled by Generator.NOW, so TableData.C(table, true) generates it. LASTMODIFIED may be null and
 * has no default, so it stays an explicit column in each row.
 */
package e.odbo.data.model.smaple;

import e.odbo.data.generator.Generator;
import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.I_ColumnGather;

public class TimeLogAble implements I_ColumnGather{
    public static final String CURDATE ="CURDATE";
    public static final String LASTMODIFIED ="LASTMODIFIED";
    public static final int TABLE_FLAG_TIMELOG = 1<<1;

    public static final TimeLogAble Instance = new TimeLogAble();

    @Override
    public Column[] getColumns() {
        return new Column[]{
                Column.c(CURDATE , ColumnType.TIMESTAMP.defaultGenerator(Generator.NOW))
                        .NotNull(),
                Column.c(LASTMODIFIED , ColumnType.TIMESTAMP)
        };
    }

    @Override
    public int addTableFlags() {
        return TABLE_FLAG_TIMELOG;
    }
}
