/*
 * A property whose value can also be changed through set.
 */
package tv.velbedex.binding;

public interface Property<T> extends ReadonlyProperty<T> {

	void set( T newValue );

}
