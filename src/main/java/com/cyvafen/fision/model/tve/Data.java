/*
 * Holds a list of TveData entries behind a plain getter and setter.
 */
package com.cyvafen.fision.model.tve;

import java.util.List;

public class Data {


    private List<TveData> tveData;
    public List<TveData> getTveData() {
        return tveData;
    }

    public void setTveData(List<TveData> tveData) {
        this.tveData = tveData;
    }
}
