/*
 * Plain mutable bean for one log row, with a getter and setter for each of its eight fields and no
 * checks in any of them.
 */
package e.odbo.data.sample.log;

import e.odbo.data.bean.BaseBean;

import java.util.Date;

/**
 * One APP_LOGER row: who changed which object, when, and how; the key is the id.
 */
public class AppLogger extends BaseBean<String> {
	/**
	 * Primary key value; nothing here fills it, so it is null until setId is called.
	 */
	protected String id;
	protected String userId;
	protected String hostName;
	/**
	 * Held in the CURDATE column, not one named after the field.
	 */
	protected Date createDate;
	/**
	 * Integer rather than int, so an unset type stays null; it is stored in LOGTYPE.
	 */
	protected Integer type;
	/**
	 * The table gives CHANGEVALUE 2000 characters and the other text columns 255.
	 */
	protected String changeValue;
	protected String objClass;
	protected String objId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getChangeValue() {
		return changeValue;
	}

	public void setChangeValue(String changeValue) {
		this.changeValue = changeValue;
	}

	public String getObjClass() {
		return objClass;
	}

	public void setObjClass(String objClass) {
		this.objClass = objClass;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	@Override
	public String getKey() {
		return id;
	}
}
