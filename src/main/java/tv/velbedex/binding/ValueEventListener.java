/*
 * Callback that receives the data passed with a value event.
 */
package tv.velbedex.binding;

public interface ValueEventListener<T> {

	void onEvent( T data );

}
