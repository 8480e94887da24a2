/*
 * Combines two read-only properties into one read-only property whose value is the pair of their
 * latest values. Each source gets a change listener that stores its new value and sets an internal
 * SimpleProperty to the updated pair. Subscriptions and get are handed to that internal property.
 * The source subscriptions are removed when this object is finalized.
 */
package tv.velbedex.binding.adapter;

import java.util.concurrent.Executor;

import quince.ImmutablePair;

import tv.velbedex.binding.ChangeListener;
import tv.velbedex.binding.ListenerHandle;
import tv.velbedex.binding.Property;
import tv.velbedex.binding.ReadonlyProperty;
import tv.velbedex.binding.SimpleProperty;

public class PropertyPair<T, R, U extends ReadonlyProperty<T>, V extends ReadonlyProperty<R>> implements ReadonlyProperty<ImmutablePair<T, R>> {
    /**
     * Latest values from each source, cached so that a change on one side can be paired with the
     * other side's last value.
     */
    private T p1Value;
    private R p2Value;

    /**
     * Field initializers run before the constructor body, so p1Value and p2Value are still null
     * here and the pair starts as (null, null).
     */
    private final Property<ImmutablePair<T, R>> derivedProperty = SimpleProperty.create(ImmutablePair.of(p1Value, p2Value));

    private final ListenerHandle listenerHandle1;
    private final ListenerHandle listenerHandle2;


    public static <T, R, U extends ReadonlyProperty<T>, V extends ReadonlyProperty<R>> ReadonlyProperty<ImmutablePair<T, R>> create(U property1, V property2) {
        return new PropertyPair<T, R, U, V>(property1, property2);
    }

    public PropertyPair(U property1, V property2) {
        listenerHandle1 = property1.subscribe(new ChangeListener<T>() {
            @Override
            public void onChange(T value) {
                // Both listeners lock the same PropertyPair instance, so an update to one cached
                // value and the pair built from it cannot interleave with the other side's update.
                // For example, if property1 changes to 3 while p2Value is "b", the derived value
                // becomes (3, "b").
                synchronized (PropertyPair.this) {
                    p1Value = value;
                    derivedProperty.set(ImmutablePair.of(value, p2Value));
                }
            }
        });
        listenerHandle2 = property2.subscribe(new ChangeListener<R>() {
            @Override
            public void onChange(R value) {
                synchronized (PropertyPair.this) {
                    p2Value = value;
                    derivedProperty.set(ImmutablePair.of(p1Value, value));
                }
            }
        });

    }

    @Override
    public ListenerHandle subscribe(ChangeListener<ImmutablePair<T, R>> listener) {
        // Listeners subscribe to the derived property, not to either source.
        return derivedProperty.subscribe(listener);
    }

    @Override
    public ListenerHandle subscribe(ChangeListener<ImmutablePair<T, R>> listener, Executor executor) {
        return derivedProperty.subscribe(listener, executor);
    }

    @Override
    public ImmutablePair<T, R> get() {
        return derivedProperty.get();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Both handles are unsubscribed here, so the sources stop calling this pair.
            listenerHandle1.unsubscribe();
            listenerHandle2.unsubscribe();
        } finally {
            super.finalize();
        }
    }
}
