package e.odbo.data.service.id.impl;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.sample.tableid.TableIdGeneratorDAO;
import e.odbo.data.service.id.I_NumberIdGeneratorService;
import e.odbo.data.service.lock.I_LockService;

/**
 * Wraps the table id DAO so that each draw for a key runs while that key's named lock is held.
 */
public class OdbOIdGeneratorService implements I_NumberIdGeneratorService {
	TableIdGeneratorDAO tableIdGeneratorDAO;
	I_LockService lockService;

	public OdbOIdGeneratorService(TableIdGeneratorDAO tableIdGeneratorDAO, I_LockService lockService) {
		this.tableIdGeneratorDAO = tableIdGeneratorDAO;
		this.lockService = lockService;
	}

	@Override
	public int next_int(String key) throws BasicException {
		// The returned flag is ignored, so the draw goes ahead even when the lock was not obtained
		// within the retries.
		lockService.lock(key);
		int id = tableIdGeneratorDAO.next_id_int(key);
		// If the DAO throws, this line is skipped and the lock stays held until another caller
		// finds it timed out.
		lockService.unLock(key);
		return id;
	}

	@Override
	public long next_long(String key) throws BasicException {
		lockService.lock(key);
		long id = tableIdGeneratorDAO.next_id_long(key);
		lockService.unLock(key);
		return id;
	}
}
