/*
 * Both locale-taking methods return null for every locale, so callers must handle a null list.
 */
package e.odbo.data.mock;

import e.odbo.data.model.TableData;

import java.util.List;
import java.util.Locale;

public class DemoTableDataFactory {
	
	public List<TableData> getDemoData(Locale locale){
		return null;
	}
	
	public List<TableData> getSimapleData(Locale locale){
		return null;
	}
	
}
