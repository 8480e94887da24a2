/*
 * Immutable record of one guide channel: its id, display name, image URL and position, set once in
 * the constructor and exposed through getters.
 */
package com.cyvafen.fision.epgCanvas;

public class EPGChannel {
    private final String channelID;
    private final String name;
    private final String imageURL;
    private final int pos;

    public EPGChannel(String imageURL, String name, String channelID, int pos) {
        this.imageURL = imageURL;
        this.name = name;
        this.channelID = channelID;
        this.pos = pos;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getName() {
        return name;
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * Returns the int field boxed as an Integer, so the result is never null.
     */
    public Integer getPos() {
        return pos;
    }
}
