/*
 * Entry points for adapting a read-only value event to a value-less event or to a property.
 */
package tv.velbedex.binding.adapter;

import tv.velbedex.binding.ReadonlyEvent;
import tv.velbedex.binding.ReadonlyProperty;
import tv.velbedex.binding.ReadonlyValueEvent;

public final class ValueEventAdapters {
    private ValueEventAdapters() {
    }

    public static ReadonlyEvent toEvent(ReadonlyValueEvent<?> event) {
        // The value is dropped. Subscribers only learn that the event fired.
        return RValueEventToREventAdapter.create(event);
    }

    public static <T> ReadonlyProperty<T> toProperty(ReadonlyValueEvent<T> event, T defaultValue) {
        // The property holds defaultValue until the event first fires, and afterwards holds the
        // last value fired.
        return RValueEventToRPropertyAdapter.create(event, defaultValue);
    }


}
