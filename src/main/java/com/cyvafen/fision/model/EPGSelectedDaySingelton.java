/*
 * Holds program-guide data in one object that the whole process shares, keyed by an int day index.
 * For each day it keeps a channel-to-events map, a channel list, a list of event lists, and lists
 * of channel name and number strings. Alongside these sit the current day, a timestamp, a station
 * JSON array and three date strings. Callers reach the object through getInstance, fill it with
 * the put methods and read back with the same key. destory and clearselecteddaymap drop the three
 * per-day EPG maps, while the name and number maps keep their entries.
 */
package com.cyvafen.fision.model;

import com.cyvafen.fision.epgCanvas.EPGChannel;
import com.cyvafen.fision.epgCanvas.EPGEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public class EPGSelectedDaySingelton {


    /**
     * Created on the first getInstance call and shared until destory sets it back to null.
     */
    private static EPGSelectedDaySingelton instance;

    private String currentSelecteddate;
    private String prevday;
    private String nextday;

    /**
     * Starts as an empty array rather than null, and destory restores an empty one.
     */
    private JSONArray jsonArray_Stations = new JSONArray();;
    /**
     * Day key that callers use for the per-day maps; it is 0 after construction, destory and
     * resetSelectedDay.
     */
    private int selectedday = 0;
    private long timestamp = 0;

    /**
     * Per-day map from each channel to its events; LinkedHashMap keeps both the days and the
     * channels within a day in insertion order.
     */
    private LinkedHashMap<Integer, LinkedHashMap<EPGChannel,List<EPGEvent>>> hashMapforselectedday = new LinkedHashMap<>();

    private LinkedHashMap<Integer, ArrayList<EPGChannel>> hashMapforchannel = new LinkedHashMap<>();

    private LinkedHashMap<Integer, ArrayList<List<EPGEvent>>> hashMapepgEvents = new LinkedHashMap<>();

    /**
     * Final, so this map and the channel number map below are never replaced; neither destory nor
     * clearselecteddaymap empties them, and putting an existing day overwrites that day's list.
     */
    private final LinkedHashMap<Integer, ArrayList<String>> hashmapChannelnames =new LinkedHashMap<>();

    private final LinkedHashMap<Integer, ArrayList<String>> hashmapchannelNos =new LinkedHashMap<>();


    public String getCurrentSelecteddate() {
        return currentSelecteddate;
    }

    public void setCurrentSelecteddate(String currentSelecteddate) {
        this.currentSelecteddate = currentSelecteddate;
    }

    public String getPrevday() {
        return prevday;
    }

    public void setPrevday(String prevday) {
        this.prevday = prevday;
    }

    public String getNextday() {
        return nextday;
    }

    public void setNextday(String nextday) {
        this.nextday = nextday;
    }

    private int selectedyear = 0;
    private int selectedmonth = 0;
    private int selectedcalendarday = 0;

    public int getSelectedyear() {
        return selectedyear;
    }

    public void setSelectedyear(int selectedyear) {
        this.selectedyear = selectedyear;
    }

    public int getSelectedmonth() {
        return selectedmonth;
    }

    public void setSelectedmonth(int selectedmonth) {
        this.selectedmonth = selectedmonth;
    }

    public int getSelectedcalendarday() {
        return selectedcalendarday;
    }

    public void setSelectedcalendarday(int selectedcalendarday) {
        this.selectedcalendarday = selectedcalendarday;
    }

    /**
     * Stores the caller's list itself under the day key, so later changes to that list show
     * through getchannelNames.
     */
    public void putchannelNames(int days,ArrayList<String> channelnames){
        this.hashmapChannelnames.put(days,channelnames);
    }

    /**
     * Returns null when nothing was put for that day.
     */
    public ArrayList<String> getchannelNames(int selectedday){
        return this.hashmapChannelnames.get(selectedday);
    }



    public void putchannelNos(int days,ArrayList<String> channelNos){
        this.hashmapchannelNos.put(days,channelNos);
    }

    public ArrayList<String> getChannelNos(int selectedday){
        return this.hashmapchannelNos.get(selectedday);
    }

    public void putdatatoChannelEvent(int day, ArrayList<List<EPGEvent>> epgEvents){
        this.hashMapepgEvents.put(day,epgEvents);
    }

    public ArrayList<List<EPGEvent>> getChannelEvent(int selectedday){
        return this.hashMapepgEvents.get(selectedday);
    }

    public void putdatatoChannelmap(int day, ArrayList<EPGChannel> channelsarray){
        this.hashMapforchannel.put(day,channelsarray);
    }

    public ArrayList<EPGChannel> getdatafromChannel(int selectedday){
        return this.hashMapforchannel.get(selectedday);
    }

    public void putdataintoselecteddaymap(int day, LinkedHashMap<EPGChannel,List<EPGEvent>> map){
        this.hashMapforselectedday.put(day,map);
    }

    /**
     * Returns the map stored for key, or null if that day was never put or the maps were cleared
     * since.
     */
    public LinkedHashMap<EPGChannel,List<EPGEvent>> getdatafromselecteddaymap(int key){

        if(this.hashMapforselectedday != null){

            return this.hashMapforselectedday.get(key);
        }
        return null;

    }

    public JSONArray getJsonArray_Stations() {
        return jsonArray_Stations;
    }

    public void setJsonArray_Stations(JSONArray jsonArray_Stations) {
        this.jsonArray_Stations = jsonArray_Stations;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Lazily creates the shared object; after destory the next call builds a fresh one with empty
     * maps and default fields.
     */
    public static EPGSelectedDaySingelton getInstance(){

        if(instance ==null)
            instance = new EPGSelectedDaySingelton();

        return instance;

    }

    public int getSelectedday(){
        return selectedday;
    }

    public void setSelectedday(int selectedday){
        this.selectedday = selectedday;
    }


    /**
     * Public, so an object built here is separate from the one getInstance hands out.
     */
    public EPGSelectedDaySingelton() {
    }


    /**
     * Resets the static instance plus this object's day, timestamp, station array and three EPG
     * maps. Date strings, year, month, calendar day and the channel name and number maps keep
     * their values. Code still holding this object keeps using it, while getInstance later returns
     * a new one.
     */
    public void destory(){
        this.instance = null;
        this.selectedday = 0;
        this.jsonArray_Stations = new JSONArray();
        this.timestamp =0;
        this.hashMapforselectedday = new LinkedHashMap<>();
        this.hashMapforchannel = new LinkedHashMap<>();
        this.hashMapepgEvents = new LinkedHashMap<>();
    }


    /**
     * Replaces the three EPG maps with empty ones but leaves selectedday, timestamp and the name
     * and number maps untouched, so day lookups return null until refilled.
     */
    public void clearselecteddaymap(){

        this.hashMapforselectedday = new LinkedHashMap<>();
        this.hashMapforchannel = new LinkedHashMap<>();
        this.hashMapepgEvents = new LinkedHashMap<>();
    }


    /**
     * Clears only the day index and timestamp; the cached maps stay.
     */
    public void resetSelectedDay(){
        this.selectedday = 0;
        this.timestamp =0;
    }

}
