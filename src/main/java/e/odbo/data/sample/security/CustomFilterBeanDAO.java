/*
 * Maps CustomFilterBean to APP_CUSTOM_FILTER rows of five string fields and adds a lookup by user
 * and object table name. writeInsertValues and readValues use the 1-based position of each field
 * in getTable, so all three must change together.
 */
package e.odbo.data.sample.security;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.dao.BaseDAO;
import e.odbo.data.dao.table.Field;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.dsl.query.QBF;
import e.odbo.data.format.Formats;

import java.util.List;

public class CustomFilterBeanDAO extends BaseDAO<CustomFilterBean> {
  public CustomFilterBeanDAO(I_Session session) {
    super(session);
  }

  @Override
  public TableDefinition getTable() {
    // Column names differ from bean names: objTableName is OBJECTTABLENAME and value is VALUE1;
    // the int array holds index 0, the ID field.
    return new TableDefinition("APP_CUSTOM_FILTER", new Field[] { new Field("ID", Datas.STRING, Formats.STRING), new Field("USERID", Datas.STRING, Formats.STRING),
        new Field("OBJECTTABLENAME", Datas.STRING, Formats.STRING), new Field("OBJECTTABLENAMEDESC", Datas.STRING, Formats.STRING), new Field("VALUE1", Datas.STRING, Formats.STRING) },
        new int[] { 0 });
  }

  @Override
  public void writeInsertValues(DataWrite dp, CustomFilterBean bean) throws BasicException {
    dp.setString(1, bean.getId());
    dp.setString(2, bean.getUserId());
    dp.setString(3, bean.getObjTableName());
    dp.setString(4, bean.getObjTableNameDesc());
    dp.setString(5, bean.getValue());

  }

  @Override
  public Class getSuportClass() {
    return CustomFilterBean.class;
  }

  @Override
  public CustomFilterBean readValues(DataRead dr, CustomFilterBean bean) throws BasicException {
    // A null bean gets a new instance; otherwise the given one is filled and returned.
    if (bean == null)
      bean = new CustomFilterBean();
    bean.setId(dr.getString(1));
    bean.setUserId(dr.getString(2));
    bean.setObjTableName(dr.getString(3));
    bean.setObjTableNameDesc(dr.getString(4));
    bean.setValue(dr.getString(5));
    return bean;
  }

  /**
   * The rows of that user and object table.
   */
  public List<CustomFilterBean> listCustomFilterBeanByUserAndTableName(String user, String tableName) throws BasicException {
    // Both conditions apply together. The strings must match the column names in getTable, for
    // example USERID rather than the bean name userId.
    return query(QBF.c().eq("USERID", user).eq("OBJECTTABLENAME", tableName).build());
  }

}
