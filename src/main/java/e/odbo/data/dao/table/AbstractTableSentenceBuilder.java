/*
 * Base class for sentence builders: it keeps the session and the security filter that subclasses
 * use. The filter can be replaced later through setSecurityFilter. The session has no setter and
 * is read through getSession.
 */
package e.odbo.data.dao.table;

import com.telvozo.data.loader.I_Session;

import e.odbo.data.sample.security.I_SecurityFilter;

public abstract class AbstractTableSentenceBuilder implements I_TableSentenceBuilder {

    protected I_Session m_s;
    protected I_SecurityFilter securityFilter;

    public AbstractTableSentenceBuilder(I_Session session, I_SecurityFilter securityFilter){
        this.m_s = session;
        this.securityFilter = securityFilter;
    }

    @Override
    public I_SecurityFilter getSecurityFilter(){
        return this.securityFilter;
    }

    @Override
    public void setSecurityFilter(I_SecurityFilter securityFilter){
        this.securityFilter = securityFilter;
    }

    public I_Session getSession() {
        return m_s;
    }
}
