/*
 * Response envelope for the package comparison: the fields of HotwireBaseResponse plus a data
 * payload whose channelCompareData holds the comparison itself.
 */
package com.cyvafen.fision.response_models_v2.digitalpackages;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class CompareDigitalBaseResponse extends HotwireBaseResponse implements Serializable {
    CompareDigitalPackageData data;

    public CompareDigitalPackageData getData() {
        return data;
    }

    public void setData(CompareDigitalPackageData data) {
        this.data = data;
    }
}
