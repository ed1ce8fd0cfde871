/*
 * Binds DataLogic to a DBSession by wrapping it in a TableDBSentenceBuilder. It uses a
 * NoScuritySupportManager filter unless a caller supplies its own I_SecurityFilter, and it maps
 * every class to itself.
 */
package e.odbo.data;

import com.telvozo.data.loader.DBSession;
import com.telvozo.data.loader.TableDBSentenceBuilder;

import e.odbo.data.dao.DataLogic;
import e.odbo.data.dao.I_DataLogic;
import e.odbo.data.sample.security.I_SecurityFilter;
import e.odbo.data.sample.security.NoScuritySupportManager;

public class JDBCDataManager extends DataLogic implements I_DataLogic {
    public JDBCDataManager(DBSession dbSession) {
        super(dbSession, new TableDBSentenceBuilder(dbSession, new NoScuritySupportManager()));
    }

    public JDBCDataManager(DBSession dbSession, I_SecurityFilter securityFilter) {
        super(dbSession, new TableDBSentenceBuilder(dbSession, securityFilter));
    }

    /**
     * Identity mapping: the class passed in is the class used.
     */
    @Override
    public Class transParentClass(Class tClass) {
        return tClass;
    }
}
