/*
 * Callbacks for taps on guide channels, events, the time bar's day control and the reset button.
 */
package com.cyvafen.fision.epgCanvas;

public interface EPGClickListener {
    void onChannelClicked(int channelPos, EPGChannel channel);
    void onEventClicked(int channelPos, int eventPos, EPGEvent event);
    void TimeBarDayClicked();
    void onResetButtonClicked();
}
