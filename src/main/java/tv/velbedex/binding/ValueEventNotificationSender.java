/*
 * Delivers value event data to a ValueEventListener by calling its onEvent method.
 */
package tv.velbedex.binding;

public class ValueEventNotificationSender<T> implements NotificationSender<T, ValueEventListener<T>> {

	@Override
	public void sendNotification( ValueEventListener<T> listener, T data ) {
		listener.onEvent( data );
	}

}
