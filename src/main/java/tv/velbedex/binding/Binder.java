/*
 * Gathers the ListenerHandles returned by subscriptions on properties and events so that one
 * unsubscribe call releases them all. Every method synchronizes on the Binder, so subscribing and
 * unsubscribing from different threads never interleave.
 */
package tv.velbedex.binding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Binder implements ListenerHandle {

	private final List<ListenerHandle> listeners = new ArrayList<ListenerHandle>();

	public synchronized <T> void subscribe( ReadonlyProperty<T> property, ChangeListener<T> listener ) {
		listeners.add( property.subscribe( listener ) );
	}

	public synchronized <T> void subscribe( ReadonlyProperty<T> property, ChangeListener<T> listener, Executor executor ) {
		listeners.add( property.subscribe( listener, executor ) );
	}

	public synchronized void subscribe( ReadonlyEvent event, EventListener listener ) {
		listeners.add( event.subscribe( listener ) );
	}

	public synchronized void subscribe( ReadonlyEvent event, EventListener listener, Executor executor ) {
		listeners.add( event.subscribe( listener, executor ) );
	}

	public synchronized <T> void subscribe( ReadonlyValueEvent<T> event, ValueEventListener<T> listener ) {
		listeners.add( event.subscribe( listener ) );
	}

	public synchronized <T> void subscribe( ReadonlyValueEvent<T> event, ValueEventListener<T> listener, Executor executor ) {
		listeners.add( event.subscribe( listener, executor ) );
	}

	@Override
	public synchronized void unsubscribe() {
		// Handles are released in subscription order. If one throws, the loop stops before clear,
		// so the remaining handles stay subscribed and stay in the list.
		for ( ListenerHandle handle : listeners )
			handle.unsubscribe();

		// Clearing lets the Binder be reused and makes a second unsubscribe call do nothing.
		listeners.clear();
	}

}
