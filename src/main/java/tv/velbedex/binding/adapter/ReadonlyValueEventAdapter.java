/*
 * A read-only value event whose values are those of a source value event passed through convert.
 * The constructor subscribes to the source and fires each converted value on an internal
 * SimpleValueEvent. Subscribers attach to that internal event, and the source subscription is
 * removed on finalization.
 */
package tv.velbedex.binding.adapter;

import java.util.concurrent.Executor;

import quince.Function;

import tv.velbedex.binding.ListenerHandle;
import tv.velbedex.binding.ReadonlyValueEvent;
import tv.velbedex.binding.SimpleValueEvent;
import tv.velbedex.binding.ValueEvent;
import tv.velbedex.binding.ValueEventListener;

public abstract class ReadonlyValueEventAdapter<T, R, P extends ReadonlyValueEvent<T>> implements ReadonlyValueEvent<R> {
    public static <T, R> ReadonlyValueEvent<R> create(ReadonlyValueEvent<T> event, final Function<T, R> converter) {
        return new ReadonlyValueEventAdapter<T, R, ReadonlyValueEvent<T>>(event) {
            @Override
            protected R convert(T value) {
                return converter.apply(value);
            }
        };
    }

    /**
     * The source, exposed so that writable subclasses can fire it.
     */
    protected final P event;
    private final ValueEvent<R> derivedEvent;
    private final ListenerHandle listenerHandle;

    protected ReadonlyValueEventAdapter(P event) {
        this.event = event;

        derivedEvent = SimpleValueEvent.create();

        listenerHandle = event.subscribe(new ValueEventListener<T>() {
            @Override
            public void onEvent(T value) {
                // Conversion happens once per source event and is shared by all subscribers. For
                // example, with a length function, the event "abc" reaches listeners as 3.
                derivedEvent.fire(convert(value));
            }
        });
    }

    /**
     * Called from the source's listener, once for each event the source fires.
     */
    protected abstract R convert(T value);

    @Override
    public ListenerHandle subscribe(ValueEventListener<R> listener) {
        return derivedEvent.subscribe(listener);
    }

    @Override
    public ListenerHandle subscribe(ValueEventListener<R> listener, Executor executor) {
        return derivedEvent.subscribe(listener, executor);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Removes the listener from the source value event.
            listenerHandle.unsubscribe();
        } finally {
            super.finalize();
        }
    }
}
