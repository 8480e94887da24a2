/*
 * Read-only access to guide contents: channels by position, and events by channel and event
 * position.
 */
package com.cyvafen.fision.epgCanvas;

import java.util.List;

public interface EPGData {
    EPGChannel getChannel(int position);

    List<EPGEvent> getEvents(int channelPosition);

    EPGEvent getEvent(int channelPosition, int programPosition);

    int getChannelCount();

    int getEventCount();

    boolean hasData();
}
