/*
 * Turns a read-only value event into a value-less read-only event. A listener on the source fires
 * an internal SimpleEvent whenever the source fires, whatever the value. Subscriptions go to that
 * internal event, and the source subscription is removed on finalization.
 */
package tv.velbedex.binding.adapter;

import java.util.concurrent.Executor;

import tv.velbedex.binding.Event;
import tv.velbedex.binding.EventListener;
import tv.velbedex.binding.ListenerHandle;
import tv.velbedex.binding.ReadonlyEvent;
import tv.velbedex.binding.ReadonlyValueEvent;
import tv.velbedex.binding.SimpleEvent;
import tv.velbedex.binding.ValueEventListener;

public class RValueEventToREventAdapter<T, R extends ReadonlyValueEvent<T>> implements ReadonlyEvent {

    /**
     * The source, kept for subclasses. Events reach subscribers through derivedEvent.
     */
    protected final R event;
    private final Event derivedEvent;
    private final ListenerHandle listenerHandle;

    public static <T> ReadonlyEvent create(ReadonlyValueEvent<T> event) {
        return new RValueEventToREventAdapter<T, ReadonlyValueEvent<T>>(event);
    }

    protected RValueEventToREventAdapter(R event) {
        this.event = event;
        // Created before the subscription below, so the listener never sees it unset.
        derivedEvent = SimpleEvent.create();

        listenerHandle = event.subscribe(new ValueEventListener<T>() {
            @Override
            public void onEvent(T value) {
                // The value is dropped. Subscribers only learn that the source fired.
                derivedEvent.fire();
            }
        });
    }

    @Override
    public ListenerHandle subscribe(EventListener listener) {
        return derivedEvent.subscribe(listener);
    }

    @Override
    public ListenerHandle subscribe(EventListener listener, Executor executor) {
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
