package tv.velbedex.binding;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import quince.Objects;
import quince.Preconditions;

/**
 * Holds a non-null value and notifies listeners only when it changes to an unequal value.
 */
public final class SimpleProperty<T> extends ListenerContainer<T, ChangeListener<T>> implements Property<T> {

	public static <T> SimpleProperty<T> create( T value ) {
		return new SimpleProperty<T>( value );
	}

	private final PropertyNotificationSender<T> sender;
	private volatile T value;

	private SimpleProperty( T value ) {
		this( value, new PropertyNotificationSender<T>() );
	}

	private SimpleProperty( T value, PropertyNotificationSender<T> sender ) {
		super( sender );
		this.sender = sender;
		this.value = Preconditions.checkNotNull( value );
	}

	/**
	 * this call is synchronized. In this way the get never returns a value different from the value
	 * sent to the listener, if the thread is calling a set command
	 */
	@Override
	public synchronized ListenerHandle subscribe( ChangeListener<T> listener, @Nullable Executor executor ) {
		ListenerHandle handle = super.subscribe( listener, executor ); // when this returns value should be the last

		// The current value is sent right away, so a new subscriber always gets the starting
		// value.
		Notifier.sendNotification( listener, executor, sender, value );

		return handle;
	}

	@Override
	public synchronized void set( T newValue ) {
		Preconditions.checkNotNull( newValue );
		// Setting an equal value sends no notification.
		if ( !Objects.equal( this.value, newValue ) ) {
			this.value = newValue;
			this.fireNotification( newValue );
		}
	}

	@Override
	public T get() {
		return value;
	}
}
