/*
 * A writable value event adapter. Reads and subscriptions convert through convert as in the
 * read-only adapter, and fire maps values back through inverseConvert onto the source.
 */
package tv.velbedex.binding.adapter;

import tv.velbedex.binding.ValueEvent;

public abstract class ValueEventAdapter<T, R, P extends ValueEvent<T>> extends ReadonlyValueEventAdapter<T, R, P>
        implements ValueEvent<R> {

    public static <T, R> ValueEvent<R> create(ValueEvent<T> event, final InvertibleFunction<T, R> converter) {
        return new ValueEventAdapter<T, R, ValueEvent<T>>(event) {
            // The inverse is fetched once per adapter and reused for every fire.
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

    protected ValueEventAdapter(P event) {
        super(event);
    }

    @Override
    public void fire(R value) {
        // The source is fired with the inverted value. Its listener then converts that value again
        // for subscribers of this adapter.
        event.fire(inverseConvert(value));
    }

    protected abstract T inverseConvert(R value);
}
