/*
 * Holds one catalogue entry as fifteen String fields with plain getters and setters. These include
 * links, timestamps, flags and ids. Nothing is parsed or checked, so flags such as active, live
 * and vod are text, and callers must compare their string values. The timestamps and links are
 * likewise returned exactly as stored.
 */
package com.cyvafen.fision.responseModels;

public class Tve {

    private String logo;

    private String additional_devices;

    /**
     * insert_time and update_time are raw strings; no format is enforced, and nothing keeps
     * update_time after insert_time.
     */
    private String insert_time;

    /**
     * play_href, itunes_href and desktop_href are kept as given, with no URL parsing or null
     * check.
     */
    private String play_href;

    /**
     * vod, active and live are text rather than booleans, so a check like "is live" needs a string
     * comparison, and null must be handled when the value was never set.
     */
    private String vod;

    /**
     * The double underscore in mod__person_id and logo__media_id is kept in the getter and setter
     * names, which must stay matched to the field.
     */
    private String mod__person_id;

    private String network;

    private String id;

    private String update_time;

    private String description;

    private String itunes_href;

    private String active;

    private String logo__media_id;

    private String desktop_href;

    private String live;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAdditional_devices() {
        return additional_devices;
    }

    public void setAdditional_devices(String additional_devices) {
        this.additional_devices = additional_devices;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getPlay_href() {
        return play_href;
    }

    public void setPlay_href(String play_href) {
        this.play_href = play_href;
    }

    public String getVod() {
        return vod;
    }

    public void setVod(String vod) {
        this.vod = vod;
    }

    public String getMod__person_id() {
        return mod__person_id;
    }

    public void setMod__person_id(String mod__person_id) {
        this.mod__person_id = mod__person_id;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItunes_href() {
        return itunes_href;
    }

    public void setItunes_href(String itunes_href) {
        this.itunes_href = itunes_href;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getLogo__media_id() {
        return logo__media_id;
    }

    public void setLogo__media_id(String logo__media_id) {
        this.logo__media_id = logo__media_id;
    }

    public String getDesktop_href() {
        return desktop_href;
    }

    public void setDesktop_href(String desktop_href) {
        this.desktop_href = desktop_href;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

}
