/*
 * A read-only value event that passes on only the source values a predicate accepts. The
 * constructor subscribes to the source, tests each value with isAllowed, and fires accepted values
 * unchanged on an internal SimpleValueEvent. Subscribers attach to that internal event, and the
 * source subscription is removed on finalization.
 */
package tv.velbedex.binding.adapter;

import java.util.concurrent.Executor;

import quince.Predicate;

import tv.velbedex.binding.ListenerHandle;
import tv.velbedex.binding.ReadonlyValueEvent;
import tv.velbedex.binding.SimpleValueEvent;
import tv.velbedex.binding.ValueEvent;
import tv.velbedex.binding.ValueEventListener;

public abstract class ReadonlyValueEventFilter<T, P extends ReadonlyValueEvent<T>> implements ReadonlyValueEvent<T> {
    public static <T> ReadonlyValueEvent<T> create(final ReadonlyValueEvent<T> event, final Predicate<T> predicate) {
        return new ReadonlyValueEventFilter<T, ReadonlyValueEvent<T>>(event) {
            @Override
            protected boolean isAllowed(T value) {
                return predicate.apply(value);
            }
        };
    }

    /**
     * The source, kept for subclasses. Its values reach subscribers only through derivedEvent.
     */
    protected final P event;
    private final ValueEvent<T> derivedEvent;
    private final ListenerHandle listenerHandle;

    protected ReadonlyValueEventFilter(P event) {
        this.event = event;

        derivedEvent = SimpleValueEvent.create();

        listenerHandle = event.subscribe(new ValueEventListener<T>() {
            @Override
            public void onEvent(T value) {
                // Rejected values are dropped, not queued. With a predicate x > 0, source events
                // -1, 5, 0 deliver only 5.
                if (isAllowed(value)){
                    derivedEvent.fire(value);
                }
            }
        });
    }

    /**
     * Called once per source event. A true result forwards the value.
     */
    protected abstract boolean isAllowed(T value);

    @Override
    public ListenerHandle subscribe(ValueEventListener<T> listener) {
        return derivedEvent.subscribe(listener);
    }

    @Override
    public ListenerHandle subscribe(ValueEventListener<T> listener, Executor executor) {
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
