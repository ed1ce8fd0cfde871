/*
 * Bean for one APP_CUSTOM_FILTER row, read and written by CustomFilterBeanDAO; getKey, setKey,
 * getId and setId all use the same id field.
 */
package e.odbo.data.sample.security;

import e.odbo.data.bean.I_AutoGeneratorStringKey;
import e.odbo.data.bean.I_BaseBean;

public class CustomFilterBean implements I_BaseBean<String>, I_AutoGeneratorStringKey {
  private String id;
  /**
   * Matched against USERID in the DAO's lookup by user and table.
   */
  private String userId;
  /**
   * Matched against OBJECTTABLENAME in that same lookup.
   */
  private String objTableName;
  private String objTableNameDesc;
  /**
   * Stored in the VALUE1 column, not in a column named VALUE.
   */
  private String value;

  @Override
  public String getKey() {
    return this.id;
  }

  @Override
  public void setKey(String key) {
    this.id = key;
  }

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

  public String getObjTableName() {
    return objTableName;
  }

  public void setObjTableName(String objTableName) {
    this.objTableName = objTableName;
  }

  public String getObjTableNameDesc() {
    return objTableNameDesc;
  }

  public void setObjTableNameDesc(String objTableNameDesc) {
    this.objTableNameDesc = objTableNameDesc;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

}
