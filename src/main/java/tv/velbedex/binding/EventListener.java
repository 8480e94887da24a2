/*
 * Callback for events that carry no data, called by EventNotificationSender.
 */
package tv.velbedex.binding;

public interface EventListener {

	void onEvent();

}
