/*
 * A writable value event backed by a plain event. Firing it fires the underlying event, and
 * listeners then get produceValue() instead of the fired value.
 */
package tv.velbedex.binding.adapter;

import tv.velbedex.binding.Event;
import tv.velbedex.binding.ValueEvent;

public abstract class EventToValueEventAdapter<T, R extends Event>
        extends REventToRValueEventAdapter<T, R> implements ValueEvent<T> {

    public static <T> ValueEvent<T> create(Event event, final T defaultValue) {
        return new EventToValueEventAdapter<T, Event>(event) {
            @Override
            protected T produceValue() {
                return defaultValue;
            }
        };
    }

    protected EventToValueEventAdapter(R event) {
        super(event);
    }

    @Override
    public void fire(T value) {
        // The argument is dropped. With create(e, 5), fire(9) fires e, and listeners then receive
        // 5.
        event.fire();
    }

}
