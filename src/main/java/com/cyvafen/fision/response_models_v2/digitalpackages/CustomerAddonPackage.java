/*
 * Holds one add-on package as four strings read only by getters. packageId and packageRank stay
 * strings, so any code that sorts by rank or compares ids has to parse them first, and a missing
 * key leaves its getter returning null.
 */
package com.cyvafen.fision.response_models_v2.digitalpackages;

import java.io.Serializable;

/**
 * A package of the comparison table: id and rank are numeric strings, ratecodeProduct is the rate code that adds it.
 */
public class CustomerAddonPackage implements Serializable {
    private String packageId;
    private String packageName;
    private String packageRank;
    private String ratecodeProduct;

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageRank() {
        return packageRank;
    }

    public String getRatecodeProduct() {
        return ratecodeProduct;
    }
}
