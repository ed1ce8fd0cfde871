/*
 * Presents one master session and any number of slave sessions as a single I_Session. Writes,
 * transactions, URL, dialect and platform all go to the master, and connect() reaches the master
 * only. A read connection, getConnection(true), comes from one slave chosen at random. close()
 * closes the master first and then each slave in array order.
 */
package e.odbo.data.loader;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.dialect.SessionDialect;

import java.sql.Connection;
import java.util.Random;

public class SlaveSession implements I_Session {
	I_Session master;
	I_Session []slaves;

	public SlaveSession(I_Session master, I_Session... slaves) {
		this.master = master;
		this.slaves = slaves;
	}

	public void connect() throws BasicException {
		master.connect();
	}

	public void close() {
		master.close();
		for (I_Session s : slaves) {
			s.close();
		}
	}

	public Connection getConnection() throws BasicException {
		return master.getConnection();
	}

	@Override
	public Connection getConnection(boolean read) throws BasicException {
		// Writes go to the master. With exactly one slave, reads skip Random. Otherwise a new
		// Random picks an index from 0 to length-1, and with no slaves nextInt(0) throws
		// IllegalArgumentException.
		if(!read){
			return getConnection();
		}else{
			// reads are spread over the slaves
			I_Session lb=slaves.length==1?slaves[0]:slaves[(new Random()).nextInt(slaves.length)];
			return lb.getConnection();
		}
	}

	public void begin() throws BasicException {
		master.begin();
	}

	public void commit() throws BasicException {
		master.commit();
	}

	public void rollback() throws BasicException {
		master.rollback();
	}

	public boolean isTransaction() {
		return master.isTransaction();
	}

	public String getURL() throws BasicException {
		return master.getURL();
	}

	public SessionDialect getDialect() {
		return master.getDialect();
	}

	@Override
	public String getPlatform() {
		return master.getPlatform();
	}
}
