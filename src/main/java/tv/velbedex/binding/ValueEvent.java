/*
 * A value-carrying event that can also be fired with data.
 */
package tv.velbedex.binding;

public interface ValueEvent<T> extends ReadonlyValueEvent<T> {

	void fire( T data );

}
