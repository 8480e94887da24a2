/*
 * A property that can be read and watched for changes but not set; subscribers may pass an
 * Executor to run on.
 */
package tv.velbedex.binding;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public interface ReadonlyProperty<T> {

	T get();

	ListenerHandle subscribe( ChangeListener<T> listener );

	ListenerHandle subscribe( ChangeListener<T> listener, @Nullable Executor executor );

}
