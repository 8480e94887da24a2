/*
 * An event that can be fired as well as subscribed to.
 */
package tv.velbedex.binding;

public interface Event extends ReadonlyEvent {

	void fire();

}
