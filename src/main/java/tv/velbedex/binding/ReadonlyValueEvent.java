/*
 * A value-carrying event that can be subscribed to but not fired, optionally delivering on an
 * Executor.
 */
package tv.velbedex.binding;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public interface ReadonlyValueEvent<T> {

	ListenerHandle subscribe( ValueEventListener<T> listener );

	ListenerHandle subscribe( ValueEventListener<T> listener, @Nullable Executor executor );

}
