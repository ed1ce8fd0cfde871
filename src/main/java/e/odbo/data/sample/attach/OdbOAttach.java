/*
 * Bean for one odbo_attach row, read and written by OdbOAttachDAO. The id field serves as both the
 * plain id property and the key. The time-log interface methods read and write the same curdate
 * and lastmodified fields as the plain getters and setters, so a change made through either pair
 * is seen by the other.
 */
package e.odbo.data.sample.attach;

import e.odbo.data.bean.BaseBean;
import e.odbo.data.bean.I_AutoGeneratorStringKey;
import e.odbo.data.bean.TimeLogAble;

import java.sql.Blob;
import java.util.Date;

public class OdbOAttach extends BaseBean<String> implements TimeLogAble, I_AutoGeneratorStringKey{
	/**
	 * Upper-case column names matching the Field names in OdbOAttachDAO.getTable.
	 */
	public final static String ID = "ID";
	public final static String CURDATE = "CURDATE";
	public final static String LASTMODIFIED = "LASTMODIFIED";
	public final static String OWNER = "OWNER";
	public final static String ATTACHTYPE = "ATTACHTYPE";
	public final static String ATTACH = "ATTACH";
	public final static String MEMO = "MEMO";
	protected String id;
    protected Date curdate;
    protected Date lastmodified;
    protected String owner;
    /**
     * Boxed, so a row can carry no type; OdbOAttachDAO moves it with setInteger and getInteger.
     */
    protected Integer attachtype;
    /**
     * A java.sql.Blob handle to the content, passed through as is by the DAO.
     */
    protected Blob attach;
    protected String memo;	 
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public Date getCurdate() {
        return curdate;
    }
    public void setCurdate(Date curdate) {
        this.curdate = curdate;
    }
    public Date getLastmodified() {
        return lastmodified;
    }
    public void setLastmodified(Date lastmodified) {
        this.lastmodified = lastmodified;
    }
    public String getOwner() {
        return owner;
    }
    public void setOwner(String owner) {
        this.owner = owner;
    }
    public Integer getAttachtype() {
        return attachtype;
    }
    public void setAttachtype(Integer attachtype) {
        this.attachtype = attachtype;
    }
    public Blob getAttach() {
        return attach;
    }
    public void setAttach(Blob attach) {
        this.attach = attach;
    }
    public String getMemo() {
        return memo;
    }
    public void setMemo(String memo) {
        this.memo = memo;
    }
	@Override
	public String getKey() {
		return this.id;
	}
	@Override
	public void setKey(String key) {
		this.id = key;
	}
	@Override
	public String toString() {
		// Each field is concatenated as is, so unset fields print as null.
		return "id=" + id +",curdate="+this.curdate +",lastmodified="+this.lastmodified+",owner="+this.owner+",attachtype="+this.attachtype+",attach="+this.attach+",memo="+this.memo;
	}
	@Override
	public Date getCreateDate() {
		return curdate;
	}
	@Override
	public void setCreateDate(Date date) {
	   this.curdate = date;
	}
	@Override
	public Date getLastModified() {
		return this.lastmodified;
	}
	@Override
	public void setLastModified(Date date) {
        this.lastmodified = date;		
	}
}
