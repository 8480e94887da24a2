/*
 * Turns a read-only property into a read-only value event. A change listener on the source fires
 * each change's value on an internal SimpleValueEvent, skipping the first callback. Subscriptions
 * go to that internal event, and the source subscription is removed on finalization.
 */
package tv.velbedex.binding.adapter;

import java.util.concurrent.Executor;

import tv.velbedex.binding.ChangeListener;
import tv.velbedex.binding.ListenerHandle;
import tv.velbedex.binding.ReadonlyProperty;
import tv.velbedex.binding.ReadonlyValueEvent;
import tv.velbedex.binding.SimpleValueEvent;
import tv.velbedex.binding.ValueEvent;
import tv.velbedex.binding.ValueEventListener;

public class RPropertyToRValueEventAdapter<T, R extends ReadonlyProperty<T>> implements ReadonlyValueEvent<T> {
    /**
     * The source property, exposed so that writable subclasses can set it.
     */
    protected final R property;

    private final ValueEvent<T> valueEvent;
    private final ListenerHandle listenerHandle;


    public static <T> ReadonlyValueEvent<T> create(ReadonlyProperty<T> property) {
        return new RPropertyToRValueEventAdapter<T, ReadonlyProperty<T>>(property);
    }

    protected RPropertyToRValueEventAdapter(R property) {
        this.property = property;

        valueEvent = SimpleValueEvent.create();

        listenerHandle = property.subscribe(new ChangeListener<T>() {

            // Per-listener flag. It is true only until the first onChange call has been seen.
            private boolean firstCallback = true;

            @Override
            public void onChange(T value) {
                // The first onChange received is dropped. For example, with callbacks 1, 2, 3,
                // only 2 and 3 reach subscribers.
                if (firstCallback) {
                    firstCallback = false;
                    return;
                }
                valueEvent.fire(value);
            }
        });
    }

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
            // Removes the change listener from the source property.
            listenerHandle.unsubscribe();
        } finally {
            super.finalize();
        }
    }
}
