/*
 * Serializable value for one network of the TV Everywhere list, filled from the reply and only
 * read through its getters, so it can also be put whole into an Intent or Bundle.
 */
package com.cyvafen.fision.model.tve;

import java.io.Serializable;

/**
 * One TV Everywhere network: its name, the link that opens its Android app ("" when it has none) and whether the
 * customer's package includes it (0 = not included).
 */
public class TveData implements Serializable {
    private String networkName;
    private String androidUrl;
    private int isIncluded;

    public String getNetworkName() {
        return networkName;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public int getIsIncluded() {
        return isIncluded;
    }
}
