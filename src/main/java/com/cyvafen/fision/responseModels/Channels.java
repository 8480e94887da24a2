/*
 * Text-only description of a channel: name, number, an hd field, and fields named replay_out and
 * range_out.
 */
package com.cyvafen.fision.responseModels;

public class Channels {
    private String replay_out;

    private String name_channel;

    /**
     * hd is text, not a boolean, so callers compare its string value.
     */
    private String hd;

    /**
     * Stored as text, so comparing numbers as strings is lexical: "10" sorts before "9" unless a
     * caller parses them first.
     */
    private String number;

    private String range_out;

    public String getReplay_out ()
    {
        return replay_out;
    }

    public void setReplay_out (String replay_out)
    {
        this.replay_out = replay_out;
    }

    public String getName_channel ()
    {
        return name_channel;
    }

    public void setName_channel (String name_channel)
    {
        this.name_channel = name_channel;
    }

    public String getHd ()
    {
        return hd;
    }

    public void setHd (String hd)
    {
        this.hd = hd;
    }

    public String getNumber ()
    {
        return number;
    }

    public void setNumber (String number)
    {
        this.number = number;
    }

    public String getRange_out ()
    {
        return range_out;
    }

    public void setRange_out (String range_out)
    {
        this.range_out = range_out;
    }


}
