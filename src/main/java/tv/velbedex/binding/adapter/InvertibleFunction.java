/*
 * A function that can supply its inverse, so adapters can convert values in both directions.
 */
package tv.velbedex.binding.adapter;

import quince.Function;

public interface InvertibleFunction<T, R> extends Function<T, R> {
    InvertibleFunction<R, T> inverse();
}
