/*
 * A read-only property view that converts the source's value through convert. An internal
 * SimpleProperty starts at the converted current value and is set to the converted value on each
 * source change. Change subscriptions go to that internal property, while get converts the
 * source's current value on every call. The source subscription is removed on finalization.
 */
package tv.velbedex.binding.adapter;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import quince.Function;

import tv.velbedex.binding.ChangeListener;
import tv.velbedex.binding.ListenerHandle;
import tv.velbedex.binding.Property;
import tv.velbedex.binding.ReadonlyProperty;
import tv.velbedex.binding.SimpleProperty;

public abstract class ReadonlyPropertyAdapter<T, R, P extends ReadonlyProperty<T>> implements ReadonlyProperty<R> {

    public static <T, R> ReadonlyProperty<R> create(final ReadonlyProperty<T> property, final Function<T, R> converter) {
        return new ReadonlyPropertyAdapter<T, R, ReadonlyProperty<T>>(property) {
            @Override
            protected R convert(T value) {
                return converter.apply(value);
            }
        };
    }

    /**
     * The source property, exposed so that writable subclasses can set it.
     */
    protected final P property;
    private final Property<R> derivedProperty;
    private final ListenerHandle listenerHandle;

    protected ReadonlyPropertyAdapter(P property) {
        this.property = property;

        // convert runs here, during construction, before any subclass field initializers. A
        // subclass's convert must not depend on its own instance fields.
        derivedProperty = SimpleProperty.create(convert(property.get()));

        listenerHandle = property.subscribe(new ChangeListener<T>() {
            @Override
            public void onChange(T value) {
                // Every source change goes through convert before being set on the derived
                // property.
                derivedProperty.set(convert(value));
            }
        });
    }

    protected abstract R convert(T value);

    @Override
    public R get() {
        // Converts on each call instead of reading derivedProperty, so get matches the source even
        // between notifications.
        return convert(property.get());
    }

    @Override
    public ListenerHandle subscribe(ChangeListener<R> listener) {
        return derivedProperty.subscribe(listener);
    }

    @Override
    public synchronized ListenerHandle subscribe(ChangeListener<R> listener, @Nullable Executor executor) {
        return derivedProperty.subscribe(listener, executor);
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
