/*
 * Turns a value-less read-only event into a read-only value event. The constructor subscribes to
 * the source, and each time the source fires, produceValue() is called and its result is fired on
 * an internal SimpleValueEvent. Subscriptions go to that internal event, and the source
 * subscription is removed on finalization.
 */
package tv.velbedex.binding.adapter;

import java.util.concurrent.Executor;

import quince.Supplier;
import quince.Suppliers;

import tv.velbedex.binding.EventListener;
import tv.velbedex.binding.ListenerHandle;
import tv.velbedex.binding.ReadonlyEvent;
import tv.velbedex.binding.ReadonlyValueEvent;
import tv.velbedex.binding.SimpleValueEvent;
import tv.velbedex.binding.ValueEvent;
import tv.velbedex.binding.ValueEventListener;

public abstract class REventToRValueEventAdapter<T, R extends ReadonlyEvent> implements ReadonlyValueEvent<T> {
    /**
     * The source, exposed to subclasses so that writable variants can fire it directly.
     */
    protected final R event;

    private final ValueEvent<T> valueEvent;
    private final ListenerHandle listenerHandle;


    public static <T> ReadonlyValueEvent<T> create(ReadonlyEvent event, T defaultValue) {
        // The default value is wrapped in a supplier of that same instance, so every event carries
        // the same object.
        return create(event, Suppliers.ofInstance(defaultValue));
    }

    public static <T> ReadonlyValueEvent<T> create(ReadonlyEvent event, final Supplier<T> valueSupplier) {
        return new REventToRValueEventAdapter<T, ReadonlyEvent>(event) {
            @Override
            protected T produceValue() {
                // The supplier is queried once per source event, so its value can differ from one
                // event to the next.
                return valueSupplier.get();
            }
        };
    }

    /**
     * The subscription starts in the constructor. produceValue is not called here; it runs only
     * when the source fires.
     */
    protected REventToRValueEventAdapter(R event) {
        this.event = event;

        valueEvent = SimpleValueEvent.create();

        listenerHandle = event.subscribe(new EventListener() {
            @Override
            public void onEvent() {
                // The value is produced at firing time, not cached from an earlier event.
                valueEvent.fire(produceValue());
            }
        });
    }

    protected abstract T produceValue();

    @Override
    public ListenerHandle subscribe(ValueEventListener<T> listener) {
        return valueEvent.subscribe(listener);
    }

    @Override
    public ListenerHandle subscribe(ValueEventListener<T> listener, Executor executor) {
        return valueEvent.subscribe(listener, executor);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Unsubscribing stops the source from calling back into this adapter.
            listenerHandle.unsubscribe();
        } finally {
            super.finalize();
        }
    }
}
