/*
 * Static helpers that build quince Functions for use as converters in the adapters. The enum
 * helper maps each constant to whether it is in a given set. The pair helper turns a pair of
 * optionals into one optional pair.
 */
package tv.velbedex.binding.adapter;

import java.util.EnumSet;

import quince.Function;
import quince.ImmutablePair;
import quince.Optional;

public final class Converters {
    private Converters() {

    }

    public static <T extends Enum<T>> Function<T, Boolean> enumToBoolean(final EnumSet<T> trueValues) {
        return new Function<T, Boolean>() {
            @Override
            public Boolean apply(T from) {
                // The set is held by reference, not copied, so later changes to trueValues change
                // what this returns.
                return trueValues.contains(from);
            }
        };
    }

    public static <T, R> Function<ImmutablePair<Optional<T>, Optional<R>>, Optional<ImmutablePair<T, R>>> pairOfOptionalToOptionalPair() {
        return new Function<ImmutablePair<Optional<T>, Optional<R>>, Optional<ImmutablePair<T, R>>>() {
            @Override
            public Optional<ImmutablePair<T, R>> apply(ImmutablePair<Optional<T>, Optional<R>> from) {
                // The result is present only when both sides are present. For example, (of(1),
                // of("a")) gives of((1, "a")), while (of(1), absent) gives absent.
                return from.left.isPresent() && from.right.isPresent()
                        ? Optional.of(ImmutablePair.of(from.left.get(), from.right.get()))
                        : Optional.<ImmutablePair<T, R>>absent();
            }
        };
    }
}
