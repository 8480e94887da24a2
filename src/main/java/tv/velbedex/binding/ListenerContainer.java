/*
 * Stores each subscription as a Notifier in insertion order and delivers fired data to them, all
 * under a lock on the listener set. Subclasses supply the NotificationSender that makes the
 * listener call, and they fire through fireNotification. Each handle removes exactly its own
 * Notifier.
 */
package tv.velbedex.binding;

import static quince.Preconditions.checkArgument;
import static quince.Preconditions.checkNotNull;
import static quince.Preconditions.checkState;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the subscribed listeners and notifies them.
 * A notification can't be fired from inside another notification.
 */
abstract class ListenerContainer<T, L> {

	private static final Logger logger = LoggerFactory.getLogger( ListenerContainer.class );
	/**
	 * This is read once when the class loads. Boolean.valueOf accepts true in any letter case, and
	 * anything else means false.
	 */
	private static final boolean CHECK_UNSUBSCRIBE = Boolean.valueOf( System.getProperty( BindingUtil.CHECK_UNSUBSCRIBE_KEY, "false" ) ).booleanValue();
	private boolean notificationInProgress;

	/**
	 * Notifier has no equals override, so each subscribe adds a new entry. The same listener
	 * subscribed twice is notified twice and needs both handles released.
	 */
	private final LinkedHashSet<Notifier<T, L>> listeners = new LinkedHashSet<Notifier<T, L>>();
	private final NotificationSender<T, L> notificationSender;

	ListenerContainer( NotificationSender<T, L> sender ) {
		this.notificationSender = sender;
	}

	public final ListenerHandle subscribe( L listener ) {
		return subscribe( listener, null );
	}

	public ListenerHandle subscribe( L listener, @Nullable Executor executor ) {
		Notifier<T, L> notifier = Notifier.create( checkNotNull( listener ), executor, notificationSender );
		synchronized ( listeners ) {
			listeners.add( notifier );
		}

		if ( CHECK_UNSUBSCRIBE )
			return new DebugHandle( notifier );
		else
			return new Handle( notifier );
	}

	private void unsubscribe( Notifier<T, L> listener ) {
		synchronized ( listeners ) {
			// Releasing a handle a second time finds no entry and fails this check.
			checkArgument( listeners.contains( listener ), "listener %s is not subscribed to %s", listener.listener, this );
			listeners.remove( listener );
		}
	}

	protected final void fireNotification( T data ) {
		synchronized ( listeners ) {
			// The lock is reentrant, so only a listener firing this container again on the same
			// thread reaches this check. Other threads wait on the lock instead.
			checkState( !notificationInProgress, "You can't generate a notification inside a notification" );
			notificationInProgress = true;

			try {
				// Iterating a copy lets listeners subscribe or unsubscribe during delivery. Such
				// changes take effect from the next fire.
				for ( Notifier<T, L> notifier : new ArrayList<Notifier<T, L>>( listeners ) )
					notifier.sendNotification( data );
			} finally {
				// A listener exception skips the remaining listeners and reaches the caller.
				// Resetting the flag here keeps the container usable afterwards.
				notificationInProgress = false;
			}
		}
	}

	private class Handle implements ListenerHandle {

		private final Notifier<T, L> notifier;

		public Handle( Notifier<T, L> notifier ) {
			this.notifier = notifier;
		}

		@Override
		public void unsubscribe() {
			ListenerContainer.this.unsubscribe( notifier );
		}

	}

	private class DebugHandle extends ListenerContainer<T, L>.Handle {

		/**
		 * Created together with the handle, so its stack trace records where subscribe was called.
		 */
		private final IllegalStateException exc = new IllegalStateException( "Listener was not unsubscribed. It was subscribed at: " );

		public DebugHandle( Notifier<T, L> notifier ) {
			super( notifier );
		}

		@Override
		protected void finalize() throws Throwable {
			try {
				// When the handle is garbage collected and its notifier is still subscribed, the
				// exception is thrown on a new thread. There it reaches an uncaught-exception
				// handler rather than being dropped by the finalizer.
				if ( listeners.contains( super.notifier ) )
					new Thread() {
						@Override
						public void run() {
							throw new RuntimeException( exc );
						}
					}.start();
			} finally {
				super.finalize();
			}
		}
	}

}
