/*
 * Lists the customer's channel packages and add-on packages, and is used both in the package
 * comparison and in the channel lineup response.
 */
package com.cyvafen.fision.response_models_v2.digitalpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerData implements Serializable {
    @Expose
    @SerializedName("customerChannelPackages")
    private ArrayList<CustomerChannelPackage> customerChannelPackages;

    @Expose
    @SerializedName("customerAddonPackages")
    private ArrayList<CustomerAddonPackage> customerAddonPackages;

    public ArrayList<CustomerChannelPackage> getCustomerChannelPackages() {
        return customerChannelPackages;
    }

    public void setCustomerChannelPackages(ArrayList<CustomerChannelPackage> customerChannelPackages) {
        this.customerChannelPackages = customerChannelPackages;
    }

    public ArrayList<CustomerAddonPackage> getCustomerAddonPackages() {
        return customerAddonPackages;
    }

    public void setCustomerAddonPackages(ArrayList<CustomerAddonPackage> customerAddonPackages) {
        this.customerAddonPackages = customerAddonPackages;
    }
}
