/*
 * Declares a class that holds only a no-argument constructor and an empty nested TYPE class.
 */
package com.telvozo.data.loader.dialect.HSQLDB;

public class HSQL {

	public HSQL() {
	}
	
	
	public static class TYPE{
		
	}
	
}
