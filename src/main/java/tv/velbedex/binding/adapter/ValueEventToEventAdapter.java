/*
 * Adapts a value-carrying event to the plain Event interface. fire() asks the subclass for a value
 * through produceValue and fires the inherited event field with it. The create factory builds an
 * adapter whose value is fixed.
 */
package tv.velbedex.binding.adapter;

import tv.velbedex.binding.Event;
import tv.velbedex.binding.ReadonlyEvent;
import tv.velbedex.binding.ValueEvent;

/**
 * Bindable that produces a value to fire on an event without event value.
 */
abstract public class ValueEventToEventAdapter<T, R extends ValueEvent<T>> extends RValueEventToREventAdapter<T, R> implements Event {
    public static <T> ReadonlyEvent create(ValueEvent<T> valueEvent, final T defaultValue) {
        // The anonymous subclass captures defaultValue, so every fire() delivers that same value.
        return new ValueEventToEventAdapter<T, ValueEvent<T>>(valueEvent) {
            @Override
            protected T produceValue() {
                return defaultValue;
            }
        };
    }


    protected ValueEventToEventAdapter(R valueEvent) {
        super(valueEvent);
    }

    @Override
    public void fire() {
        event.fire(produceValue());
    }

    abstract protected T produceValue();
}
