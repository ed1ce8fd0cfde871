/*
 * Extends EditorRecord with a getTabName accessor.
 */
package e.odbo.data.dao;

import com.telvozo.data.user.EditorRecord;

public interface ChildEditorRecord<T> extends EditorRecord<T>{
	String getTabName();
}
