/*
 * Immutable once built: the column name and the direction are final and set only by the
 * constructor.
 */
package e.odbo.data.dsl.operation;

/**
 * One ORDER BY column, ascending unless desc.
 */
public class Order {
    private final String column;
    private final boolean desc;

    public Order(String column, boolean desc) {
        this.column = column;
        this.desc = desc;
    }

    public String getColumn() {
        return column;
    }

    public boolean isDesc() {
        return desc;
    }
}
