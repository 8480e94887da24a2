/*
 * Holds one search string in a public field, also reachable through a getter and setter.
 */
package com.cyvafen.fision.model;

public class Search_model {

    public String search_data;

    public String getSearch_data() {
        return search_data;
    }

    public void setSearch_data(String search_data) {
        this.search_data = search_data;
    }
}
