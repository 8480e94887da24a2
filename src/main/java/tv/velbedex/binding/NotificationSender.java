/*
 * Delivers one piece of data to one kind of listener.
 */
package tv.velbedex.binding;

public interface NotificationSender<T, L> {
	
	void sendNotification( L listener, T data );

}
