/*
 * Names a parent record by class and key so that its child records can be listed.
 */
package e.odbo.data.dao;

import e.odbo.data.bean.IKeyed;

public interface I_ParentNode<T> {
    IKeyed<T> getParentKey();

    Class getParentClass();


}
