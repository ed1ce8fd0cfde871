/*
 * Named lock contract: take a name, release it, or run a LockedListener while it is held.
 */
package e.odbo.data.service.lock;

import com.telvozo.data.basic.BasicException;

public interface I_LockService {
	boolean lock(String name) throws BasicException;

	void unLock(String name) throws BasicException;

	void lock(String key, LockedListener locked);

}
