/*
 * Configures MySQL connections in two ways. The static connect methods build a full JDBC URL and
 * return a DB from a DBSession. C() loads the driver and returns an instance whose setters store
 * connection options in the inherited connectProp map and return this, so calls can be chained.
 * maxReconnects and initialTimeout also set autoReconnect, since they call it first.
 */
package com.telvozo.data.loader.dialect.MySQL;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.DBSession;
import com.telvozo.data.loader.dialect.AbstractDataBase;

import odbo.DB;
import e.odbo.data.dsl.ColumnFunction;

public class MySQL extends AbstractDataBase<MySQL>{
	private static String JDBCDriver = "com.mysql.jdbc.Driver";
	public static String NAME="mysql";

	public static class FUNC {
		public static final String ABS = "ABS";

		public static ColumnFunction<Double> ABS(final String column) {
			// Returns an anonymous ColumnFunction named "ABS" over the given column.
			return new ColumnFunction<Double>("ABS", column) {
			};
		}
	}

	protected MySQL() {
		super(NAME);
		// Sets the inherited port field to MySQL's usual default.
		port = 3306;
	}
	
	public static DB connectLocal(String user,String pass,String dbname) throws BasicException{
		// Argument order differs from connect: credentials first, database name last.
		return connect("localhost", 3306, dbname, user, pass);
	}
	
	public static DB connect(String host,int port,String dbname,String user,String pass) throws BasicException{
		try {
			Class.forName(JDBCDriver);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			throw new BasicException(e1.getMessage());
		}
		String conn = String.format("jdbc:mysql://%s:%d/%s?useUnicode=true&characterEncoding=%s",host,port,dbname,"utf8");
		return DB.getInstance(new DBSession(conn, user, pass));
	}

	public static MySQL C() throws BasicException{
		try {
			Class.forName(JDBCDriver);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			throw new BasicException(e1.getMessage());
		}

		return new MySQL();
	}

	public MySQL characterEncoding(String characterEncoding) {
		connectProp.put("useUnicode","true");
		connectProp.put("characterEncoding",characterEncoding);
		
		return this;
	}
	
	/**
	 * Autoreconect
	 */
	
	public MySQL autoReconnect() {
		connectProp.put("autoReconnect","true");
		return this;
	}
	
	public MySQL maxReconnects(int maxReconnects) {
		autoReconnect();
		connectProp.put("maxReconnects",String.valueOf(maxReconnects));

		return this;
	}
	
	public MySQL initialTimeout(long initialTimeout) {
		autoReconnect();
		connectProp.put("initialTimeout",String.valueOf(initialTimeout));

		return this;
	}

	public static class TYPE{

	}
	
}
