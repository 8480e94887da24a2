/*
 * Holds the list of WipInfoData order records. The list starts null, and the setter and getter
 * share the caller's list without copying it.
 */
package com.cyvafen.fision.response_models_v2.appointment_order_response;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    private List<WipInfoData> wipInfoDataList = null;

    public List<WipInfoData> getWipInfoDataList() {
        return wipInfoDataList;
    }

    public void setWipInfoDataList(List<WipInfoData> wipInfoDataList) {
        this.wipInfoDataList = wipInfoDataList;
    }

}
