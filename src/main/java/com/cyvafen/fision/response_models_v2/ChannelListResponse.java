/*
 * Models a channel list reply: the outer response holds a Data wrapper whose array of Channels
 * entries carries each channel's name, number, flags, span and logo as strings. Gson's
 * @SerializedName maps the JSON keys name, replay, tribuneCode, span and logo onto differently
 * named fields, while hd, number and range_out map by their own names. ChannelLineUpResponse is a
 * separate typed shape for the same kind of entry, with number as Float and hd and replay as
 * Integer.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class ChannelListResponse extends HotwireBaseResponse implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {
        /**
         * Concatenating this array in toString prints the array's default type-and-hash form, not
         * the channel entries.
         */
        private Channels[] channels;

        public Channels[] getChannels() {
            return channels;
        }

        public void setChannels(Channels[] channels) {
            this.channels = channels;
        }

        @Override
        public String toString() {
            return "ClassPojo [channels = " + channels + "]";
        }
    }

    /**
     * Static nested, so unlike Data it can be created without an enclosing ChannelListResponse.
     */
    public static class Channels implements Serializable {

        public String getName_channel() {
            return name_channel;
        }

        public void setName_channel(String name_channel) {
            this.name_channel = name_channel;
        }

        public String getReplay_out() {
            return replay_out;
        }

        public void setReplay_out(String replay_out) {
            this.replay_out = replay_out;
        }

        public String getHd() {
            return hd;
        }

        public void setHd(String hd) {
            this.hd = hd;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        /**
         * Never returns null: an unset range_out comes back as the empty string, though toString
         * still shows null.
         */
        public String getRange_out() {
            if (range_out == null){
                return "";
            }else {
                return range_out;
            }

        }

        public void setRange_out(String range_out) {
            this.range_out = range_out;
        }


        @Expose
        @SerializedName("name")
        private String name_channel;

        @Expose
        @SerializedName("replay")
        private String replay_out;

        private String hd;

        private String number;


        private String range_out;


        @Expose
        @SerializedName("tribuneCode")
        private String tribuneCode;


        /**
         * Public as well as having accessors, so it can be written directly without going through
         * setSpan.
         */
        @Expose
        @SerializedName("span")
        public String span;


        public String getSpan() {
            return span;
        }

        public void setSpan(String span) {
            this.span = span;
        }


        @Expose
        @SerializedName("logo")
        public String logo;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTribuneCode() {
            return tribuneCode;
        }

        public void setTribuneCode(String tribuneCode) {
            this.tribuneCode = tribuneCode;
        }

        @Override
        public String toString() {
            // Covers five fields; tribuneCode, span and logo do not appear in the string.
            return "ClassPojo [ name_channel = " + name_channel + ", replay_out = " + replay_out + ", hd = " + hd + ", number = " + number + ", range_out = " + range_out + "]";
        }
    }

    public class ChannelLineUpResponse {


        @Expose
        @SerializedName("name")
        private String name;

        /**
         * A Float, so a fractional channel number such as 4.1 can be held, though setNumber only
         * accepts whole numbers.
         */
        @Expose
        @SerializedName("number")
        private Float number;

        @Expose
        @SerializedName("hd")
        private Integer hd;

        @Expose
        @SerializedName("replay")
        private Integer replay;


        @Expose
        @SerializedName("tribuneCode")
        private String tribuneCode;

        @Expose
        @SerializedName("span")
        private String span;

        @Expose
        @SerializedName("logo")
        private String logo;



        public Float getNumber() {
            return number;
        }

        /**
         * Takes an Integer but stores a Float: setNumber(7) stores 7.0f, and null stays null
         * rather than throwing on unboxing.
         */
        public void setNumber(Integer number) {
            this.number = number == null ? null : number.floatValue();
        }

        public String getSpan() {
            return span;
        }

        public void setSpan(String span) {
            this.span = span;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTribuneCode() {
            return tribuneCode;
        }

        public void setTribuneCode(String tribuneCode) {
            this.tribuneCode = tribuneCode;
        }

        public Integer getHd() {
            return hd;
        }

        public void setHd(Integer hd) {
            this.hd = hd;
        }

        public Integer getReplay() {
            return replay;
        }

        public void setReplay(Integer replay) {
            this.replay = replay;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }


    }
}
