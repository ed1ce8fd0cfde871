/*
 * Lets a DAO list records between two dates; EntityManager uses it when a DAO implements it.
 */
package e.odbo.data.dao;

import com.telvozo.data.basic.BasicException;

import java.util.Date;
import java.util.List;

public interface I_DataTimeListSuport {
    List listWithTime(Date start, Date end) throws BasicException;
}
