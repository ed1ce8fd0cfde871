/*
 * Builds H2 JDBC URLs for server, embedded-file and in-memory databases and wraps each one in a
 * DBSession to obtain a DB. Only connect loads the driver class first; the other factories format
 * the URL and call DB.getInstance directly.
 */
package com.telvozo.data.loader.dialect.H2;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.DBSession;
import com.telvozo.data.loader.dialect.AbstractDataBase;

import odbo.DB;

public class H2 extends AbstractDataBase<H2> {
	private static String JDBCDriver = "org.h2.Driver";
	private static String URLPREV = "jdbc:h2:";
	
	
	public static String NAME="H2";
	
	public H2() {
		super(NAME);
	}
	
	public static DB connectLocal(String uname,String passw,String dataBase) throws BasicException{
		// Reorders the arguments for connect, which takes host and database before the
		// credentials.
		return connect("localhost", dataBase, uname, passw);
	}
	
	public static DB connect(String host,String dataBase,String uname,String passw) throws BasicException{
		try {
			// A missing driver class is turned into a BasicException carrying the loader's
			// message.
			Class.forName(JDBCDriver);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			throw new BasicException(e1.getMessage());
		}
		String conn = String.format(URLPREV+"tcp://%s/%s", host,dataBase);
		return DB.getInstance(new DBSession(conn, uname, passw));
	}
	
	
	/**
	 * Создание базы-данных в файле
	 */
	public static DB embedded(String fileName,String uname,String passw) throws BasicException{
		// Example: "data/app" gives "jdbc:h2:data/app".
		String conn = String.format(URLPREV+"%s",fileName);
		return DB.getInstance(new DBSession(conn, uname, passw));
	}
	
	/**
	 * Создание базы-данных в домашней папке
	 */
	public static DB embeddedHomeDir(String fileName,String uname,String passw) throws BasicException{
		return embedded("~/"+fileName, uname, passw);
	}
	
	public static DB embeddedDir(String pDir,String fileName,String uname,String passw) throws BasicException{
		return embedded(pDir+"/"+fileName, uname, passw);
	}
	
	public static DB mem(String name,String uname,String passw) throws BasicException{
		// Example: "cache" gives "jdbc:h2:mem:cache".
		String conn = String.format(URLPREV +"mem:%s",name);
		return DB.getInstance(new DBSession(conn, uname, passw));
	}
	
	public static class TYPE{

	}
	
}
