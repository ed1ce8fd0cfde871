/*
 * Extends the MySQL configuration with a different driver class name, and its own static connect
 * and C hide the parent's. Its URLs carry serverTimezone=UTC and useSSL=false instead of the
 * encoding options. C() returns a MySQL8, which goes through the parent constructor and so gets
 * port 3306.
 */
package com.telvozo.data.loader.dialect.MySQL;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.DBSession;

import odbo.DB;

public class MySQL8 extends MySQL {
	/**
	 * This field shadows the parent's, so only the methods declared here load this driver name.
	 */
	private static String JDBCDriver = "com.mysql.cj.jdbc.Driver";

	public static DB connectLocal(String user, String pass, String dbname) throws BasicException {
		// This call resolves to MySQL8.connect, not the parent's static method.
		return connect("localhost", 3306, dbname, user, pass);
	}

	public static DB connect(String host, int port, String dbname, String user, String pass) throws BasicException {
		try {
			Class.forName(JDBCDriver);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			throw new BasicException(e1.getMessage());
		}
		String conn = String.format("jdbc:mysql://%s:%d/%s?serverTimezone=UTC&useSSL=false", host, port, dbname);
		return DB.getInstance(new DBSession(conn, user, pass));
	}

	public static MySQL8 C() throws BasicException {
		try {
			Class.forName(JDBCDriver);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			throw new BasicException(e1.getMessage());
		}

		return new MySQL8();
	}

	public MySQL8 serverTimezone(String serverTimezon) {
		// Stores the value under "serverTimezone" in connectProp, separately from the URL that
		// connect builds.
		connectProp.put("serverTimezone", serverTimezon);

		return this;
	}

	public static class TYPE {

	}

}
