package tv.velbedex.binding.adapter;

import quince.Supplier;

import tv.velbedex.binding.ReadonlyEvent;
import tv.velbedex.binding.ReadonlyValueEvent;

public final class EventAdapters {
    private EventAdapters() {
    }

    /**
     * Takes an event and a default value and returns a ReadonlyValueEvent which fires every time the source event fires.
     * The default value will be propagated in every case.
     */
    public static <T> ReadonlyValueEvent<T> toValueEvent(ReadonlyEvent sourceEvent, T defaultValue) {
        return REventToRValueEventAdapter.create(sourceEvent, defaultValue);
    }

    /**
     * The supplier is asked for a fresh value on each firing of the source event.
     */
    public static <T> ReadonlyValueEvent<T> toValueEvent(ReadonlyEvent sourceEvent, Supplier<T> valueSupplier) {
        return REventToRValueEventAdapter.create(sourceEvent, valueSupplier);
    }
}
