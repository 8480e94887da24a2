/*
 * Returned by each subscription; unsubscribe ends that subscription's notifications.
 */
package tv.velbedex.binding;

public interface ListenerHandle {

	void unsubscribe();

}
