/*
 * Holds a response whose payload is an array of listing records. Each listing is a set of string
 * fields with getters, setters and a field-by-field toString. TveResponse carries one Data, Data
 * carries the TveListings array, and callers reach a listing through
 * getData().getTveListings()[i]. Both nested classes are non-static inner classes, so each of
 * their instances belongs to an enclosing TveResponse object. Nothing here is derived or checked:
 * every getter returns exactly what its setter or a deserializer stored.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

public class TveResponse extends HotwireBaseResponse {

    /**
     * Stays null until setData is called or a deserializer fills it, so getData can return null
     * and callers should check it before reaching into the listings.
     */
    private Data data;

    public Data getData ()
    {
        return data;
    }

    public void setData (Data data)
    {
        this.data = data;
    }

    /**
     * Wrapper around the listing array. As a non-static inner class it can only be created with an
     * enclosing TveResponse instance, for example outer.new Data().
     */
    public class Data
    {
        /**
         * May be null or empty. No code here copies the array, so the setter and the getter share
         * the caller's array reference, and changes to that array show through getTveListings.
         */
        private TveListings[] tveListings;

        public TveListings[] getTveListings ()
        {
            return tveListings;
        }

        public void setTveListings (TveListings[] tveListings)
        {
            this.tveListings = tveListings;
        }

        /**
         * Concatenating an array into a string uses the array's own toString, so the output shows
         * the array's type and identity hash rather than the listing contents; an unset array
         * prints as "null".
         */
        @Override
        public String toString()
        {
            return "ClassPojo [tveListings = "+tveListings+"]";
        }
    }


    /**
     * One listing entry. Every field is a String, including the ones that hold times, flags and
     * ids, so any parsing, comparison or conversion is left to the callers that read them.
     */
    public class TveListings
    {
        private String modPersonId;

        private String logo;

        private String playHref;

        private String playPackage;

        /**
         * Kept as raw text, like insertTime below; no date format is parsed or enforced here.
         */
        private String updateTime;

        private String desktopHref;

        /**
         * Stored as text rather than as a boolean, as are active and live, so callers decide how
         * these values are read.
         */
        private String vod;

        private String additionalDevices;

        private String network;

        private String id;

        private String insertTime;

        private String description;

        private String logoMediaId;

        private String itunesHref;

        private String active;

        private String ituneScheme;

        private String live;

        public String getModPersonId ()
        {
            return modPersonId;
        }

        public void setModPersonId (String modPersonId)
        {
            this.modPersonId = modPersonId;
        }

        public String getLogo ()
        {
            return logo;
        }

        public void setLogo (String logo)
        {
            this.logo = logo;
        }

        public String getPlayHref ()
        {
            return playHref;
        }

        public void setPlayHref (String playHref)
        {
            this.playHref = playHref;
        }

        public String getPlayPackage ()
        {
            return playPackage;
        }

        public void setPlayPackage (String playPackage)
        {
            this.playPackage = playPackage;
        }

        public String getUpdateTime ()
        {
            return updateTime;
        }

        public void setUpdateTime (String updateTime)
        {
            this.updateTime = updateTime;
        }

        public String getDesktopHref ()
        {
            return desktopHref;
        }

        public void setDesktopHref (String desktopHref)
        {
            this.desktopHref = desktopHref;
        }

        public String getVod ()
        {
            return vod;
        }

        public void setVod (String vod)
        {
            this.vod = vod;
        }

        public String getAdditionalDevices ()
        {
            return additionalDevices;
        }

        public void setAdditionalDevices (String additionalDevices)
        {
            this.additionalDevices = additionalDevices;
        }

        public String getNetwork ()
        {
            return network;
        }

        public void setNetwork (String network)
        {
            this.network = network;
        }

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public String getInsertTime ()
        {
            return insertTime;
        }

        public void setInsertTime (String insertTime)
        {
            this.insertTime = insertTime;
        }

        public String getDescription ()
        {
            return description;
        }

        public void setDescription (String description)
        {
            this.description = description;
        }

        public String getLogoMediaId ()
        {
            return logoMediaId;
        }

        public void setLogoMediaId (String logoMediaId)
        {
            this.logoMediaId = logoMediaId;
        }

        public String getItunesHref ()
        {
            return itunesHref;
        }

        public void setItunesHref (String itunesHref)
        {
            this.itunesHref = itunesHref;
        }

        /**
         * Returns the stored string unchanged, or null when it was never set.
         */
        public String getActive ()
        {
            return active;
        }

        public void setActive (String active)
        {
            this.active = active;
        }

        public String getItuneScheme ()
        {
            return ituneScheme;
        }

        public void setItuneScheme (String ituneScheme)
        {
            this.ituneScheme = ituneScheme;
        }

        public String getLive ()
        {
            return live;
        }

        public void setLive (String live)
        {
            this.live = live;
        }

        /**
         * Lists all seventeen fields in declaration order; any field that is unset prints as
         * "null".
         */
        @Override
        public String toString()
        {
            return "ClassPojo [modPersonId = "+modPersonId+", logo = "+logo+", playHref = "+playHref+", playPackage = "+playPackage+", updateTime = "+updateTime+", desktopHref = "+desktopHref+", vod = "+vod+", additionalDevices = "+additionalDevices+", network = "+network+", id = "+id+", insertTime = "+insertTime+", description = "+description+", logoMediaId = "+logoMediaId+", itunesHref = "+itunesHref+", active = "+active+", ituneScheme = "+ituneScheme+", live = "+live+"]";
        }
    }
	
}
