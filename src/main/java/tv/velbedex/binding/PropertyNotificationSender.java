/*
 * Delivers a property's value to a ChangeListener by calling its onChange method.
 */
package tv.velbedex.binding;

public class PropertyNotificationSender<T> implements NotificationSender<T, ChangeListener<T>> {

	@Override
	public void sendNotification( ChangeListener<T> listener, T data ) {
		listener.onChange( data );
	}

}
