/*
 * An event with no payload: fire notifies every subscribed EventListener, passing null data that
 * EventNotificationSender ignores.
 */
package tv.velbedex.binding;

public final class SimpleEvent extends ListenerContainer<Void, EventListener> implements Event {
	
	public static SimpleEvent create() {
		return new SimpleEvent();
	}

	private SimpleEvent() {
		super( new EventNotificationSender() );
	}

	@Override
	public void fire() {
		this.fireNotification( null );
	}
}
