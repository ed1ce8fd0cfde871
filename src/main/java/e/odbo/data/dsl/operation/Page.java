package e.odbo.data.dsl.operation;

/**
 * One page of a list: pages count from 0, so page n starts after n * pageSize rows.
 */
public class Page {
    private final int pageIndex;
    private final int pageSize;

    public Page(int pageIndex, int pageSize) {
        // The row offset is pageIndex * pageSize: page 2 of size 20 starts after 40 rows.
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
