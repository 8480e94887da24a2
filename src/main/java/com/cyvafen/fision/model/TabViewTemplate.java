/*
 * Keeps one shared instance holding a map from tab position to template id, a saved Configuration
 * and a current position, all reached through getInstance. destory resets all three without
 * discarding the instance.
 */
package com.cyvafen.fision.model;

import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Map;

public class TabViewTemplate {
    private static TabViewTemplate instance;
    private final Map<Integer,String> map= new HashMap<>();
    private Configuration fullImageConfig;
    private int currentposition = 0;

    private TabViewTemplate() {

    }

    public Configuration getFullImageConfig() {
        return fullImageConfig;
    }

    public void setFullImageConfig(Configuration fullImageConfig) {
        this.fullImageConfig = fullImageConfig;
    }

    public int getCurrentposition() {
        return currentposition;
    }

    public void setCurrentposition(int currentposition) {
        this.currentposition = currentposition;
    }

    public static TabViewTemplate getInstance(){
        // Creates the instance on the first call and returns that same object on every later call.
        if(instance==null) instance = new TabViewTemplate();
        return instance;
    }

    /**
     * A second put for the same position replaces the earlier template id.
     */
    public void put(Integer pos, String templated_ID){
        map.put(pos,templated_ID);
    }

    /**
     * Returns the live map itself, so changes a caller makes land in the shared state.
     */
    public Map<Integer, String> getMap() {
        return map;
    }

    public void destory(){
        map.clear();
        fullImageConfig = null;
        currentposition = 0;
    }



}
