/*
 * Describes one package linked to a channel as six strings with getters only. The flags stay text
 * rather than booleans, so a check on isCustomerProduct or packageType is a string comparison. A
 * key missing from the reply gives null, not "0" or false.
 */
package com.cyvafen.fision.response_models_v2.digitalpackages;

import java.io.Serializable;

/**
 * A package that carries a channel: isCustomerProduct "1" when the customer has it, packageType "Addon" for an add-on.
 */
public class PackageData implements Serializable {
    private String packageId;
    private String packageName;
    private String packageRank;
    private String packageType;
    private String isCustomerProduct;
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

    public String getPackageType() {
        return packageType;
    }

    public String getIsCustomerProduct() {
        return isCustomerProduct;
    }

    public String getRatecodeProduct() {
        return ratecodeProduct;
    }
}
