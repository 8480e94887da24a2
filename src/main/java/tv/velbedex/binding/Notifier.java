/*
 * Binds one listener to an optional Executor and to the NotificationSender that calls it.
 * ListenerContainer and SimpleProperty deliver data through it the same way.
 */
package tv.velbedex.binding;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class Notifier<T, L> {

	final L listener;
	final Executor executor;
	final NotificationSender<T, L> sender;

	public static <T, L> Notifier<T, L> create( L listener, @Nullable Executor executor, NotificationSender<T, L> sender ) {
		return new Notifier<T, L>( listener, executor, sender );
	}

	private Notifier( L listener, @Nullable Executor executor, NotificationSender<T, L> sender ) {
		this.listener = listener;
		this.executor = executor;
		this.sender = sender;
	}

	public void sendNotification( final T data ) {
		sendNotification( this.listener, this.executor, this.sender, data );
	}

	/**
	 * With a null executor the listener runs on the caller's thread before this returns. Otherwise
	 * it runs whenever the executor schedules the task, possibly after the firing code has
	 * finished.
	 */
	public static <T, L> void sendNotification( final L listener, @Nullable Executor executor, final NotificationSender<T, L> sender, final T data ) {
		if ( executor == null )
			sender.sendNotification( listener, data );
		else
			executor.execute( new Runnable() {
				@Override
				public void run() {
					sender.sendNotification( listener, data );
				}
			} );
	}

}
