/*
 * Hands out per-key numbers by taking the key's lock from the lock service, asking the DAO for the
 * next int or long id for that key, and releasing the lock afterwards. Each DAO call for a key
 * therefore runs while that key's lock is held.
 */
package e.odbo.data.service.id.impl;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.sample.tableid.TableIdGeneratorDAO;
import e.odbo.data.service.id.I_NumberIdGeneratorService;
import e.odbo.data.service.lock.I_LockService;

public class OdbOIdGeneratorService implements I_NumberIdGeneratorService {
	TableIdGeneratorDAO tableIdGeneratorDAO;
	I_LockService lockService;

	public OdbOIdGeneratorService(TableIdGeneratorDAO tableIdGeneratorDAO, I_LockService lockService) {
		this.tableIdGeneratorDAO = tableIdGeneratorDAO;
		this.lockService = lockService;
	}

	@Override
	public int next_int(String key) throws BasicException {
		// When lock returns false, no id is produced and the caller gets a BasicException naming
		// the key.
		if (!lockService.lock(key))
			throw new BasicException("id lock not taken:" + key);
		try {
			return tableIdGeneratorDAO.next_id_int(key);
		} finally {
			// The release sits in finally, so a DAO failure does not leave the key locked.
			lockService.unLock(key);
		}
	}

	@Override
	public long next_long(String key) throws BasicException {
		if (!lockService.lock(key))
			throw new BasicException("id lock not taken:" + key);
		try {
			return tableIdGeneratorDAO.next_id_long(key);
		} finally {
			lockService.unLock(key);
		}
	}
}
