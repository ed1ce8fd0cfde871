/*
 * Describes one foreign key from columns of a table to columns of a referenced table, with
 * separate actions for delete and update. The constructors chain, so any omitted action becomes
 * ForeignKeyFlag.NO_SET. The boolean accessors report only whether an action other than NO_SET was
 * chosen.
 */
package e.odbo.data.model;

import e.odbo.data.util.StringUtils;

public class TableForeignKey {
    String table;
    String[] columns;
    String refTable;
    String[] refColumns;

    ForeignKeyFlag cascadeFlag_del;
    ForeignKeyFlag cascadeFlag_update;

    public TableForeignKey( String table, String[] columns, String refTable, String[] refColumns) {
        this(table, columns, refTable, refColumns,ForeignKeyFlag.NO_SET);
    }

    public  TableForeignKey( String table, String[] columns, String refTable, String[] refColumns,ForeignKeyFlag cascadeFlag) {
        this(table, columns, refTable, refColumns,cascadeFlag,ForeignKeyFlag.NO_SET);
    }
    public  TableForeignKey( String table, String[] columns, String refTable, String[] refColumns,ForeignKeyFlag cascadeFlag_del,ForeignKeyFlag cascadeFlag_update) {
        this.table = table;
        this.columns = columns;
        this.refTable = refTable;
        this.refColumns = refColumns;
        this.cascadeFlag_del = cascadeFlag_del;
        this.cascadeFlag_update = cascadeFlag_update;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String[] getColumns() {
        return columns;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public String getRefTable() {
        return refTable;
    }

    public void setRefTable(String refTable) {
        this.refTable = refTable;
    }

    public String[] getRefColumns() {
        return refColumns;
    }

    public void setRefColumns(String[] refColumns) {
        this.refColumns = refColumns;
    }

    /**
     * True for every flag except NO_SET, not just CASCADE.
     */
    public boolean isCascadeFlag_del() {
        return cascadeFlag_del!=ForeignKeyFlag.NO_SET;
    }

    /**
     * Maps true to CASCADE and false to NO_SET, so a different flag given to a constructor is
     * replaced.
     */
    public void setCascadeFlag_del(boolean cascadeFlag_del) {
        this.cascadeFlag_del = cascadeFlag_del ? ForeignKeyFlag.CASCADE : ForeignKeyFlag.NO_SET;
    }

    /**
     * Concatenates the table, the columns passed to StringUtils.join with '_', the referenced
     * table and the referenced columns joined the same way. Nothing is placed between these four
     * parts.
     */
    public String getName(){
        return table+ StringUtils.join(columns,'_')+refTable+StringUtils.join(refColumns,'_');
    }

    public boolean isCascadeFlag_update() {
        return cascadeFlag_update!=ForeignKeyFlag.NO_SET;
    }

    public ForeignKeyFlag getCascadeFlag_del() {
        return cascadeFlag_del;
    }

    public ForeignKeyFlag getCascadeFlag_update() {
        return cascadeFlag_update;
    }
}
