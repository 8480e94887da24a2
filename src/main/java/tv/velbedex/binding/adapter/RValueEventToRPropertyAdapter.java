/*
 * Turns a read-only value event into a read-only property that holds the last value fired. It
 * starts at a given default, and each source event sets an internal SimpleProperty to the event's
 * value. Reads and subscriptions go to that property, and the source subscription is removed on
 * finalization.
 */
package tv.velbedex.binding.adapter;

import java.util.concurrent.Executor;

import tv.velbedex.binding.ChangeListener;
import tv.velbedex.binding.ListenerHandle;
import tv.velbedex.binding.Property;
import tv.velbedex.binding.ReadonlyProperty;
import tv.velbedex.binding.ReadonlyValueEvent;
import tv.velbedex.binding.SimpleProperty;
import tv.velbedex.binding.ValueEventListener;

public class RValueEventToRPropertyAdapter<T> implements ReadonlyProperty<T> {
    protected final ReadonlyValueEvent<T> event;

    private final Property<T> property;
    private final ListenerHandle listenerHandle;

    public static <T> ReadonlyProperty<T> create(ReadonlyValueEvent<T> event, T defaultValue) {
        return new RValueEventToRPropertyAdapter<T>(event, defaultValue);
    }

    public RValueEventToRPropertyAdapter(ReadonlyValueEvent<T> event, T defaultValue) {
        this.event = event;

        // Set up before subscribing, so get returns the default until the source fires.
        property = SimpleProperty.create(defaultValue);

        listenerHandle = event.subscribe(new ValueEventListener<T>() {
            @Override
            public void onEvent(T value) {
                // Each fired value replaces the stored one. For example, with default 0, after
                // events 4 and 7 get returns 7.
                property.set(value);
            }
        });
    }

    @Override
    public ListenerHandle subscribe(ChangeListener<T> listener) {
        return property.subscribe(listener);
    }

    @Override
    public ListenerHandle subscribe(ChangeListener<T> listener, Executor executor) {
        return property.subscribe(listener, executor);
    }

    @Override
    public T get() {
        // Returns the stored value, not anything read from the source event.
        return property.get();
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
