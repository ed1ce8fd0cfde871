/*
 * Declares boolean hooks before and after install, update and delete of a Table, each also given
 * an I_TableProcess, plus igone taking only the Table.
 */
package e.odbo.data.todo.plugin;

import e.odbo.data.model.Table;

public interface I_TableProcess {
    public boolean igone(Table table);
    public boolean updateBefor(Table table,I_TableProcess process);
    public boolean  updateAfter(Table table,I_TableProcess process);
    public boolean installBefor(Table table, I_TableProcess process);
    public boolean installAfter(Table table,I_TableProcess process);
    public boolean deleteBefor(Table table,I_TableProcess process);
    public boolean deleteAfter(Table table,I_TableProcess process);
}
