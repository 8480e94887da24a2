/*
 * Receives a property's current value each time it is delivered.
 */
package tv.velbedex.binding;

public interface ChangeListener<T> {

	void onChange( T currentValue );

}
