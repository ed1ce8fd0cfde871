/*
 * Supplies ready-made primary key column sets, each a single column named ID marked as primary key
 * that reports the TABLE_FLAG_PK bit. They differ only in column type. PK_UUID alone gives its
 * VARCHAR the UUID default generator, so TableData.C(table, true) turns that ID into a generated
 * column. The other ID columns stay explicit and need a value per row.
 */
package e.odbo.data.model.smaple;

import e.odbo.data.generator.Generator;
import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.I_ColumnGather;

public class PK {

    public static final int TABLE_FLAG_PK = 1<<0;
    public static final int TABLE_FLAG_END = 1<<3;
    public static final String Column_Name = "ID";

    /**
     * getColumns builds new Column objects on every call, so each table gets its own column
     * instances.
     */
    public static I_ColumnGather PK_String = new I_ColumnGather() {
        @Override
        public Column[] getColumns() {
            return new Column[]{
                    Column.c(Column_Name,ColumnType.VARCHAR(255))
                            .PK()
            };
        }

        @Override
        public int addTableFlags() {
            return TABLE_FLAG_PK;
        }
    };

    public static I_ColumnGather PK_Int = new I_ColumnGather() {
        @Override
        public Column[] getColumns() {
            return new Column[]{
                    Column.c(Column_Name,ColumnType.INT)
                            .PK()
            };
        }

        @Override
        public int addTableFlags() {
            return TABLE_FLAG_PK;
        }
    };

    public static I_ColumnGather PK_Long = new I_ColumnGather() {
        @Override
        public Column[] getColumns() {
            return new Column[]{
                    Column.c(Column_Name,ColumnType.LONG)
                            .PK()
            };
        }

        @Override
        public int addTableFlags() {
            return TABLE_FLAG_PK;
        }
    };


    public static I_ColumnGather PK_UUID = new I_ColumnGather() {
        @Override
        public Column[] getColumns() {
            return new Column[]{
                    Column.c(Column_Name,ColumnType.VARCHAR(255).defaultGenerator(Generator.UUID))
                            .PK()
            };
        }

        @Override
        public int addTableFlags() {
            return TABLE_FLAG_PK;
        }
    };

}
