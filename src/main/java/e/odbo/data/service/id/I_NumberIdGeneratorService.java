/*
 * Returns the next int or long number for a key, failing with BasicException.
 */
package e.odbo.data.service.id;

import com.telvozo.data.basic.BasicException;

public interface I_NumberIdGeneratorService {
	int next_int(String key) throws BasicException;

	long next_long(String key) throws BasicException;
}
