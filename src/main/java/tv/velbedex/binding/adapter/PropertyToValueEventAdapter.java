/*
 * A writable value event over a writable property. Firing it sets the property, and the inherited
 * change listener then turns later changes into events.
 */
package tv.velbedex.binding.adapter;

import tv.velbedex.binding.Property;
import tv.velbedex.binding.ValueEvent;

public class PropertyToValueEventAdapter<T, R extends Property<T>>
        extends RPropertyToRValueEventAdapter<T, R> implements ValueEvent<T> {
    public static <T> ValueEvent<T> create(Property<T> property) {
        return new PropertyToValueEventAdapter<T, Property<T>>(property);
    }

    protected PropertyToValueEventAdapter(R property) {
        super(property);

    }

    @Override
    public void fire(T value) {
        // The property stores the value. Events reach listeners only through the change listener
        // set up in the superclass.
        property.set(value);
    }
}
