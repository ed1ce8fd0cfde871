package e.odbo.data.service.attach.impl;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.sample.attach.OdbOAttachDAO;
import e.odbo.data.service.attach.I_AttachService;

import java.io.File;

/**
 * Keeps the DAO it is given, but attach does not use it.
 */
public class OdbOAttachService implements I_AttachService {

	OdbOAttachDAO odbOAttachDAO;

	public OdbOAttachService(OdbOAttachDAO dao) {
		this.odbOAttachDAO = dao;
	}

	@Override
	public void attach(String key, File attach) throws BasicException {

		// not implemented: does nothing

		return;
	}
}
