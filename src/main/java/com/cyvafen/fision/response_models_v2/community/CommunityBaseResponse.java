/*
 * Base type for the community responses. It adds Gson-mapped status and critical flags to
 * HotwireBaseResponse, and MessageDetailResponse and SecondLevelMenuResponse build on it.
 */
package com.cyvafen.fision.response_models_v2.community;

import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class CommunityBaseResponse extends HotwireBaseResponse implements Serializable {
    /**
     * status starts as false rather than null, so getStatus on a freshly built object returns
     * false.
     */
    @SerializedName("status")
    private Boolean status = false;
    /**
     * critical has no default, so getCritical returns null until a value is parsed or set.
     */
    @SerializedName("critical")
    private Boolean critical;

    public Boolean getCritical() {
        return critical;
    }

    public void setCritical(Boolean critical) {
        this.critical = critical;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
