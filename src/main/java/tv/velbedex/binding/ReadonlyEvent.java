/*
 * An event that can be subscribed to but not fired; an optional Executor decides where listeners
 * run.
 */
package tv.velbedex.binding;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public interface ReadonlyEvent {

	ListenerHandle subscribe( EventListener listener );

	ListenerHandle subscribe( EventListener listener, @Nullable Executor executor );

}
