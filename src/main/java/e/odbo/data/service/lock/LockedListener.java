/*
 * Callback for the listener form of lock: locked while held, onError on failure.
 */
package e.odbo.data.service.lock;

public interface LockedListener {
	public void locked();

	public void onError(Exception e);
}
