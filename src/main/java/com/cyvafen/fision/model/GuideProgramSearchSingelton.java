/*
 * Keeps one shared list of guide program search results, reached through getInstance and emptied
 * by destory.
 */
package com.cyvafen.fision.model;

import com.cyvafen.fision.responseModels.GuideProgramSearchResultListResponse;

import java.util.ArrayList;

public class GuideProgramSearchSingelton {

    private static GuideProgramSearchSingelton instance;

    /**
     * Starts empty; the setter replaces it with the caller's list, which is then shared through
     * getInstance.
     */
    private ArrayList<GuideProgramSearchResultListResponse> removesearchResultListResponses = new ArrayList<>();


    public static GuideProgramSearchSingelton getInstance(){
        if(instance ==null){
            instance = new GuideProgramSearchSingelton();
        }
        return instance;
    }

    public ArrayList<GuideProgramSearchResultListResponse> getRemovesearchResultListResponses() {
        return removesearchResultListResponses;
    }

    public void setRemovesearchResultListResponses(ArrayList<GuideProgramSearchResultListResponse> removesearchResultListResponses) {
        this.removesearchResultListResponses = removesearchResultListResponses;
    }


    public GuideProgramSearchSingelton() {
    }


    /**
     * Empties the current list in place and keeps the instance. A list handed in through the
     * setter is emptied too, and if null was set earlier this throws NullPointerException.
     */
    public void destory(){
        this.removesearchResultListResponses.clear();
    }
}
