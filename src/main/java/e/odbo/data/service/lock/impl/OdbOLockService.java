/*
 * Keeps named locks as OdbOLock rows. A row's owner holds this instance's UUID while the lock is
 * held, and its time records when it was taken. lock reads or creates the row and treats it as
 * free when it has no owner or was held longer than lockedTimeOut. It then writes itself as owner
 * through updateOwner, passing the owner it read, and retries with 100 ms pauses. unLock clears
 * the row only for its own owner.
 */
package e.odbo.data.service.lock.impl;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.bean.key.KeyBuilder;
import e.odbo.data.sample.lock.OdbOLock;
import e.odbo.data.sample.lock.OdbOLockDAO;
import e.odbo.data.service.lock.I_LockService;
import e.odbo.data.service.lock.LockedListener;

import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OdbOLockService implements I_LockService {
	public final static Logger logger = LoggerFactory
			.getLogger(OdbOLockService.class);
	public final static String TAG = OdbOLockService.class.getName();
	/**
	 * With the defaults, lock makes 10 attempts with a 100 ms sleep after each failure, about one
	 * second before it returns false, and a hold older than 3000 ms may be taken over.
	 */
	private int retryLockCount = 10;
	private long lockedTimeOut = 3000;
	OdbOLockDAO odbOLockDAO;
	/**
	 * There is one UUID per instance, so all threads sharing this service count as one owner, and
	 * unLock from any of them releases the lock.
	 */
	private String lockOwner;

	public OdbOLockService(OdbOLockDAO odbOLockDAO) {
		this.odbOLockDAO = odbOLockDAO;
		lockOwner = UUID.randomUUID().toString();
	}

	public OdbOLockService(OdbOLockDAO odbOLockDAO, int retryLockCount,
			long lockedTimeOut) {
		this.odbOLockDAO = odbOLockDAO;
		this.retryLockCount = retryLockCount;
		this.lockedTimeOut = lockedTimeOut;
		lockOwner = UUID.randomUUID().toString();
	}

	/**
	 * Inserts a row for a name not yet stored, so preLock, lock and unLock always have a row to
	 * read and update.
	 */
	protected OdbOLock checkLock(String keyString) throws BasicException {
		OdbOLock lock = odbOLockDAO.find(KeyBuilder.getKey(keyString));
		if (lock == null) {
			lock = new OdbOLock(keyString);
			odbOLockDAO.insert(lock);
		}
		return lock;
	}

	protected OdbOLock preLock(String keyString) throws BasicException {
		OdbOLock lock = this.checkLock(keyString);
		if (lock.getLockOwner() != null) {
			if (isLockedTimeOut(lock.getLockTime(), lockedTimeOut)) {
				logger.info("{} db lock get a time out lock at:{}", TAG, keyString);
				return lock;
			} else {

				return null;
			}
		}
		return lock;
	}

	@Override
	public boolean lock(String keyString) throws BasicException {
		int count = retryLockCount;
		while (count > 0) {
			OdbOLock lock = preLock(keyString);
			if (lock != null) {
				String readOwner = lock.getLockOwner();
				lock.setLockOwner(lockOwner);
				lock.setLockTime(new Date());
				// Only an update count of exactly 1 counts as taken; any other count falls through
				// to the sleep and another attempt.
				if (odbOLockDAO.updateOwner(lock, readOwner) == 1)
					return true;
			}
			count--;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// The interrupt is kept on the thread and ends the retries.
				Thread.currentThread().interrupt();
				throw new BasicException(e);
			}
		}
		return false;
	}

	@Override
	public void lock(String keyString, LockedListener locked) {
		try {
			// retry until the lock is acquired
			while (!lock(keyString)) {
			}
			// Unlike the boolean lock, this form never gives up, since each lock call retries up
			// to retryLockCount times inside an endless loop. unLock runs even if locked throws,
			// and that RuntimeException then reaches onError after the release.
			try {
				locked.locked();
			} finally {
				unLock(keyString);
			}
		} catch (BasicException | RuntimeException e) {
			locked.onError(e);
		}
	}

	@Override
	public void unLock(String key) throws BasicException {
		OdbOLock lock = checkLock(key);
		if (!lockOwner.equalsIgnoreCase(lock.getLockOwner())) {
			logger.info("{} unlock with lock owner check error :{}", TAG, key);
			return;
		}
		Date lockedTime = lock.getLockTime();
		lock.setLockOwner(null);
		lock.setLockTime(null);
		odbOLockDAO.update(lock);
		// The timeout is checked on the time read before clearing, so an overlong hold is still
		// released and is only logged with its length in ms.
		if (isLockedTimeOut(lockedTime, lockedTimeOut)) {
			logger.info(
					"{} lock time out error :{}\tlocked time:{}",
					TAG,
					key,
					new Date().getTime() - lockedTime.getTime());
		}
	}

	/**
	 * The comparison is strictly greater: with the 3000 ms default, a 3000 ms hold is not timed
	 * out, but a 3001 ms hold is.
	 */
	private boolean isLockedTimeOut(Date lockTime, long lockedTimeOut) {
		return new Date().getTime() - lockTime.getTime() > lockedTimeOut;
	}
}
