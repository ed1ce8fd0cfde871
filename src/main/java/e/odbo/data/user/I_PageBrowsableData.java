/*
 * Browsable data that can also load its contents for a given Page, or fail with BasicException.
 */
package e.odbo.data.user;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.user.I_BrowsableData;

import e.odbo.data.dsl.operation.Page;

public interface I_PageBrowsableData<T> extends I_BrowsableData<T> {
    public void loadData(Page sql) throws BasicException;
}
