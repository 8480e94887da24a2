/*
 * Entry points that route to the property adapters, to the property-to-event adapter and to
 * PropertyPair.
 */
package tv.velbedex.binding.adapter;

import quince.Function;
import quince.ImmutablePair;

import tv.velbedex.binding.Property;
import tv.velbedex.binding.ReadonlyProperty;
import tv.velbedex.binding.ReadonlyValueEvent;

public final class PropertyAdapters {

    private PropertyAdapters() {
    }

    public static <T, R> Property<R> create(Property<T> property, InvertibleFunction<T, R> function) {
        // Needs an invertible function so that writes can be mapped back onto the source.
        return PropertyAdapter.create(property, function);
    }

    public static <T, R> ReadonlyProperty<R> create(ReadonlyProperty<T> property, Function<T, R> function) {
        // Overload resolution picks the inherited ReadonlyPropertyAdapter.create, because the
        // arguments are a read-only property and a plain Function.
        return PropertyAdapter.create(property, function);
    }

    public static <T> ReadonlyValueEvent<T> toValueEvent(ReadonlyProperty<T> property) {
        // The adapter drops the first change callback it receives and forwards only later ones.
        return RPropertyToRValueEventAdapter.create(property);
    }

    public static <T, R> ReadonlyProperty<ImmutablePair<T, R>> pair(ReadonlyProperty<T> property1, ReadonlyProperty<R> property2) {
        return PropertyPair.create(property1, property2);
    }
}
