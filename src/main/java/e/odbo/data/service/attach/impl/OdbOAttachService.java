/*
 * attach reads the whole file into memory and wraps the bytes in a SerialBlob. It then inserts a
 * row owned by the key, with type code FILE (2) and the file name as memo. I/O and blob errors are
 * rethrown as BasicException before the insert is reached, so a failed read writes nothing.
 */
package e.odbo.data.service.attach.impl;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.sample.attach.OdbOAttach;
import e.odbo.data.sample.attach.OdbOAttachDAO;
import e.odbo.data.service.attach.I_AttachService;
import e.odbo.data.service.attach.OdbOAttachTypeEnum;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;

/**
 * Stores each attached file as one odbo_attach row through its DAO.
 */
public class OdbOAttachService implements I_AttachService {

	OdbOAttachDAO odbOAttachDAO;

	public OdbOAttachService(OdbOAttachDAO dao) {
		this.odbOAttachDAO = dao;
	}

	@Override
	public void attach(String key, File attach) throws BasicException {
		OdbOAttach row = new OdbOAttach();
		row.setOwner(key);
		row.setAttachtype(OdbOAttachTypeEnum.FILE.getCode());
		try {
			row.setAttach(new SerialBlob(Files.readAllBytes(attach.toPath())));
		} catch (IOException | SQLException e) {
			throw new BasicException(e);
		}
		row.setMemo(attach.getName());
		odbOAttachDAO.insert(row);
	}
}
