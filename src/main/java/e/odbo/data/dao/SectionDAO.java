/*
 * A writable DAO limited to chosen columns of another DAO's table. It shares the base's session
 * and reports the base table's definition, narrowed to the stored column indexes, as its own
 * table.
 */
package e.odbo.data.dao;

import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.dao.table.TableDefinition;

public abstract class SectionDAO<T extends  I_BaseBean,V extends BaseDAO > extends BaseDAO<T> {

    private V base;
    private final int[] columnIndexs;

    public SectionDAO(V base, int[] columnIndexs) {
        super(base.s);
        this.base = base;
        this.columnIndexs =columnIndexs;
    }
    
    public SectionDAO(EntityManager manager, V base, int[] columnIndexs) {
        this(base,  columnIndexs);
        // Registers only after the delegated constructor has set base and the column indexes.
        manager.addDaoToMap(this);
    }

    @Override
    public TableDefinition getTable() {
        // The narrowed definition is rebuilt from the base on every call, not cached.
        return base.getTableBuilderWarp().getTable().getInfoTableDefinition(columnIndexs);
    }
}
