/*
 * Contract for attaching a file to a key, with failures reported as BasicException.
 */
package e.odbo.data.service.attach;

import com.telvozo.data.basic.BasicException;

import java.io.File;

public interface I_AttachService {

	public void attach(String key, File attach) throws BasicException;

}
