/*
 * A writable property view that reads the source through convert and writes it back through
 * inverseConvert.
 */
package tv.velbedex.binding.adapter;

import tv.velbedex.binding.Property;

public abstract class PropertyAdapter<T, R, P extends Property<T>> extends ReadonlyPropertyAdapter<T, R, P>
        implements Property<R> {

    public static <T, R> Property<R> create(final Property<T> property, final InvertibleFunction<T, R> converter) {
        return new PropertyAdapter<T, R, Property<T>>(property) {
            // The inverse is fetched once per adapter and reused for every set.
            private final InvertibleFunction<R, T> inverseConverter = converter.inverse();

            @Override
            protected R convert(T value) {
                return converter.apply(value);
            }

            @Override
            protected T inverseConvert(R value) {
                return inverseConverter.apply(value);
            }
        };
    }


    protected PropertyAdapter(P property) {
        super(property);
    }

    @Override
    public void set(R value) {
        // The source stores the inverted value. Because get converts the source's current value,
        // it then returns convert(inverseConvert(value)).
        property.set(inverseConvert(value));
    }

    protected abstract T inverseConvert(R value);
}
