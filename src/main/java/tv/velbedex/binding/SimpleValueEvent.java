/*
 * An event that carries a value to each ValueEventListener. fire rejects null data with
 * checkNotNull before any listener is notified.
 */
package tv.velbedex.binding;

import quince.Preconditions;

public final class SimpleValueEvent<T> extends ListenerContainer<T, ValueEventListener<T>> implements ValueEvent<T>{
	
	public static <T> SimpleValueEvent<T> create() {
		return new SimpleValueEvent<T>();
	}

	private SimpleValueEvent() {
		super( new ValueEventNotificationSender<T>() );
	}
	
	@Override
	public void fire(T data) {
		fireNotification(Preconditions.checkNotNull(data));
	}
}
