/*
 * Turns a notification into a plain onEvent call, ignoring the data.
 */
package tv.velbedex.binding;

public class EventNotificationSender implements NotificationSender<Void, EventListener> {

	@Override
	public void sendNotification( EventListener listener, Void data ) {
		listener.onEvent();
	}

}
