/*
 * Supplies a set of columns and table flags that Table.implement merges into a table.
 */
package e.odbo.data.model;

public interface I_ColumnGather {
    int Base=0;
    Column[] getColumns();
    int addTableFlags();
}
