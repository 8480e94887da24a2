/*
 * Serves guide channels and events from two parallel lists, where index i of the events list holds
 * the events of channel i.
 */
package com.cyvafen.fision.epgCanvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EPGDataImpl implements EPGData {
    private ArrayList<EPGChannel> channels = new ArrayList<>();
    private ArrayList<List<EPGEvent>> events;

    /**
     * The map argument is ignored; channelList and values are kept by reference, so later changes to
     * those lists show here.
     */
    public EPGDataImpl(Map<EPGChannel, List<EPGEvent>> channels, ArrayList<EPGChannel> channelList, ArrayList<List<EPGEvent>> values) {
        this.channels = channelList;
        this.events = values;
    }

    @Override
    public EPGChannel getChannel(int position) {
        return this.channels.get(position);
    }

    @Override
    public List<EPGEvent> getEvents(int channelPosition) {
        return this.events.get(channelPosition);
    }

    @Override
    public EPGEvent getEvent(int channelPosition, int programPosition) {
        return this.events.get(channelPosition).get(programPosition);
    }

    @Override
    public int getChannelCount() {
        return this.channels.size();
    }

    @Override
    public int getEventCount() {
        // Counts per-channel event lists, not single events. It equals getChannelCount only when
        // both lists have the same length.
        return this.events.size();
    }

    @Override
    public boolean hasData() {
        // Looks only at the channel list, so channels with no events still count as data.
        return !channels.isEmpty();
    }
}
