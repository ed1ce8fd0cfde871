/*
 * Joins editable browsable data with page-based loading, adding no members of its own.
 */
package e.odbo.data.user;

import com.telvozo.data.user.I_BrowsableEditableData;

public interface I_PageAbleEditableData<T> extends I_BrowsableEditableData<T>,I_PageBrowsableData<T> {

}
