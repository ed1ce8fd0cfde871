package e.odbo.data.sample.lock;

import e.odbo.data.bean.BaseBean;

import java.util.Date;

/**
 * One named lock row: who holds it and since when; the key is the lock's id.
 */
public class OdbOLock extends BaseBean<String> {
	protected String id;
	protected String lockOwner;
	protected Date lockTime;

	public OdbOLock() {
		super();
	}

	public OdbOLock(String id) {
		super();
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLockOwner() {
		return lockOwner;
	}

	public void setLockOwner(String lockOwner) {
		this.lockOwner = lockOwner;
	}

	public Date getLockTime() {
		return lockTime;
	}

	public void setLockTime(Date lockTime) {
		this.lockTime = lockTime;
	}

	@Override
	public String getKey() {
		// Null until an id is set by the constructor or setId.
		return id;
	}
}
